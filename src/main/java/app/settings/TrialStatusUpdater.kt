/*
 * Advances the trial state in a preferences object on each call, using the keys, flows and date of
 * the owning TrialTracker. The first call asks TrialIdRepository whether the hashed device id may
 * start a trial, then grants three days or none. Later calls count a tracker time down by one and
 * spend a day whenever the stored date differs from today.
 */
package app.settings

import android.provider.Settings
import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences
import java.security.MessageDigest
import kotlinx.coroutines.delay

internal class TrialStatusUpdater(private val owner: TrialTracker) {

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun update(context: MutablePreferences) {
        // A missing days-left value means the trial is undecided; it stays missing after an error,
        // so the next call asks again.
        if (context[owner.daysLeftKey] == null) {

            val androidId = Settings.Secure.getString(
                owner.context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // The SHA-256 hash of the device id, as lowercase hex, identifies the trial
            val androidIdHash = MessageDigest.getInstance("SHA-256")
                .digest(androidId.toByteArray())
                .toHexString()
            // Double-checked locking on the companion keeps one repository shared across calls.
            val trialIdRepository = TrialIdRepository.instance ?: synchronized(TrialIdRepository) {
                TrialIdRepository.instance
                    ?: TrialIdRepository(androidIdHash).also { TrialIdRepository.instance = it }
            }
            try {
                val hasPermission = trialIdRepository.hasTrialPermission()
                if (!hasPermission) {
                    // Denied means zero days and zero tracker time; the early return skips the
                    // countdown below.
                    context[owner.daysLeftKey] = 0
                    context[owner.previousDayKey] = owner.currentDate()
                    context[owner.trackerTimeKey] = 0L
                    return
                } else {
                    context[owner.daysLeftKey] = 3
                    owner.trialStateFlow.emit(false)
                    owner.errorStateFlow.emit(false)
                }
            } catch (e: Exception) {
                // Any failure, including the 10-second timeout, sets both flows to true and waits
                // 10 seconds before returning, which spaces out retries.
                Log.e("firestore", "Error", e)
                owner.trialStateFlow.emit(true)
                owner.errorStateFlow.emit(true)
                delay(10000)
                return
            }
        }

        if (context[owner.previousDayKey] == null) {
            context[owner.previousDayKey] = owner.currentDate()
        }
        // A new date with days left spends one day and refills the tracker time. For example, 3
        // days and 0 time become 2 days and 300, then 299 after the step below.
        if (context[owner.previousDayKey] != owner.currentDate()) {
            if ((context[owner.daysLeftKey] ?: 0) > 0) {
                context[owner.previousDayKey] = owner.currentDate()
                context[owner.trackerTimeKey] = owner.trackerIntervalSeconds
                context[owner.daysLeftKey] = context[owner.daysLeftKey]?.minus(1) ?: 0
            }
        }

        // Takes one off the tracker time, starting from the interval when unset and never going
        // below 0: 300 becomes 299, and 0 stays 0.
        context[owner.trackerTimeKey] =
            ((context[owner.trackerTimeKey] ?: owner.trackerIntervalSeconds) - 1L).takeIf { it >= 0 } ?: 0L
        // The stored date is refreshed only while tracker time remains.
        if ((context[owner.trackerTimeKey] ?: 0L) > 0L) {
            context[owner.previousDayKey] = owner.currentDate()
        }
    }
}
