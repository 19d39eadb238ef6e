package com.telvavo.trackntrail

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.settings.SettingsStore
import kotlinx.coroutines.runBlocking

/**
 * The app's "settings" store for tests. It outlives each test in the JVM, so tests start from
 * cleared settings; tabsOnly also has the onboarding and the feedback prompt done.
 */
object TestSettings {
    val store: SettingsStore get() = SettingsStore.getInstance(ApplicationProvider.getApplicationContext())

    fun edit(change: (MutablePreferences) -> Unit = {}): Preferences = runBlocking {
        with(store) { store.context.dataStore.edit(change) }
    }

    fun tabsOnly() = edit {
        it.clear()
        it[store.showOnboardingKey] = false
        it[store.doNotShowFeedbackDialogKey] = true
    }
}
