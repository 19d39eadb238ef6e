package app.camera.binding

import androidx.compose.runtime.MutableState
import com.telvavo.trackntrail.data.MarkerDatabase.Marker
import com.telvavo.trackntrail.data.MarkerDatabase.MarkerType
import app.settings.LayoutMode
import app.settings.LocationFetcher

/**
 * Fetches a location and saves a blood [Marker] in the marker store.
 * If no location is returned, no marker is saved.
 *
 * @param locationFetcher  provides the location as a pair of coordinates
 * @param markerStore      keeps the markers in the markers DataStore
 * @param markerDone       state set to true once the work is done
 */
internal class MarkerSaveLambda(
    private val locationFetcher: LocationFetcher,
    private val markerStore: LayoutMode,
    private val markerDone: MutableState<Boolean>
) {
    suspend fun invoke() {
        // The save runs only when the fetch returns a non-null pair; inside apply, first and
        // second are that pair's two coordinates.
        locationFetcher.getCurrentLocation()?.apply {
            markerStore.insertMarker(
                Marker(
                    MarkerType.Blood,
                    this.first,
                    this.second
                )
            )
        }
        // Set even when no location came back, so the flag flips whether or not a marker was
        // saved.
        markerDone.value = true
    }
}
