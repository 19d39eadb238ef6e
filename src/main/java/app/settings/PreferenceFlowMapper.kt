/*
 * Turns each DataStore Preferences snapshot into one derived value chosen by kind and emits it to
 * the downstream collector; settings supplies the keys, the default interval and the current date.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceFlowMapper(
    private val downstream: FlowCollector<Any>,
    private val settings: TrialTracker,
    private val kind: Int
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Each incoming value must be a Preferences; anything else throws ClassCastException.
        val preferences = value as Preferences
        when (kind) {
            0 -> {
                val flag = preferences[settings.hasTrialId] ?: false
                downstream.emit(flag)
            }

            1 -> {
                var interval = settings.trackerIntervalSeconds
                // The stored time replaces the default only when the stored day equals
                // currentDate(); on another day, or with no stored day, the default is emitted.
                if (preferences[settings.previousDayKey] == settings.currentDate()) {
                    preferences[settings.trackerTimeKey]?.let { value ->
                        interval = value
                    }
                }
                downstream.emit(interval)
            }

            2 -> {
                val counter = preferences[settings.daysLeftKey] ?: 3
                downstream.emit(counter)
            }

            else -> {
                // A missing key counts as 300, so with no stored time the result is false, while a
                // stored 0 under today's date gives true.
                val seconds = preferences[settings.trackerTimeKey] ?: 300L
                val isActive = seconds <= 0L && preferences[settings.previousDayKey] == settings.currentDate()
                downstream.emit(isActive)
            }
        }
    }
}
