package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import com.telvavo.trackntrail.data.MarkerDatabase.Marker

/**
 * Removes the stored marker with the given id; the other markers stay as they are.
 */
internal class ClearItemBlock(private val repository: LayoutMode, private val itemId: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val markers = preferences[repository.markersKey] ?: emptySet()
        preferences[repository.markersKey] =
            markers.filterNot { repository.gson.fromJson(it, Marker::class.java).id == itemId }.toSet()
    }
}
