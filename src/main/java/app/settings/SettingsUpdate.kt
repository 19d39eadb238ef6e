package app.settings

import androidx.datastore.preferences.core.MutablePreferences

/**
 * The feedback prompt was answered: it is not shown again; the countdown goes back to its start and stops.
 */
internal class SettingsUpdate(private val settings: SettingsStore) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[settings.doNotShowFeedbackDialogKey] = true
        preferences[settings.feedbackDialogCountKey] = SettingsStore.DEFAULT_ATTEMPT_COUNT
    }
}
