package app.weather.ui

import com.mapbox.maps.MapView
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.viewport.data.DefaultViewportTransitionOptions
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateOptions

/**
 * Prepares a MapView to track the device. It enables the location component, which draws the puck,
 * and switches off pitch and rotate gestures. It then moves the viewport straight into a state
 * that follows the puck.
 */
suspend fun setupLocationCoroutine(
    mapView: MapView,
    mapState: MapViewportState
) {
    mapView.location.updateSettings {
        enabled = true
    }

    // Pitch and rotation gestures are disabled so the user cannot tilt or turn the map, which
    // keeps it matching the flat pitch(0.0) follow state set below.
    mapView.gestures
        .also {
            if (it.pitchEnabled) {
                it.pitchEnabled = false
            }
        }

    mapView.gestures
        .also {
            if (it.rotateEnabled) {
                it.rotateEnabled = false
            }
        }

    // Follow the location puck, flat and without a transition animation
    mapState.transitionToFollowPuckState(
        FollowPuckViewportStateOptions.Builder()
            .pitch(0.0)
            .build(),
        DefaultViewportTransitionOptions.Builder()
            .maxDurationMs(0L)
            .build()
    )
}
