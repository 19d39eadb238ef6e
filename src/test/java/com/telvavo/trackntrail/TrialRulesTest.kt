package com.telvavo.trackntrail

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.test.core.app.ApplicationProvider
import app.settings.TrackerState
import app.settings.TrialStatusUpdater
import app.settings.TrialTracker
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The daily trial: five minutes of tracking a day while days are left, counted by the tick, and the
 * one-time registration with the trial server.
 */
@RunWith(RobolectricTestRunner::class)
class TrialRulesTest {
    private val tracker = TrialTracker.getInstance(ApplicationProvider.getApplicationContext())
    /**
     * Comes from the tracker's own currentDate, so a stored day equal to it counts as today and
     * any other text counts as an earlier day.
     */
    private val today = tracker.currentDate()

    /**
     * A null argument leaves its key out, which is how a device that never registered looks.
     */
    private fun stored(days: Int?, day: String?, seconds: Long?) = mutablePreferencesOf().apply {
        days?.let { this[tracker.daysLeftKey] = it }
        day?.let { this[tracker.previousDayKey] = it }
        seconds?.let { this[tracker.trackerTimeKey] = it }
    }

    private fun tick(preferences: MutablePreferences) = runBlocking { TrialStatusUpdater(tracker).update(preferences) }

    private fun state(preferences: MutablePreferences, kind: Int) = runBlocking { TrackerState(flowOf(preferences), tracker, kind).first() }

    @Test
    fun aNewDayWithDaysLeftGivesFiveMinutesThatCountDownToZeroOnly() {
        // Two days left on an earlier day: the tick uses one, leaving 1, and records today as the
        // previous day.
        val newDay = stored(2, "a day before", 0L).also(::tick)
        assertEquals(1, newDay[tracker.daysLeftKey])
        assertEquals(299L, state(newDay, 1))
        assertEquals(today, newDay[tracker.previousDayKey])

        // Today is already recorded, so no new minutes come even though a day is left, and the
        // time stays 0.
        val usedUp = stored(1, today, 0L).also(::tick)
        assertEquals(0L, usedUp[tracker.trackerTimeKey])
        assertEquals(true, state(usedUp, 3))

        // A new day with no days left grants nothing.
        val noDaysLeft = stored(0, "a day before", 0L).also(::tick)
        assertEquals(0L, noDaysLeft[tracker.trackerTimeKey])
        assertEquals(0, state(noDaysLeft, 2))
    }

    @Test
    fun aRefusedRegistrationLeavesNoTrialTime() {
        FirebaseFirestore.answerWrites(FirebaseFirestoreException.Code.PERMISSION_DENIED)
        // With no keys stored, the tick tries to register, and a refusal ends in zero days rather
        // than an error.
        val refused = stored(null, null, null).also(::tick)
        assertEquals(0, refused[tracker.daysLeftKey])
        assertEquals(true, state(refused, 3))
        assertFalse(tracker.errorStateFlow.value)
    }

    @Test
    fun aFailedCheckShowsTheErrorAndTheNextTickRetries() = runTest {
        FirebaseFirestore.answerWrites(FirebaseFirestoreException.Code.UNAVAILABLE)
        val failed = stored(null, null, null)
        TrialStatusUpdater(tracker).update(failed)
        // After a failed write the key stays unset, so the next tick registers again.
        assertNull(failed[tracker.daysLeftKey])
        assertTrue(tracker.errorStateFlow.value)

        // answerWrites also empties the stored documents, so this create is not refused as a
        // duplicate.
        FirebaseFirestore.answerWrites(null)
        TrialStatusUpdater(tracker).update(failed)
        assertEquals(3, failed[tracker.daysLeftKey])
        assertFalse(tracker.errorStateFlow.value)
    }
}
