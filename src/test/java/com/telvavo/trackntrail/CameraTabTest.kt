/*
 * Robolectric tests that drive the camera tab through MainActivity on a fixed 411x891dp screen.
 * Each test starts from cleared subscription and marker stores, Firestore writes that succeed and
 * zero blood pixels. It then taps through the UI and polls with until, which moves both the
 * compose clock and the main looper. DeviceShadows provide GL results and camera frames: a test
 * sets bloodPixels, calls deliverFrame to push a frame through the tracker and reads uniforms to
 * see what the shader was given.
 */
package com.telvavo.trackntrail

import android.app.Application
import android.content.Intent
import android.graphics.SurfaceTexture
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Vibrator
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.settings.LayoutMode
import app.settings.TrialTracker
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.telvavo.trackntrail.data.MarkerDatabase.Marker
import com.telvavo.trackntrail.data.MarkerDatabase.MarkerType
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVibrator

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CameraTabTest {
    /**
     * An empty rule is used because ActivityScenario launches the activity itself; the rule only
     * finds and clicks nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Every test starts from the same state. The subscription store is reached inside
     * with(tracker) because it is an extension the tracker declares. Firestore writes are answered
     * with no error code.
     */
    @Before
    fun freshDevice() = runBlocking {
        TestSettings.tabsOnly()
        val tracker = TrialTracker.getInstance(app)
        with(tracker) { tracker.context.subscriptionStore.edit { it.clear() } }
        // Before any activity exists, LayoutMode.instance may be null, and then no marker store is
        // cleared.
        LayoutMode.instance?.run { context.markerStore.edit { it.clear() } }
        FirebaseFirestore.answerWrites(null)
        DeviceShadows.bloodPixels = 0
    }

    /**
     * This allows up to 300 rounds of 50 ms of compose clock and looper time, 15 s in all. The
     * real 10 ms sleep gives other threads time to run. It fails with "timed out" if the condition
     * never holds.
     */
    private fun until(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * The TextureView appears only after the Camera tab composes, so the depth-first search of the
     * decor view is retried until it finds one.
     */
    private fun openCamera(scenario: ActivityScenario<MainActivity>) {
        compose.waitFor("Camera")
        compose.onNodeWithContentDescription("Camera").performClick()
        // The display's surface appears: PreviewView hands it to the camera and the effect.
        var preview: TextureView? = null
        fun find(view: View): TextureView? = view as? TextureView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        until { scenario.onActivity { preview = find(it.window.decorView) }; preview != null }
        // The test fires the availability callback itself with texture name 0 and a 480x640 size.
        preview!!.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 480, 640)
    }

    @Test
    fun theCameraTabTracksSavesABloodMarkerAndMailsTheReport() {
        // These coordinates are the ones the stored marker must carry.
        val gps = LocationManager.GPS_PROVIDER
        with(shadowOf(app.getSystemService(LocationManager::class.java))) {
            setProviderEnabled(gps, true)
            setLastKnownLocation(gps, Location(gps).apply { latitude = 45.5; longitude = -93.25; time = 1 })
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openCamera(scenario)
            // One tap moves the mode from LOW. The check below expects sensitivityMode 1, and the
            // report later says HIGH.
            compose.onNodeWithText("Sensitivity: LOW").performClick()
            compose.onNodeWithContentDescription("Torch").performClick().assertIsOn()
            // Each round delivers one frame, then reads the last sensitivityMode uniform the GL
            // layer received.
            until { DeviceShadows.deliverFrame(); DeviceShadows.uniforms["sensitivityMode"] == 1 }
            // The trial's tick counts today's free time down while tracking.
            until { compose.onAllNodesWithText("Free tracking left today: 4:5", substring = true).fetchSemanticsNodes().isNotEmpty() }

            compose.onNodeWithText("Blood marker here").performClick()
            val layoutMode = LayoutMode.instance!!
            var stored: Set<String>? = null
            // This polls the marker store's first emission until the markers set is non-empty.
            until { stored = runBlocking { with(layoutMode) { context.markerStore.data.first()[markersKey] } }; !stored.isNullOrEmpty() }
            // single() also requires that exactly one marker was saved. The expected marker reuses
            // the stored id, so only the type and coordinates are really compared.
            val marker = layoutMode.gson.fromJson(stored!!.single(), Marker::class.java)
            assertEquals(Marker(MarkerType.Blood, 45.5, -93.25, marker.id), marker)

            compose.onNodeWithContentDescription("Settings").performClick()
            compose.onNodeWithText("Send report").performClick()
            var mail: Intent? = null
            // The weather tab's permission request may come first.
            until { DeviceShadows.deliverFrame(); mail = shadowOf(app).nextStartedActivity; mail?.action == Intent.ACTION_SEND_MULTIPLE }
            mail!!
            assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
            // The send intent must carry exactly two attachment URIs.
            assertEquals(2, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.size)
            val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
            // The whole text is the failure message, so a mismatch shows what the report
            // contained.
            assertTrue(text, "Sensitivity mode: HIGH" in text && "Torch: true" in text && "App version: 1.0" in text)
        }
    }

    /**
     * No camera surface is ever given here. Send report must therefore start no multi-attachment
     * send and leave its button enabled.
     */
    @Test
    fun aReportBeforeTheDetectorExistsSendsNothingAndStaysAvailable() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor("Camera")
            compose.onNodeWithContentDescription("Camera").performClick()
            compose.onNodeWithContentDescription("Settings").performClick()
            compose.onNodeWithText("Send report").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Send report").assertIsEnabled()
            // The sequence drains every recorded started activity until none is left.
            assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.action == Intent.ACTION_SEND_MULTIPLE })
        }
    }

    @Test
    fun vibrationFollowsBloodWhileTrackingAndStopsWithTracking() {
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openCamera(scenario)
            compose.onNodeWithContentDescription("Vibrate").performClick()
            // With 12 blood pixels in each mapped result, frames are delivered until the vibrator
            // reports vibrating.
            DeviceShadows.bloodPixels = 12
            until { DeviceShadows.deliverFrame(); vibrator.isVibrating }
            // Leaving for the Weather tab has to stop tracking and with it the vibration.
            compose.onNodeWithContentDescription("Weather").performClick()
            compose.waitForIdle()
            // The sleeps let in-flight work finish. After the shadow's state is reset, any
            // vibration in the next 100 ms would make the check fail.
            Thread.sleep(50)
            ShadowVibrator.reset()
            Thread.sleep(100)
            assertFalse(vibrator.isVibrating)
        }
    }

    @Test
    fun anUnpaidDevicePastItsTimeSeesTheTrialPromptAndAnErrorOffersTryAgain() {
        val tracker = TrialTracker.getInstance(app)
        runBlocking {
            with(tracker) {
                // The stored state gives two free days, no tracked time and today as the previous
                // day. So the tab shows "Free days left: 2" and Go Pro instead of the sensitivity
                // control.
                context.subscriptionStore.edit {
                    it[daysLeftKey] = 2
                    it[trackerTimeKey] = 0L
                    it[previousDayKey] = currentDate()
                }
            }
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor("Camera")
            compose.onNodeWithContentDescription("Camera").performClick()
            until { compose.onAllNodesWithText("Free days left: 2", substring = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Go Pro").assertExists()
            compose.onNodeWithText("Sensitivity: LOW").assertDoesNotExist()

            // A new install whose registration fails: the error and "Try again", which retries.
            // Off the main thread: the store runs the app's own edits there, which a blocking edit would hold.
            val cleared = thread { runBlocking { with(tracker) { context.subscriptionStore.edit { it.clear() } } } }
            until { !cleared.isAlive }
            // The cleared store counts as a new install. Its registration write now fails with
            // UNAVAILABLE, which brings up Try again.
            FirebaseFirestore.answerWrites(FirebaseFirestoreException.Code.UNAVAILABLE)
            until { compose.onAllNodesWithText("Try again").fetchSemanticsNodes().isNotEmpty() }
            // Writes succeed again before the retry, so the tap can register.
            FirebaseFirestore.answerWrites(null)
            compose.onNodeWithText("Try again").performClick()
            // A successful registration stores 3 free days, after which the tracking controls
            // appear.
            until { runBlocking { with(tracker) { context.subscriptionStore.data.first()[daysLeftKey] } } == 3 }
            compose.onNodeWithText("Sensitivity: LOW").assertExists()
        }
    }
}
