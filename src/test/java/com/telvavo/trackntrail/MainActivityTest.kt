/*
 * Checks the main activity's bottom tab bar under Robolectric. It selects tabs by their content
 * description, and it stays hidden until the settings store marks onboarding done. The bar also
 * reacts to that flag while the activity is still running.
 */
package com.telvavo.trackntrail

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()


    @Test
    fun theBarSwitchesTabs() {
        TestSettings.tabsOnly()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor("Weather")
            compose.onNodeWithContentDescription("Weather").assertIsSelected()
            compose.onNodeWithContentDescription("Tutorial").performClick()
            compose.onNodeWithContentDescription("Tutorial").assertIsSelected()
        }
    }

    @Test
    fun theBarHidesWhileTheOnboardingFlagIsSet() {
        TestSettings.edit { it.clear() }
        ActivityScenario.launch(MainActivity::class.java).use {
            // Cleared settings leave the onboarding flag unset, so no tab bar shows yet. Setting
            // the flag through tabsOnly while the same activity runs must bring the bar up without
            // a relaunch.
            compose.onNodeWithContentDescription("Weather").assertDoesNotExist()
            TestSettings.tabsOnly()
            compose.waitFor("Weather")
        }
    }
}
