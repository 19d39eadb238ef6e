package app.ui.screen

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import app.settings.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The prompt's start: the form (formVisible) shows at once, then the onboarding flag is stored as done.
 */
internal suspend fun finishOnboarding(settingsStore: SettingsStore, formVisible: MutableState<Boolean>) {
    formVisible.value = true
    withContext(Dispatchers.IO) {
        with(settingsStore) { settingsStore.context.dataStore.edit { it[showOnboardingKey] = false } }
    }
}
