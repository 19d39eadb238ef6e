/*
 * Wraps an optional no-argument callback for three uses chosen by mode. It runs the callback on a
 * touch-down event and returns false, returns the callback's result cast to an Offset, or runs it
 * only when the customer's entitlement is active.
 */
package app.weather.ui

import androidx.compose.ui.geometry.Offset
import android.view.MotionEvent
import app.weather.billing.BillingConfig
import com.revenuecat.purchases.CustomerInfo

class TouchEntitlementCallback(
    val callback: (() -> Any?)?,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            if ((p1 as MotionEvent).action == MotionEvent.ACTION_DOWN) {
                callback!!.invoke()
            }
            false
        }
        1 -> callback!!.invoke() as Offset?
        else -> {
            // Runs the callback when the entitlement is active; returns true when it is not
            val entitlement = (p1 as CustomerInfo).entitlements[BillingConfig.ENTITLEMENT_ID]
            // A missing entitlement counts as inactive.
            val active = entitlement != null && entitlement.isActive
            if (active) {
                callback?.invoke()
            }
            !active
        }
    }
}
