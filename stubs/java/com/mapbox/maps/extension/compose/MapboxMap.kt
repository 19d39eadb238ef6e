// Stand-in for the Mapbox Maps SDK's Compose extension MapboxMap (the Mapbox SDK is not served
// here). A renderer is not rebuilt: it draws a plain surface in the style's place and the point
// annotations' icon bitmaps where the camera projects their points. A tap goes first to the
// annotation under it, if any, then as a map click to the style's interactions, last added first,
// until one takes it.
package com.mapbox.maps.extension.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import com.mapbox.maps.CoordinateInfo
import com.mapbox.maps.InteractionContext
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.extension.compose.style.interactions.FeaturesetFeatureScope
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import kotlinx.coroutines.CoroutineScope

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER)
annotation class MapboxMapComposable

class MapboxMapScope internal constructor(internal val mapView: MapView)

internal val LocalMapView = compositionLocalOf<MapView> { error("no MapboxMap") }

@Composable
fun MapEffect(key1: Any?, block: suspend CoroutineScope.(MapView) -> Unit) {
    val mapView = LocalMapView.current
    LaunchedEffect(key1) { block(mapView) }
}

@Composable
fun MapboxMap(
    modifier: Modifier = Modifier,
    mapViewportState: MapViewportState = rememberMapViewportState(),
    style: @Composable () -> Unit = {},
    content: (@Composable @MapboxMapComposable MapboxMapScope.() -> Unit)? = null,
) {
    val context = LocalContext.current
    val mapView = remember { MapView(context) }
    val map = mapView.mapboxMap
    CompositionLocalProvider(LocalMapView provides mapView) {
        style()
        content?.invoke(MapboxMapScope(mapView))
    }
    mapViewportState.BindToMap(mapView)
    val camera = map.camera.collectAsState()
    // Only taps are detected on this Box, and the background is one flat colour whatever the style
    // is; the real MapboxMap renders the style's tiles and layers and also pans, zooms, rotates
    // and tilts the camera on gestures.
    Box(
        modifier
            .background(if (map.styleUri.value == null) Color.LightGray else Color(0xFFE6E0CC))
            .onSizeChanged { map.width = it.width; map.height = it.height }
            .pointerInput(mapView) { detectTapGestures { offset -> click(mapView, offset) } }
    ) {
        camera.value
        val density = LocalDensity.current
        for (manager in mapView.annotations.managers) {
            for (annotation in manager.annotations) {
                val bitmap = annotation.iconImageBitmap ?: continue
                val width = bitmap.width * annotation.iconSize
                val height = bitmap.height * annotation.iconSize
                val at = map.pixelForCoordinate(annotation.point)
                val top = if (annotation.iconAnchor == IconAnchor.BOTTOM) at.y - height else at.y - height / 2
                Image(
                    bitmap.asImageBitmap(), null,
                    Modifier.offset { IntOffset((at.x - width / 2).toInt(), top.toInt()) }
                        .size(with(density) { width.toFloat().toDp() }, with(density) { height.toFloat().toDp() })
                        .testTag("PointAnnotation")
                )
            }
        }
    }
}

private fun hit(mapView: MapView, annotation: PointAnnotation, offset: Offset): Boolean {
    val bitmap = annotation.iconImageBitmap ?: return false
    val width = bitmap.width * annotation.iconSize
    val height = bitmap.height * annotation.iconSize
    val at = mapView.mapboxMap.pixelForCoordinate(annotation.point)
    val top = if (annotation.iconAnchor == IconAnchor.BOTTOM) at.y - height else at.y - height / 2
    return offset.x >= at.x - width / 2 && offset.x <= at.x + width / 2 && offset.y >= top && offset.y <= top + height
}

private fun click(mapView: MapView, offset: Offset) {
    for (manager in mapView.annotations.managers.reversed()) {
        val annotation = manager.annotations.lastOrNull { hit(mapView, it, offset) } ?: continue
        if (manager.clickListeners.any { it.onAnnotationClick(annotation) }) return
    }
    val screen = ScreenCoordinate(offset.x.toDouble(), offset.y.toDouble())
    val context = InteractionContext(CoordinateInfo(mapView.mapboxMap.coordinateForPixel(screen), true), screen)
    val scope = object : FeaturesetFeatureScope {}
    mapView.mapboxMap.interactions?.mapClicks?.reversed()?.firstOrNull { scope.it(context) }
}
