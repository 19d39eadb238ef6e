package app.ui.screen

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import app.settings.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The prompt's start: loading (the form) shows at once, then the onboarding flag is stored as done.
 */
internal suspend fun LoadCoroutine(repository: SettingsStore, loading: MutableState<Boolean>) {
    loading.value = true
    withContext(Dispatchers.IO) {
        with(repository) { repository.context.dataStore.edit { it[showOnboardingKey] = false } }
    }
}
