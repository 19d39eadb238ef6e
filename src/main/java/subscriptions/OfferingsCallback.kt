package subscriptions

import com.revenuecat.purchases.Offerings
import scope.ApplicationScope

/**
 * Keeps the offerings the application fetched, for the purchase actions, and the application scope.
 */
object OfferingsCallback {
    @JvmField
    val scope = ApplicationScope()

    @Volatile
    var offerings: Offerings? = null
}
