package app.settings

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.telvavo.trackntrail.data.MarkerDatabase.Marker

/**
 * The map markers, kept in the "markers" DataStore as a set of Gson JSON strings.
 */
internal class LayoutMode(val context: Context) {
    val Context.markerStore by preferencesDataStore(name = "markers")
    val markersKey = stringSetPreferencesKey("markers")
    /**
     * 0 or unset until MarkerCopier has given every marker an id, then 1.
     */
    val markerVersionKey = intPreferencesKey("markerVersion")
    val gson = Gson()

    suspend fun load(context: Context) {
        context.markerStore.updateData { MarkerCopier(this).copy(it.toMutablePreferences()) }
    }

    suspend fun insertMarker(marker: Marker) {
        context.markerStore.edit { it[markersKey] = (it[markersKey] ?: emptySet()) + gson.toJson(marker) }
    }

    companion object {
        @Volatile
        var instance: LayoutMode? = null
    }
}
