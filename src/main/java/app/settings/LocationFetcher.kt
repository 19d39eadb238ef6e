/*
 * Suspends the caller until the Mapbox device location provider reports its last known location,
 * handed back through a LocationCallback wrapping the continuation as a pair of doubles or null.
 */
package app.settings

import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.common.location.LocationService
import com.mapbox.common.location.LocationServiceFactory
import kotlin.coroutines.suspendCoroutine

internal class LocationFetcher {
    private val locationService: LocationService = LocationServiceFactory.getOrCreate()
    /**
     * The provider is requested on first access, not when the fetcher is built.
     */
    private val locationProvider: DeviceLocationProvider by lazy {
        locationService.getDeviceLocationProvider(null).value!!
    }

    /**
     * suspendCoroutine requires the callback to resume exactly once, otherwise the caller stays
     * suspended.
     */
    suspend fun getCurrentLocation(): Pair<Double, Double>? = suspendCoroutine { continuation ->
        locationProvider.getLastLocation(LocationCallback(continuation))
    }

}
