/*
 * Forwards each RevenueCat customer-info update to the trial tracker. For every update it builds a
 * fresh CustomerInfoCallback with the tracker and 1, then invokes it with the received info.
 */
package subscriptions

import app.settings.TrialTracker
import app.weather.ui.CustomerInfoCallback
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener

/**
 * Hands every customer-info update to the trial tracker.
 */
internal class CustomerInfoUpdateListener(private val trialTracker: TrialTracker) : UpdatedCustomerInfoListener {
    override fun onReceived(customerInfo: CustomerInfo) {
        CustomerInfoCallback(trialTracker, 1).invoke(customerInfo)
    }
}
