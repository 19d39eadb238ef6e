/*
 * Map content that, on first entering composition, hands the underlying MapView to
 * setupLocationCoroutine to turn on the location puck and follow it.
 */
package app.weather.ui

import androidx.compose.runtime.Composable
import com.mapbox.maps.extension.compose.MapEffect
import com.mapbox.maps.extension.compose.MapboxMapComposable
import com.mapbox.maps.extension.compose.MapboxMapScope
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState

@Composable
@MapboxMapComposable
fun MapboxMapScope.MapContentLambda(mapState: MapViewportState) {
    MapEffect(Unit) { mapView ->
        setupLocationCoroutine(mapView, mapState)
    }
}
