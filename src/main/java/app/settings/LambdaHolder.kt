package app.settings

import androidx.datastore.preferences.core.MutablePreferences

/**
 * One step of the feedback countdown: the count goes down by one, to 0 at the least, unless the
 * prompt is not to be shown again.
 */
internal class LambdaHolder(private val settings: SettingsStore) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        if (preferences[settings.doNotShowFeedbackDialogKey] == true) return
        val count = preferences[settings.feedbackDialogCountKey] ?: SettingsStore.DEFAULT_ATTEMPT_COUNT
        preferences[settings.feedbackDialogCountKey] = (count - 1).coerceAtLeast(0)
    }
}
