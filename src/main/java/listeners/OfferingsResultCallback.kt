/*
 * Receives RevenueCat's offerings reply. Success is stored in the shared
 * OfferingsCallback.offerings, which purchase reads. An error is only logged, and any earlier
 * offerings are left in place.
 */
package listeners

import android.util.Log
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import subscriptions.OfferingsCallback

/**
 * Keeps fetched offerings in OfferingsCallback; an error is only logged.
 */
class OfferingsResultCallback(private val kind: Int) : ReceiveOfferingsCallback {
    override fun onReceived(offerings: Offerings) {
        OfferingsCallback.offerings = offerings
    }

    override fun onError(error: PurchasesError) {
        Log.w("Purchases", "offerings: ${error.message}")
    }
}
