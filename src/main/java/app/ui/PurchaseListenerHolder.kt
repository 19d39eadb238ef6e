package app.ui

import android.util.Log
import com.revenuecat.purchases.PurchasesError

/**
 * The error side of a purchases request: the error is logged.
 */
class PurchaseListenerHolder(private val kind: Int) : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        Log.w("Purchases", "customer info: ${error.message}")
    }
}
