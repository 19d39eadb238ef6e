/*
 * Saves a marker of the given type at the device's current position, taken from a LocationFetcher
 * and inserted through a LayoutMode.
 */
package app.map.markers

import app.settings.LayoutMode
import app.settings.LocationFetcher
import com.telvavo.trackntrail.data.MarkerDatabase.Marker
import com.telvavo.trackntrail.data.MarkerDatabase.MarkerType

internal class SaveMarkerAtCurrentLocation(
    private val locationSource: LocationFetcher,
    private val layoutMode: LayoutMode,
    private val markerType: MarkerType
) {
    suspend operator fun invoke() {
        // The result destructures as latitude then longitude; a null location ends the call early,
        // so no marker is saved.
        val (latitude, longitude) = locationSource.getCurrentLocation() ?: return
        val marker = Marker(markerType, latitude, longitude)
        layoutMode.insertMarker(marker)
    }
}
