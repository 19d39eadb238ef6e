package app.map.camera

import com.mapbox.maps.plugin.viewport.ViewportStatus
import com.mapbox.maps.plugin.viewport.ViewportStatusChangeReason
import com.mapbox.maps.plugin.viewport.ViewportStatusObserver

/**
 * Keeps the map viewport's status (idle, or following the puck) in the camera state's
 * viewportStatus.
 */
internal class CameraListener(private val state: MapCameraState) : ViewportStatusObserver {
    override fun onViewportStatusChanged(from: ViewportStatus, to: ViewportStatus, reason: ViewportStatusChangeReason) {
        state.viewportStatus.value = to
    }
}
