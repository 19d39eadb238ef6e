// Stand-in for the Mapbox Maps SDK's location component plugin (the Mapbox SDK is not served here):
// keeps whether the location puck is on; the stand-in draws no puck.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView

class LocationComponentSettings {
    var enabled: Boolean = false
}

class LocationComponentPlugin {
    val settings = LocationComponentSettings()

    fun updateSettings(block: LocationComponentSettings.() -> Unit) {
        settings.block()
    }
}

val MapView.location: LocationComponentPlugin get() = locationPlugin
