// Stand-in for the Mapbox Maps SDK's viewport plugin (the Mapbox SDK is not served here). Following
// the puck moves the camera once to the device's last location, read through the Mapbox Common
// location stand-in (Android's LocationManager); transitions are instant.
package com.mapbox.maps.plugin.viewport

import com.mapbox.common.location.LocationServiceFactory
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.viewport.data.DefaultViewportTransitionOptions
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateOptions
import com.mapbox.maps.plugin.viewport.state.FollowPuckViewportState
import com.mapbox.maps.plugin.viewport.state.ViewportState
import com.mapbox.maps.plugin.viewport.transition.DefaultViewportTransition
import com.mapbox.maps.plugin.viewport.transition.ViewportTransition

sealed class ViewportStatus {
    object Idle : ViewportStatus()
    class State(val state: ViewportState) : ViewportStatus()
}

enum class ViewportStatusChangeReason { TRANSITION_SUCCEEDED, IDLE_REQUESTED }

fun interface ViewportStatusObserver {
    fun onViewportStatusChanged(from: ViewportStatus, to: ViewportStatus, reason: ViewportStatusChangeReason)
}

fun interface CompletionListener {
    fun onComplete(isFinished: Boolean)
}

class ViewportPlugin internal constructor(private val mapView: MapView) {
    private val observers = mutableListOf<ViewportStatusObserver>()

    var status: ViewportStatus = ViewportStatus.Idle
        private set

    fun makeFollowPuckViewportState(options: FollowPuckViewportStateOptions) = FollowPuckViewportState(options)

    fun makeDefaultViewportTransition(options: DefaultViewportTransitionOptions): ViewportTransition =
        DefaultViewportTransition(options)

    fun transitionTo(state: ViewportState, transition: ViewportTransition, completionListener: CompletionListener? = null) {
        if (state is FollowPuckViewportState) {
            val provider = LocationServiceFactory.getOrCreate().getDeviceLocationProvider(null).value
            provider?.getLastLocation { location ->
                if (location != null) {
                    mapView.mapboxMap.setCamera(
                        CameraOptions.Builder().center(Point.fromLngLat(location.longitude, location.latitude))
                            .zoom(state.options.zoom).pitch(state.options.pitch).build()
                    )
                }
            }
        }
        // Status goes straight to State, and the listener gets true at once, possibly before the
        // last-location callback has moved the camera; the real plugin first reports
        // ViewportStatus.Transition and completes only when the animation ends.
        val from = status
        status = ViewportStatus.State(state)
        observers.toList().forEach { it.onViewportStatusChanged(from, status, ViewportStatusChangeReason.TRANSITION_SUCCEEDED) }
        completionListener?.onComplete(true)
    }

    fun addStatusObserver(observer: ViewportStatusObserver) {
        observers += observer
    }

    fun removeStatusObserver(observer: ViewportStatusObserver) {
        observers -= observer
    }
}

val MapView.viewport: ViewportPlugin get() = viewportPlugin
