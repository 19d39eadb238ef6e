/*
 * Redraws the map's point annotations from a marker list, giving each marker the bitmap for its
 * type and storing its id in the annotation data.
 */
package app.map.markers

import android.graphics.Bitmap
import com.google.gson.JsonObject
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.telvavo.trackntrail.data.MarkerDatabase.Marker
import com.telvavo.trackntrail.data.MarkerDatabase.MarkerType

class UpdateMarkerAnnotations(
    private val annotationManager: PointAnnotationManager,
    private val normalIcon: Bitmap,
    private val treeIcon: Bitmap,
    private val tentIcon: Bitmap,
    private val bloodIcon: Bitmap
) {
    suspend operator fun invoke(markers: List<Marker>) {
        // Deletes every existing annotation first, so after each call the map holds only the given
        // markers, with none left over from earlier calls; an empty list leaves the map with no
        // annotations.
        annotationManager.deleteAll()
        markers.forEach { marker ->
            val point = Point.fromLngLat(marker.longitude, marker.latitude)
            val customData = JsonObject()
            // The marker id goes into the annotation's data so code handling the annotation can
            // find the stored marker.
            customData.addProperty("id", marker.id)
            val bitmap = when (marker.type) {
                MarkerType.Normal -> normalIcon
                MarkerType.Tree -> treeIcon
                MarkerType.Tent -> tentIcon
                MarkerType.Blood -> bloodIcon
            }
            // A bottom anchor puts the icon's lower edge on the point, and the bitmap is drawn at
            // half size.
            annotationManager.create(
                PointAnnotationOptions()
                    .withPoint(point)
                    .withIconImage(bitmap)
                    .withIconAnchor(IconAnchor.BOTTOM)
                    .withIconSize(0.5)
                    .withData(customData)
            )
        }
    }
}
