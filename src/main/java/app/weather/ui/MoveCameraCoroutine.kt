package app.weather.ui

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState

suspend fun moveCameraCoroutine(
    action: Pair<Double, Double>?,
    mapState: MapViewportState
) {
    // Null leaves the camera unchanged; otherwise first is longitude and second latitude, the
    // order Point.fromLngLat expects.
    action ?: return

    val options = CameraOptions.Builder()
        .center(
            Point.fromLngLat(
                action.first,
                action.second
            )
        )
        .build()

    mapState.setCameraOptions(options)
}
