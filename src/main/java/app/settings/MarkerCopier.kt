/*
 * Migrates the marker set kept in a preferences object, using keys and the Gson supplied by the
 * owning LayoutMode. Once the version key reads 1, later calls return their input untouched.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson
import com.telvavo.trackntrail.data.MarkerDatabase.Marker
import java.util.UUID

internal class MarkerCopier(private val owner: LayoutMode) {

    /**
     * Gives every stored marker a new random id, once, and marks the preferences as updated.
     */
    suspend fun copy(preferences: MutablePreferences): MutablePreferences {
        val gson: Gson = owner.gson
        if ((preferences[owner.markerVersionKey] ?: 0) == 0) {

            // Works on a copy, so callers must use the returned preferences rather than the one
            // passed in.
            val updated = preferences.toMutablePreferences()
            val markers: Set<String>? = updated[owner.markersKey]
            // A missing marker set is stored as an empty set rather than left absent.
            updated[owner.markersKey] = markers
                ?.map { json -> gson.fromJson(json, Marker::class.java) }
                ?.map { marker -> marker.copy(id = UUID.randomUUID().toString()) }
                ?.map { marker -> gson.toJson(marker) }
                ?.toSet()
                ?: emptySet()
            // Set even when there were no markers, so a later call on these preferences skips the
            // renewal.
            updated[owner.markerVersionKey] = 1
            return updated
        }

        return preferences
    }
}
