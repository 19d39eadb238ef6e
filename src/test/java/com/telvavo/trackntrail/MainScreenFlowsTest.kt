/*
 * Drives the main screen's first-run and feedback flows end to end, and each test starts from
 * cleared settings. The referral tests walk the onboarding form from its Start prompt through
 * valid, empty and unknown codes, then check what reaches the settings store. The feedback tests
 * seed the prompt's countdown and the onboarding flag. They then follow the prompt's answers to a
 * relaunch, an email chooser or a direct run of the feedback gate.
 */
package com.telvavo.trackntrail

import android.content.Intent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.compose.runtime.mutableStateOf
import app.feedback.runFeedbackGate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenFlowsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val store = TestSettings.store

    /**
     * Runs one blocking edit of the shared settings store; the default change writes nothing.
     */
    private fun settings(change: (MutablePreferences) -> Unit = {}) = TestSettings.edit(change)

    @Before
    fun freshSettings() {
        settings { it.clear() }
    }

    private fun launch() = ActivityScenario.launch(MainActivity::class.java)

    /**
     * Opens the referral form and blocks for up to 5 seconds until its title shows, so later
     * lookups by text can find the form's fields.
     */
    private fun startForm() {
        compose.onNodeWithText("Start").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("Referral code").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun promptStartsTheReferralFormAndAValidCodeIsStored() {
        launch().use {
            startForm()
            compose.onNodeWithText("Referral or affiliate code").performTextInput("trail10")
            compose.onNodeWithText("Submit").performClick()
            compose.waitUntil(5000) { compose.onAllNodesWithText("Code saved").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("OK").performClick()
            // Right after OK the tab bar is still absent, and the onboarding flag is written
            // asynchronously. The test therefore polls the store until the flag is false before it
            // reads the saved keys.
            compose.onNodeWithText("Weather").assertDoesNotExist()
            compose.waitUntil(5000) { TestSettings.stored()[store.showOnboardingKey] == false }
            // One snapshot serves all three asserts: the code trail10 must be stored with the id
            // aff_1001 alongside it.
            val saved: Preferences = TestSettings.stored()
            assertEquals("trail10", saved[store.affiliateCodeKey])
            assertEquals("aff_1001", saved[store.affiliateIdKey])
            assertEquals(false, saved[store.showOnboardingKey])
        }
    }

    @Test
    fun emptyAndUnknownCodesKeepTheForm() {
        launch().use {
            startForm()
            compose.onNodeWithText("Submit").performClick()
            // An empty submit shows its message at once, with no wait, while the unknown code's
            // message can take up to 5 seconds to appear.
            compose.onNodeWithText("Enter a code.").assertExists()
            compose.onNodeWithText("Referral or affiliate code").performTextInput("NOSUCHCODE")
            compose.onNodeWithText("Submit").performClick()
            compose.waitUntil(5000) { compose.onAllNodesWithText("This code is not valid.").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Close").performClick()
            // The tab bar's Tutorial tab is still absent after Close, which shows that onboarding
            // has not ended.
            compose.onNodeWithText("Tutorial", useUnmergedTree = true).assertDoesNotExist()
        }
    }

    @Test
    fun tutorialTabShowsTheOverview() {
        TestSettings.tabsOnly()
        launch().use {
            compose.waitFor("Tutorial")
            compose.onNodeWithContentDescription("Tutorial").performClick()
            compose.waitFor("How it works")
            // The trial line is matched in full, so any change to its wording or to the trial
            // counts this test starts with fails here.
            compose.onNodeWithText("Trial: 3 days left, 5:00 of tracking left today.").assertExists()
        }
    }

    @Test
    fun feedbackPromptOpensWhenTheCountdownEndsAndRemindMeLaterAsksAgain() {
        // A countdown value of 1 with onboarding done still opens the prompt on this launch. The
        // second launch checks that Remind me later left the prompt able to show again.
        settings { it[store.showOnboardingKey] = false; it[store.feedbackDialogCountKey] = 1 }
        launch().use {
            compose.waitFor("Enjoying Track 'n' Trail?")
            compose.onNodeWithText("Remind me later").performClick()
            compose.onNodeWithText("Enjoying Track 'n' Trail?", useUnmergedTree = true).assertDoesNotExist()
        }
        launch().use { compose.waitFor("Enjoying Track 'n' Trail?") }
    }

    @Test
    fun sendingFeedbackOpensAnEmailAndThePromptIsNotShownAgain() {
        settings { it[store.showOnboardingKey] = false; it[store.feedbackDialogCountKey] = 0 }
        launch().use {
            compose.waitFor("Enjoying Track 'n' Trail?")
            compose.onNodeWithText("\uD83D\uDE15 Not really").performClick()
            compose.onNodeWithText("Send feedback?").assertExists()
            compose.onNodeWithText("Yes").performClick()
            // The app stores its answer, then opens the chooser.
            var chooser: Intent? = null
            // Each read of nextStartedActivity takes the next started intent off the queue.
            // Intents started before the chooser are dropped, and the loop ends only on an
            // ACTION_CHOOSER intent.
            compose.waitUntil(5000) { chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER }
            assertEquals(true, TestSettings.stored()[store.doNotShowFeedbackDialogKey])
            val mail = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SENDTO, mail.action)
        }
        // Not shown again: the countdown no longer runs and stays off 0.
        runBlocking { runFeedbackGate(store, mutableStateOf(false)) }
        assertTrue(runBlocking { store.readFeedbackDialogCount() } > 0)
    }
}
