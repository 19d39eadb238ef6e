// Stand-in for the Mapbox Maps SDK's point annotations (the Mapbox SDK is not served here): points
// with an icon bitmap, an anchor, a size and custom data, and the listeners of clicks on them.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateListOf
import com.google.gson.JsonElement
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

/**
 * Every property here is fixed once the annotation is created; in the real SDK a PointAnnotation's
 * point, icon and size can be changed and then applied through the manager's update.
 */
class PointAnnotation internal constructor(
    val id: Long,
    val point: Point,
    val iconImageBitmap: Bitmap?,
    val iconAnchor: IconAnchor,
    val iconSize: Double,
    private val data: JsonElement?,
) {
    fun getData(): JsonElement? = data
}

class PointAnnotationOptions {
    private var point: Point? = null
    private var bitmap: Bitmap? = null
    private var anchor = IconAnchor.CENTER
    private var size = 1.0
    private var data: JsonElement? = null

    fun withPoint(point: Point) = apply { this.point = point }

    fun withIconImage(bitmap: Bitmap) = apply { this.bitmap = bitmap }

    fun withIconAnchor(anchor: IconAnchor) = apply { this.anchor = anchor }

    fun withIconSize(size: Double) = apply { this.size = size }

    fun withData(data: JsonElement) = apply { this.data = data }

    internal fun build(id: Long) = PointAnnotation(id, point!!, bitmap, anchor, size, data)
}

fun interface OnPointAnnotationClickListener {
    fun onAnnotationClick(annotation: PointAnnotation): Boolean
}

class PointAnnotationManager internal constructor() {
    private var nextId = 0L
    val annotations = mutableStateListOf<PointAnnotation>()
    internal val clickListeners = mutableListOf<OnPointAnnotationClickListener>()

    fun create(option: PointAnnotationOptions): PointAnnotation = option.build(nextId++).also { annotations += it }

    fun deleteAll() {
        annotations.clear()
    }

    fun addClickListener(listener: OnPointAnnotationClickListener): Boolean = clickListeners.add(listener)
}

fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager =
    PointAnnotationManager().also { managers += it }
