// Stand-in for the Mapbox Maps SDK's CameraState.toCameraOptions (the Mapbox SDK is not served here).
package com.mapbox.maps

fun CameraState.toCameraOptions(): CameraOptions =
    CameraOptions.Builder().center(center).zoom(zoom).bearing(bearing).pitch(pitch).build()
