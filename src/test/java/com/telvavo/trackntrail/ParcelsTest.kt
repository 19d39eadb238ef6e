/*
 * Tests the map tab's parcel feature against the stub server, with a fixed screen size and the
 * device placed inside a stub parcel. onMap writes the subscription flag into the trial tracker's
 * store before launch, then opens the map tab. It also lets the main looper run before handing
 * over the scenario. The tests check the raster tile overlay, taps outside and inside a parcel,
 * the unlock dialog for unpaid users, and one lookup run directly on a view model.
 * ParcelLookupFailureTest reuses these helpers with its own compose rule.
 */
package com.telvavo.trackntrail

import android.app.Application
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.map.markers.LoadParcelAtPoint
import app.map.markers.MapViewModel
import app.settings.TrialTracker
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The map tab's parcels, the device in Boulder, inside the stub server's parcel of Jordan Ellis. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ParcelsTest {
    @get:Rule
    var compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        TestSettings.tabsOnly()
        TestSettings.deviceAt(40.0149, -105.2706)
    }

    /** Runs the main looper and the screen until the condition holds, at most the given times 50 ms. */
    private fun run(times: Int, until: () -> Boolean): Boolean {
        repeat(times) {
            if (until()) return true
            // Advancing the paused main looper by 50 ms, letting compose settle, then sleeping 10
            // ms of real time gives work on other threads a chance to finish between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.waitForIdle()
            Thread.sleep(10)
        }
        return until()
    }

    /** The map tab, with the tracker's "has" flag (what the customer info stores) set as given. */
    fun onMap(paid: Boolean, block: (ActivityScenario<MainActivity>) -> Unit) = subscribed(paid).let { ActivityScenario.launch(MainActivity::class.java) }.use {
        compose.waitFor("Map")
        compose.onNodeWithContentDescription("Map").performClick()
        compose.waitFor("Property Lines")
        // The map screen reads the subscription flag from its store, on another thread.
        run(20) { false }
        block(it)
    }

    @Test
    fun aSubscriberSeesTheOverlayNoSheetOutsideAParcelAndTheSheetOfATappedOne() = onMap(paid = true) { scenario ->
        compose.onNodeWithContentDescription("Property Lines").performClick()
        lateinit var viewModel: MapViewModel
        var map: MapView? = null
        // The activity's ViewModelProvider gives the test a MapViewModel it can send camera events
        // to and read the selection from.
        scenario.onActivity { viewModel = ViewModelProvider(it)[MapViewModel::class.java] }
        // The sent lambda is handed the MapView, which lets the test read the map's raster sources
        // once the overlay is added.
        viewModel.cameraState.cameraEvents.trySend { map = it }
        compose.waitUntil { map?.mapboxMap?.rasterSources?.isNotEmpty() == true }
        val overlay = map!!.mapboxMap.rasterSources.single()
        // The tile URL must be built from the stub server's parcels address with the query
        // parameters shown, and the tiles must be 256 pixels.
        assertEquals(listOf("${StubApis.server.baseUrl()}parcels/tile/{z}/{x}/{y}?color=FFFF00&apikey=YOUR_API_KEY"), overlay.tiles.value)
        assertEquals(256L, overlay.tileSize.value)

        // No parcel there: the server answers 404, which leaves no selection and shows no toast.
        compose.onRoot().performTouchInput { click(center - Offset(300f, 300f)) }
        // A lookup has ended when the view model's scope has no child jobs left. Only after that
        // do the null selection and the absent toast mean anything.
        compose.waitUntil(10_000) { viewModel.viewModelScope.coroutineContext.job.children.none() }
        assertNull(viewModel.selectedParcel.value)
        assertNull(ShadowToast.getTextOfLatestToast())

        // The centre is the device's position inside the stub parcel, so its owners, address and
        // lot size appear in the sheet.
        compose.onRoot().performTouchInput { click(center) }
        compose.waitFor("Jordan Ellis, Riley Ellis")
        compose.onNodeWithText("1120 Pine St, Boulder, CO 80302", useUnmergedTree = true).assertExists()
        compose.onNodeWithText("Lot size: 2.40 acres", useUnmergedTree = true).assertExists()
    }

    @Test
    fun anUnpaidUserGetsTheUnlockDialogWhoseButtonStartsThePurchase() = onMap(paid = false) {
        compose.onNodeWithContentDescription("Property Lines").performClick()
        compose.onNodeWithText("Unlock Property Data").assertExists()
        compose.onNodeWithText("Start Subscription").performClick()
        compose.waitForToast("The subscription could not be started: ")
    }

    @Test
    fun theLookupSendsLongitudeFirstKeepsThePointAsLonLatAndClearsTheToastFlag() = runBlocking {
        val viewModel = MapViewModel()
        viewModel.toastPending.value = true
        // Point.fromLngLat takes longitude first, and the found location must keep that order as a
        // (longitude, latitude) pair.
        LoadParcelAtPoint(viewModel, Point.fromLngLat(-109.55, 38.5725))()
        val found = viewModel.selectedParcel.value!!
        assertEquals("Red Rock Land Holdings LLC", found.parcels.single().owner.names.single().fullName)
        assertEquals(Pair(-109.55, 38.5725), found.location)
        // A successful lookup clears toastPending too.
        assertEquals(false, viewModel.toastPending.value)
    }

    fun subscribed(has: Boolean) = runBlocking {
        val tracker = TrialTracker.getInstance(app)
        // The with block brings the tracker's store and its hasTrialId key into scope.
        with(tracker) { tracker.context.subscriptionStore.edit { it[hasTrialId] = has } }
    }
}

/** The parcels API out of reach: a tap in parcel mode shows the failure toast. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ParcelLookupFailureTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aFailedLookupShowsTheToastOnce() = ParcelsTest().run {
        compose = this@ParcelLookupFailureTest.compose
        setUp()
        // Nothing listens there; the parcels Retrofit is built with it when the map first opens.
        System.setProperty("api.parcels", "http://127.0.0.1:1/")
        onMap(paid = true) { scenario ->
            compose.onNodeWithContentDescription("Property Lines").performClick()
            compose.onRoot().performTouchInput { click(center) }
            compose.waitForToast("The parcel could not be loaded")
            scenario.onActivity { assertFalse(ViewModelProvider(it)[MapViewModel::class.java].toastPending.value) }
            // A cleared toastPending together with a count of one shows the failure was reported a
            // single time.
            assertEquals(1, ShadowToast.shownToastCount())
        }
    }
}
