// Stand-in for the Mapbox Maps SDK's annotation plugin (the Mapbox SDK is not served here): holds
// the annotation managers, which the stand-in's MapboxMap composable draws.
package com.mapbox.maps.plugin.annotation

import androidx.compose.runtime.mutableStateListOf
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager

class AnnotationPlugin {
    internal val managers = mutableStateListOf<PointAnnotationManager>()
}

val MapView.annotations: AnnotationPlugin get() = annotationPlugin
