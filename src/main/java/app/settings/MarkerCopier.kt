package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson
import com.telvavo.trackntrail.data.MarkerDatabase.Marker
import java.util.UUID

internal class MarkerCopier(private val owner: LayoutMode) {

    /**
     * Gives every stored marker a new random id, once, and marks the preferences as updated.
     */
    suspend fun copy(performanceMonitor: MutablePreferences): MutablePreferences {
        val gson: Gson = owner.gson
        // Unset or 0 means markers have not had fresh ids yet; setting 1 below stops this running
        // again.
        if ((performanceMonitor[owner.markerVersionKey] ?: 0) == 0) {

            // Changes go to a copy; already updated preferences are returned as passed.
            val performanceMonitorCopy = performanceMonitor.toMutablePreferences()
            val markers: Set<String>? = performanceMonitorCopy[owner.markersKey]
            // Each marker is decoded, given a random UUID and encoded again; no stored markers
            // give an empty set.
            performanceMonitorCopy[owner.markersKey] = markers
                ?.map { other -> gson.fromJson(other, Marker::class.java) }
                ?.map { other -> other.copy(id = UUID.randomUUID().toString()) }
                ?.map { other -> gson.toJson(other) }
                ?.toSet()
                ?: emptySet()
            performanceMonitorCopy[owner.markerVersionKey] = 1
            return performanceMonitorCopy
        }

        return performanceMonitor
    }
}
