package app.ui.screen

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import app.settings.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores a checked referral code and its affiliate id, then closes the form (formVisible) and
 * shows the confirm dialog (dialogVisible).
 */
internal suspend fun saveReferralCode(
    settingsStore: SettingsStore,
    code: String,
    affiliateId: String,
    formVisible: MutableState<Boolean>,
    dialogVisible: MutableState<Boolean>,
) {
    withContext(Dispatchers.IO) {
        with(settingsStore) {
            settingsStore.context.dataStore.edit {
                it[affiliateCodeKey] = code
                it[affiliateIdKey] = affiliateId
            }
        }
    }
    // Reached once the task completes, so the flags are set once after the task.
    formVisible.value = false; dialogVisible.value = true
}
