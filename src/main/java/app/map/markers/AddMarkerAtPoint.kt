/*
 * Builds a marker of the given type from a map point's latitude and longitude and inserts it
 * through the supplied LayoutMode.
 */
package app.map.markers

import app.settings.LayoutMode
import com.mapbox.geojson.Point
import com.telvavo.trackntrail.data.MarkerDatabase.Marker
import com.telvavo.trackntrail.data.MarkerDatabase.MarkerType

internal class AddMarkerAtPoint(private val repository: LayoutMode, private val markerType: MarkerType, private val point: Point) {
    suspend operator fun invoke() {
        // The point's latitude and longitude are read out one at a time, in that order.
        val marker = Marker(markerType, point.latitude(), point.longitude())
        repository.insertMarker(marker)
    }
}
