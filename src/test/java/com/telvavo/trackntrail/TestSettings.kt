package com.telvavo.trackntrail

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.settings.SettingsStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The app's "settings" store for tests. It outlives each test in the JVM, so tests start from
 * cleared settings; tabsOnly also has the onboarding and the feedback prompt done.
 */
object TestSettings {
    val store: SettingsStore get() = SettingsStore.getInstance(ApplicationProvider.getApplicationContext())

    fun edit(change: (MutablePreferences) -> Unit = {}): Preferences = runBlocking {
        with(store) { store.context.dataStore.edit(change) }
    }

    /**
     * The stored settings, read without an edit: DataStore runs an edit's change in its caller's
     * context, so a blocking edit on the main thread would wait for the app's own edits forever.
     */
    fun stored(): Preferences = runBlocking { with(store) { store.context.dataStore.data.first() } }

    /** The device allows fine location and has this last GPS fix. */
    fun deviceAt(latitude: Double, longitude: Double) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; time = 1
        })
    }

    fun tabsOnly() = edit {
        it.clear()
        it[store.showOnboardingKey] = false
        it[store.doNotShowFeedbackDialogKey] = true
    }
}

/** Waits for a toast that starts with this text, running the main looper: the purchases package answers after real delays. */
fun ComposeTestRule.waitForToast(text: String) = waitUntil(30_000) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    ShadowToast.getTextOfLatestToast()?.startsWith(text) == true
}

/** Waits for a text or content description, which may show only once the app's stores answer. */
fun ComposeTestRule.waitFor(label: String) = try {
    waitUntil(10_000) { onAllNodes(hasText(label) or hasContentDescription(label), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
} catch (timeout: ComposeTimeoutException) {
    throw AssertionError("\"$label\" not shown; the screen:\n" + onAllNodes(isRoot())[0].printToString(), timeout)
}
