package app.map.markers

import app.settings.LayoutMode
import app.support.AppUtils
import com.telvavo.trackntrail.data.MarkerDatabase.Marker
import com.telvavo.trackntrail.data.MarkerDatabase.MarkerType

/**
 * Stores the marker again with the new type, in place of the stored marker with the same id.
 */
internal class MarkerTypeChangeTask(private val marker: Marker, private val repository: LayoutMode, private val type: MarkerType) {
    suspend operator fun invoke() {
        AppUtils.runInScope(with(repository) { repository.context.markerStore }) { preferences ->
            val markers = preferences[repository.markersKey] ?: emptySet()
            preferences[repository.markersKey] = markers.map { repository.gson.fromJson(it, Marker::class.java) }
                .map { other -> if (other.id == marker.id) other.copy(type = type) else other }
                .map { repository.gson.toJson(it) }
                .toSet()
        }
    }
}
