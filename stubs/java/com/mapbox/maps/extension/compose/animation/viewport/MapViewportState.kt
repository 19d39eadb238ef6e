// Stand-in for the Mapbox Maps SDK's Compose MapViewportState (the Mapbox SDK is not served here):
// camera changes asked of it wait until a map is bound and then run on that map, in order; it
// keeps the map's last camera.
package com.mapbox.maps.extension.compose.animation.viewport

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.MapView
import com.mapbox.maps.coroutine.cameraChangedCoalescedEvents
import com.mapbox.maps.plugin.viewport.CompletionListener
import com.mapbox.maps.plugin.viewport.data.DefaultViewportTransitionOptions
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateOptions
import com.mapbox.maps.plugin.viewport.viewport
import kotlinx.coroutines.channels.Channel

class MapViewportState {
    private val operations = Channel<(MapView) -> Unit>(Channel.UNLIMITED)

    var cameraState: CameraState? by mutableStateOf(null)
        private set

    fun setCameraOptions(cameraOptions: CameraOptions) {
        operations.trySend { it.mapboxMap.setCamera(cameraOptions) }
    }

    fun transitionToFollowPuckState(
        followPuckViewportStateOptions: FollowPuckViewportStateOptions = FollowPuckViewportStateOptions.Builder().build(),
        defaultTransitionOptions: DefaultViewportTransitionOptions = DefaultViewportTransitionOptions.Builder().build(),
        completionListener: CompletionListener? = null,
    ) {
        operations.trySend {
            it.viewport.transitionTo(
                it.viewport.makeFollowPuckViewportState(followPuckViewportStateOptions),
                it.viewport.makeDefaultViewportTransition(defaultTransitionOptions),
                completionListener
            )
        }
    }

    @Composable
    internal fun BindToMap(mapView: MapView) {
        LaunchedEffect(mapView) {
            for (operation in operations) operation(mapView)
        }
        LaunchedEffect(mapView) {
            mapView.mapboxMap.cameraChangedCoalescedEvents.collect { cameraState = it.cameraState }
        }
    }
}

@Composable
fun rememberMapViewportState(init: MapViewportState.() -> Unit = {}): MapViewportState =
    remember { MapViewportState().apply(init) }
