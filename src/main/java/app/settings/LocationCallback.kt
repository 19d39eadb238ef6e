package app.settings

import com.mapbox.common.location.GetLocationCallback
import com.mapbox.common.location.Location
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Hands the device's last fix to LocationFetcher as (latitude, longitude), or null without one.
 */
internal class LocationCallback(private val continuation: Continuation<Pair<Double, Double>?>) : GetLocationCallback {
    override fun run(location: Location?) {
        continuation.resume(location?.let { it.latitude to it.longitude })
    }
}
