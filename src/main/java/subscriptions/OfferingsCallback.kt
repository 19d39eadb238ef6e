package subscriptions

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseWith
import scope.ApplicationScope

/**
 * Keeps the offerings the application fetched, for the purchase actions, and the application scope.
 */
object OfferingsCallback {
    @JvmField
    val scope = ApplicationScope()

    @Volatile
    var offerings: Offerings? = null

    /**
     * Buys the current offering's first package; the customer-info listener then stores the
     * subscription. Without offerings yet they are fetched first. A failure is shown.
     */
    fun purchase(activity: Activity) {
        val pack = offerings?.current?.availablePackages?.firstOrNull()
        if (pack == null) {
            Purchases.sharedInstance.getOfferingsWith({ failed(activity, it) }) { fetched ->
                offerings = fetched
                if (fetched.current?.availablePackages.isNullOrEmpty()) failed(activity, null) else purchase(activity)
            }
            return
        }
        Purchases.sharedInstance.purchaseWith(PurchaseParams.Builder(activity, pack).build(), { error, _ -> failed(activity, error) }) { _, _ -> }
    }

    private fun failed(activity: Activity, error: PurchasesError?) {
        val reason = error?.message ?: "no subscription is offered"
        Log.w("Purchases", "purchase: $reason")
        activity.runOnUiThread { Toast.makeText(activity, "The subscription could not be started: $reason", Toast.LENGTH_LONG).show() }
    }
}
