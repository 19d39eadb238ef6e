// Stand-in for the Mapbox Maps SDK's coroutine camera events (the Mapbox SDK is not served here):
// each change of the stand-in map's camera.
package com.mapbox.maps.coroutine

import com.mapbox.maps.CameraState
import com.mapbox.maps.MapboxMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

class CameraChangedCoalesced(val cameraState: CameraState)

val MapboxMap.cameraChangedCoalescedEvents: Flow<CameraChangedCoalesced>
    get() = camera.drop(1).map { CameraChangedCoalesced(it) }
