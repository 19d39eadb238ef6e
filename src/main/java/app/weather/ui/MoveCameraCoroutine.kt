package app.weather.ui

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState

suspend fun moveCameraCoroutine(
    location: Pair<Double, Double>?,
    mapState: MapViewportState
) {
    // Null leaves the camera unchanged; otherwise first is latitude and second longitude, so they
    // are swapped into the order Point.fromLngLat expects.
    location ?: return

    val options = CameraOptions.Builder()
        .center(
            Point.fromLngLat(
                location.second,
                location.first
            )
        )
        .build()

    mapState.setCameraOptions(options)
}
