package app.ui.screen

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import app.settings.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores a checked referral code and its affiliate id, then closes the form (loading) and shows
 * the confirm dialog (done).
 */
internal suspend fun FetchCoroutine(
    repository: SettingsStore,
    code: String,
    affiliateId: String,
    loading: MutableState<Boolean>,
    done: MutableState<Boolean>,
) {
    withContext(Dispatchers.IO) {
        with(repository) {
            repository.context.dataStore.edit {
                it[affiliateCodeKey] = code
                it[affiliateIdKey] = affiliateId
            }
        }
    }
    // Reached once the task completes, so the flags are set once after the task.
    loading.value = false; done.value = true
}
