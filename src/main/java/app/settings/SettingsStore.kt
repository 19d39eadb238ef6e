/*
 * Reads single values from a preferences DataStore named settings, returning a default when a key
 * is missing, and hands out one shared instance through getInstance.
 */
package app.settings

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// Чтение настроек приложения из DataStore.
class SettingsStore(
    val context: Context
) {
    val Context.dataStore by preferencesDataStore(name = "settings")
    val showOnboardingKey = booleanPreferencesKey("showOnboarding")
    val affiliateCodeKey = stringPreferencesKey("affiliateCode")
    val affiliateIdKey = stringPreferencesKey("affiliateId")
    val feedbackDialogCountKey = intPreferencesKey("feedbackDialogCount")
    val doNotShowFeedbackDialogKey = booleanPreferencesKey("doNotShowFeedbackDialogKey")

    suspend fun readOnboardingFlag(): Boolean {
        // first() takes the current snapshot and stops collecting; a missing key yields null,
        // which becomes false.
        return context.dataStore.data.map { it[showOnboardingKey] }.first() ?: false
    }

    suspend fun readFeedbackDialogCount(): Int {
        return context.dataStore.data.map { it[feedbackDialogCountKey] }.first() ?: DEFAULT_ATTEMPT_COUNT
    }

    companion object {
        const val DEFAULT_ATTEMPT_COUNT = 5

        @Volatile
        private var INSTANCE: SettingsStore? = null

        fun getInstance(context: Context): SettingsStore {
            // The volatile read skips the lock once the instance exists, and the second check
            // inside synchronized stops two threads from each building a store. The context from
            // the first call is kept, and later contexts are ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: SettingsStore(context).also { INSTANCE = it }
            }
        }
    }
}
