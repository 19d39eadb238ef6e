package com.telvavo.trackntrail

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.settings.SettingsStore
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun setOnboarding(show: Boolean?) = runBlocking {
        val store = SettingsStore.getInstance(ApplicationProvider.getApplicationContext())
        with(store) { store.context.dataStore.edit { if (show == null) it.clear() else it[showOnboardingKey] = show } }
    }

    @Test
    fun theBarSwitchesTabs() {
        setOnboarding(false)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithContentDescription("Weather").assertIsSelected()
            compose.onNodeWithContentDescription("Tutorial").performClick()
            compose.onNodeWithContentDescription("Tutorial").assertIsSelected()
        }
    }

    @Test
    fun theBarHidesWhileTheOnboardingFlagIsSet() {
        setOnboarding(null)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithContentDescription("Weather").assertDoesNotExist()
            setOnboarding(false)
            compose.waitUntil(5000) { compose.onAllNodesWithContentDescription("Weather").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
