// Stand-in for the Mapbox Maps SDK's MapboxMap (the Mapbox SDK is not served here). It renders
// nothing: it keeps the camera, the style's URI, interactions and raster layers, and turns screen
// pixels into coordinates and back with a plain Web Mercator projection (a 512 dp world at zoom 0,
// no bearing or pitch).
package com.mapbox.maps

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.compose.style.interactions.StyleInteractionsState
import com.mapbox.maps.extension.compose.style.sources.generated.RasterSourceState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

class MapboxMap internal constructor(private val density: Float) {
    internal val camera = MutableStateFlow(
        CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
    )
    internal val styleUri = mutableStateOf<String?>(null)
    internal var interactions: StyleInteractionsState? = null
    internal val rasterSources = mutableStateListOf<RasterSourceState>()
    internal var width = 0
    internal var height = 0

    val cameraState: CameraState get() = camera.value

    fun setCamera(options: CameraOptions) {
        val old = camera.value
        camera.value = CameraState(
            options.center ?: old.center, old.padding, options.zoom ?: old.zoom,
            options.bearing ?: old.bearing, options.pitch ?: old.pitch
        )
    }

    private fun worldSize() = 512.0 * density * 2.0.pow(camera.value.zoom)

    private fun worldX(longitude: Double) = (longitude + 180.0) / 360.0 * worldSize()

    private fun worldY(latitude: Double): Double {
        val phi = Math.toRadians(latitude)
        return (1.0 - ln(tan(PI / 4 + phi / 2)) / PI) / 2.0 * worldSize()
    }

    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate {
        val center = camera.value.center
        return ScreenCoordinate(
            width / 2.0 + worldX(coordinate.longitude()) - worldX(center.longitude()),
            height / 2.0 + worldY(coordinate.latitude()) - worldY(center.latitude())
        )
    }

    fun coordinateForPixel(pixel: ScreenCoordinate): Point {
        val center = camera.value.center
        val x = worldX(center.longitude()) + pixel.x - width / 2.0
        val y = worldY(center.latitude()) + pixel.y - height / 2.0
        val longitude = x / worldSize() * 360.0 - 180.0
        val latitude = Math.toDegrees(2 * atan(exp(PI * (1.0 - 2.0 * y / worldSize()))) - PI / 2)
        return Point.fromLngLat(longitude, latitude)
    }
}
