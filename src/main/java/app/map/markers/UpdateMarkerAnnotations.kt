package app.map.markers

import android.graphics.Bitmap
import com.google.gson.JsonObject
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.telvavo.trackntrail.data.MarkerDatabase.Marker
import com.telvavo.trackntrail.data.MarkerDatabase.MarkerType
import java.util.UUID

class UpdateMarkerAnnotations(
    private val annotationManager: PointAnnotationManager,
    private val normalIcon: Bitmap,
    private val treeIcon: Bitmap,
    private val tentIcon: Bitmap,
    private val bloodIcon: Bitmap
) {
    /**
     * Every existing annotation is replaced by one per marker, so an empty list leaves none.
     */
    suspend operator fun invoke(markers: List<Marker>) {
        val annotationMap = annotationManager.annotationMap
        val dragAnnotationMap = annotationManager.dragAnnotationMap

        // Refresh only when something was removed, so the map drops old points first.
        if (annotationMap.isNotEmpty()) {
            annotationMap.clear()
            annotationManager.refresh()
        }

        if (dragAnnotationMap.isNotEmpty()) {
            dragAnnotationMap.clear()
            val mapboxMap = annotationManager.mapView.mapboxMap
            val dragSource = annotationManager.dragSource
            // Both the drag source and the layer must already be in the style, or only an error is
            // logged.
            if (mapboxMap.styleSourceExists(dragSource.sourceId) && mapboxMap.styleLayerExists(annotationManager.dragLayer.layerId())) {
                AnnotationManagerImpl.removeSources(mapboxMap, dragAnnotationMap.values)
                // The map was just cleared, so this pushes an empty feature collection.
                val features = annotationManager.features(dragAnnotationMap.values)
                dragSource.update(FeatureCollection.fromFeatures(features), "")
            } else {
                MapboxLogger.logE(
                    "AnnotationManagerImpl",
                    "Can't update dragSource: drag source or layer has not been added to style."
                )
            }
        }

        markers.forEach { marker ->
            val point = Point.fromLngLat(marker.longitude, marker.latitude)
            val customData = JsonObject()
            customData.addProperty("id", marker.id)
            val bitmap = when (marker.type) {
                MarkerType.Normal -> normalIcon
                MarkerType.Tree -> treeIcon
                MarkerType.Tent -> tentIcon
                MarkerType.Blood -> bloodIcon
            }

            // A new random key on every call means keys are never reused.
            val key = UUID.randomUUID().toString()
            val properties = JsonObject().apply {
                addProperty("icon-anchor", "bottom")
                addProperty("icon-size", 0.5)
            }
            PointAnnotation(key, annotationManager, properties, point).apply {
                if (icon != bitmap) {
                    icon = bitmap
                    val currentIconName = iconName()
                    // Only a missing or generated icon name is replaced; custom names are kept
                    if (currentIconName == null || currentIconName.startsWith("icon_default_name_")) {
                        // The name comes from the bitmap hash: hash 42 gives icon_default_name_42.
                        val iconName = "icon_default_name_" + bitmap.hashCode()
                        properties.addProperty("icon-image", iconName)
                    }
                }
                properties.add("custom_data", customData)
                annotationMap[key] = this
                // Refreshing inside the loop means n markers cause n refreshes.
                annotationManager.refresh()
            }
        }
    }
}
