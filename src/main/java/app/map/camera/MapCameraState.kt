/*
 * Keeps a Mapbox camera position for Compose so it survives leaving composition and saved-state
 * restore, and routes camera commands to a MapView. Commands are queued as functions of the
 * MapView in an unbounded channel and run only while syncCameraEvents is drained inside
 * composition. composeMapView starts three effects: notifyCameraChanges queues the saved camera
 * and then mirrors every coalesced camera change into cameraState, bindCameraListener attaches a
 * viewport status observer, and disposal captures the final camera. SAVER persists only
 * cameraState, and restore rebuilds the object from it.
 */
package app.map.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.coroutine.cameraChangedCoalescedEvents
import com.mapbox.maps.plugin.viewport.data.DefaultViewportTransitionOptions
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateOptions
import com.mapbox.maps.plugin.viewport.viewport
import com.mapbox.maps.toCameraOptions
import kotlinx.coroutines.channels.Channel

class MapCameraState(
    initialCameraState: CameraState,
) {

    constructor() : this(DEFAULT_CAMERA_STATE)

    /**
     * Unlimited capacity lets trySend queue commands from non-suspending code, including before
     * any MapView is composed; they wait until syncCameraEvents drains them.
     */
    val cameraEvents: Channel<(MapView) -> Unit> = Channel(Channel.UNLIMITED)
    /**
     * DEFAULT_CAMERA_STATE stands for "nothing saved", so MapCameraState() starts with null here
     * and notifyCameraChanges skips the restore step.
     */
    val cameraState: MutableState<CameraState?> = mutableStateOf(initialCameraState.takeIf { it != DEFAULT_CAMERA_STATE })
    val cameraOverride: MutableState<CameraState?> = mutableStateOf(null)
    val viewportStatus: MutableState<Any?> = mutableStateOf(null)

    companion object {

        val DEFAULT_CAMERA_STATE: CameraState = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
        val SAVER: Saver<MapCameraState, *> = Saver<MapCameraState, CameraState>(save = { it.cameraState.value }, restore = { MapCameraState(it) })
    }

    /**
     * Follows the location puck with the given options, reaching it within the transition's time.
     */
    fun sendCameraEvent(
        followPuckOptions: FollowPuckViewportStateOptions,
        transitionOptions: DefaultViewportTransitionOptions = DefaultViewportTransitionOptions.Builder().maxDurationMs(3500L).build()
    ) {
        // The lambda is not run here; it runs later on whichever MapView syncCameraEvents was
        // given.
        cameraEvents.trySend { mapView ->
            mapView.viewport.transitionTo(mapView.viewport.makeFollowPuckViewportState(followPuckOptions), mapView.viewport.makeDefaultViewportTransition(transitionOptions))
        }
    }

    @Composable
    fun composeMapView(mapView: MapView) {
        notifyCameraChanges(mapView)
        bindCameraListener(mapView)
        syncCameraEvents(mapView)

        DisposableEffect(Unit) {
            onDispose {
                // Captures the camera at disposal so that a later composition or SAVER restores
                // the last viewed position.
                cameraState.value = mapView.mapboxMap.cameraState
            }
        }
    }

    // This syncs camera changes emitted through sendCameraEvent
    @Composable
    fun syncCameraEvents(mapView: MapView) {
        // Keyed on Unit, so the loop is not restarted for a new mapView argument and keeps using
        // the first one until it leaves composition.
        LaunchedEffect(Unit) {
            for (event in cameraEvents) {
                event(mapView)
            }
        }
    }

    // This lets the state know that camera has changed
    @Composable
    fun notifyCameraChanges(mapView: MapView) {
        LaunchedEffect(Unit) {
            // Restore the saved camera before listening for changes
            val value = cameraState.value
            if (value != null) {
                val cameraOptions = value.toCameraOptions()
                // Going through the queue runs the restore in order with any commands already
                // sent, on the view held by syncCameraEvents.
                cameraEvents.trySend { it.mapboxMap.setCamera(cameraOptions) }
            }
            // collect suspends for the life of the effect, so cameraState keeps tracking the
            // camera until composition ends.
            mapView.mapboxMap.cameraChangedCoalescedEvents.collect { cameraState.value = it.cameraState }
        }
    }

    @Composable
    fun bindCameraListener(mapView: MapView) {
        DisposableEffect(Unit) {
            val cameraListener = CameraListener(this@MapCameraState)
            mapView.viewport.addStatusObserver(cameraListener)
            onDispose {
                // The same listener instance must be removed, which is why it is created inside
                // the effect and captured by onDispose.
                mapView.viewport.removeStatusObserver(cameraListener)
            }
        }
    }
}
