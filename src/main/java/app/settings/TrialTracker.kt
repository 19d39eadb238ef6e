/*
 * Process-wide holder of trial state: a preferences DataStore named subscription, the keys
 * TrialStatusUpdater reads and writes, four TrackerState objects built on the store's data with
 * indexes 0 to 3, and two state flows for trial and error. getInstance builds a single instance on
 * the application context using double-checked locking.
 */
package app.settings

import android.content.Context
import android.content.ContextWrapper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.text.DateFormat
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow

internal class TrialTracker(val context: ContextWrapper) : FlagHolder {
    /**
     * Each TrialTracker creates its own delegate, and DataStore allows only one active instance
     * per file, so a second tracker reading this store would fail.
     */
    val ContextWrapper.subscriptionStore: DataStore<Preferences> by preferencesDataStore(name = "subscription")
    val hasTrialId = booleanPreferencesKey("has")
    val trackerTimeKey = longPreferencesKey("tracker-time")
    val previousDayKey = stringPreferencesKey("previousDay")
    val daysLeftKey = intPreferencesKey("days-left")
    val firstTracker = TrackerState(context.subscriptionStore.data, this, 0)
    /**
     * 300, the tracker time restored on each newly spent trial day.
     */
    val trackerIntervalSeconds = 5L * 60L
    val secondTracker = TrackerState(context.subscriptionStore.data, this, 1)
    val thirdTracker = TrackerState(context.subscriptionStore.data, this, 2)
    val fourthTracker = TrackerState(context.subscriptionStore.data, this, 3)
    val trialStateFlow = MutableStateFlow(false)
    val errorStateFlow = MutableStateFlow(false)

    /**
     * Formats today in the default locale's medium date style. The date is stored and compared as
     * this text, so any change in the text reads as a new day.
     */
    fun currentDate(): String {
        val dateFormat = DateFormat.getDateInstance()
        val calendar = Calendar.getInstance()
        return dateFormat.format(calendar.time)
    }

    companion object {
        @Volatile
        var instance: TrialTracker? = null

        /**
         * Uses the application context so the singleton holds no activity; the cast relies on
         * Application being a ContextWrapper.
         */
        fun getInstance(context: Context): TrialTracker {
            return instance ?: synchronized(this) {
                instance ?: TrialTracker(context.applicationContext as ContextWrapper).also { instance = it }
            }
        }
    }
}
