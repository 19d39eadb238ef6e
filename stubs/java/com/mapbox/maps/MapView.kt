// Stand-in for the Mapbox Maps SDK's MapView (the Mapbox SDK is not served here): not an Android
// view, just the map and its plugins; the MapboxMap composable of the stand-in draws it.
package com.mapbox.maps

import android.content.Context
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.viewport.ViewportPlugin

class MapView(val context: Context) {
    val mapboxMap = MapboxMap(context.resources.displayMetrics.density)
    internal val locationPlugin = LocationComponentPlugin()
    internal val gesturesPlugin = GesturesPlugin()
    internal val annotationPlugin = AnnotationPlugin()
    internal val viewportPlugin = ViewportPlugin(this)
}
