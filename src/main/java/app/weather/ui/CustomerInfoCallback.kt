package app.weather.ui

import androidx.camera.core.SurfaceOutput
import androidx.datastore.preferences.core.edit
import app.settings.TrialTracker
import com.revenuecat.purchases.CustomerInfo
import kotlinx.coroutines.launch
import subscriptions.OfferingsCallback

/**
 * Kind 1 stores whether the customer's entitlement is active as the trial tracker's "has" flag.
 * Kind 2 holds the blood tracker's output surface and maps a camera frame's texture matrix.
 */
class CustomerInfoCallback(
    val target: Any,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val tracker = target as TrialTracker
        // The entitlement check returns true when the entitlement is missing or inactive.
        val active = !(TouchEntitlementCallback(null, 2).invoke(p1 as CustomerInfo) as Boolean)
        OfferingsCallback.scope.launch {
            with(tracker) { tracker.context.subscriptionStore.edit { it[hasTrialId] = active } }
        }
    }

    /**
     * Kind 2: the camera frame's texture matrix with the output surface's transform applied.
     */
    operator fun invoke(matrix: FloatArray): FloatArray =
        FloatArray(16).also { (target as SurfaceOutput).updateTransformMatrix(it, matrix) }
}
