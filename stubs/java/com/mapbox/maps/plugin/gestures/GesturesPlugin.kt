// Stand-in for the Mapbox Maps SDK's gestures plugin (the Mapbox SDK is not served here): keeps the
// gesture switches the app sets; the stand-in map takes taps only.
package com.mapbox.maps.plugin.gestures

import com.mapbox.maps.MapView

class GesturesPlugin {
    var pitchEnabled: Boolean = true
    var rotateEnabled: Boolean = true
}

val MapView.gestures: GesturesPlugin get() = gesturesPlugin
