/*
 * Covers the map tab's markers under Robolectric. Before each test, tabs are enabled and the
 * device is granted fine location with a fixed last fix. Most tests open the map through onMap and
 * act through the UI. They then compare the LayoutMode singleton's markers flow with the number of
 * PointAnnotation nodes drawn. The last test drives LayoutMode directly against its preferences
 * file to check the id migration and what a restart would read.
 */
package com.telvavo.trackntrail

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.datastore.preferences.core.PreferencesFileSerializer
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.settings.LayoutMode
import com.telvavo.trackntrail.data.MarkerDatabase.Marker
import com.telvavo.trackntrail.data.MarkerDatabase.MarkerType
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
class MapTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() = runBlocking {
        TestSettings.tabsOnly()
        // Clearing the shared instance keeps an earlier test's LayoutMode from being read.
        // stored() then needs the activity to have set a new one, or its !! throws.
        LayoutMode.instance = null
        TestSettings.deviceAt(45.5, -93.25)
    }

    private fun stored() = runBlocking { LayoutMode.instance!!.markers.first() }

    /**
     * Launches the activity, switches to the Map tab and waits for the given label before running
     * the block. The permission test passes the permission page's title instead of the default Add
     * Marker.
     */
    private fun onMap(shows: String = "Add Marker", block: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use {
        compose.waitFor("Map")
        compose.onNodeWithContentDescription("Map").performClick()
        compose.waitFor(shows)
        block()
    }

    /** Picks the marker type with this index in the open type dialog, then OK. */
    private fun choose(index: Int) {
        // Clickable nodes inside a dialog are taken in order. A MarkerType ordinal picks the right
        // row only while the dialog lists the types in enum order with nothing clickable before
        // them.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[index].performClick()
        compose.onNodeWithText("OK").performClick()
    }

    private fun annotations(count: Int) = compose.onAllNodesWithTag("PointAnnotation").assertCountEquals(count)

    @Test
    fun aTapOnTheMapAndTentAddAShownMarkerThere() = onMap {
        // A tap at the screen centre lands near the device's location, and the assertions accept
        // that within 0.01 degrees.
        compose.onRoot().performTouchInput { click(center) }
        choose(MarkerType.Tent.ordinal)
        compose.waitUntil { stored().isNotEmpty() }
        val marker = stored().single()
        assertEquals(MarkerType.Tent, marker.type)
        assertEquals(45.5, marker.latitude, 0.01)
        assertEquals(-93.25, marker.longitude, 0.01)
        annotations(1)
    }

    @Test
    fun addMarkerSavesOneAtTheCurrentLocation() = onMap {
        compose.onNodeWithContentDescription("Add Marker").performClick()
        choose(MarkerType.Tree.ordinal)
        compose.waitUntil { stored().isNotEmpty() }
        // A marker added from the button takes the last fix exactly, so no tolerance is used here.
        assertEquals(listOf(Triple(MarkerType.Tree, 45.5, -93.25)), stored().map { Triple(it.type, it.latitude, it.longitude) })
        annotations(1)
    }

    @Test
    fun aTappedMarkerChangesTypeThenIsDeleted() = onMap {
        // The marker is inserted straight into LayoutMode, so the screen must pick it up from the
        // flow before its annotation can be tapped.
        runBlocking { LayoutMode.instance!!.insertMarker(Marker(MarkerType.Normal, 45.5, -93.25)) }
        compose.onNodeWithTag("PointAnnotation").performClick()
        compose.onNodeWithText("Change Type").performClick()
        choose(MarkerType.Blood.ordinal)
        compose.waitUntil { stored().single().type == MarkerType.Blood }
        annotations(1)
        compose.onNodeWithTag("PointAnnotation").performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil { stored().isEmpty() }
        annotations(0)
    }

    @Test
    fun aTapWithNoTypeChosenAddsNothing() = onMap {
        compose.onRoot().performTouchInput { click(center) }
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("OK").assertDoesNotExist()
        // Read right after Cancel: an empty list and no annotation show that the cancelled dialog
        // added nothing.
        assertEquals(emptyList<Marker>(), stored())
        annotations(0)
    }

    @Test
    fun thePermissionPageShowsWhileLocationIsMissing() {
        // Denying fine location after setUp granted it leaves the permission page up, so onMap
        // waits for that page's title instead of Add Marker.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        onMap("Hunting Map") {
            compose.onNodeWithText("Hunting Map").assertExists()
            compose.onNodeWithText("Request missing location permission").assertExists()
        }
    }

    @Test
    fun theMigrationGivesIdsOnlyOnceAndMarkersStayInTheFile() = runBlocking {
        val file = app.preferencesDataStoreFile("markers")
        val layoutMode = LayoutMode(app)
        val old = """{"type":"Tent","latitude":1.0,"longitude":2.0}"""
        file.parentFile!!.mkdirs()
        // Writes an entry in the old form, a JSON marker with no id, straight into the DataStore
        // file before load reads it.
        file.outputStream().use { PreferencesFileSerializer.writeTo(mutablePreferencesOf(layoutMode.markersKey to setOf(old)), it) }
        layoutMode.load(app)
        val ids = layoutMode.markers.first().map { it.id }
        layoutMode.load(app)
        assertTrue(ids.single() != null)
        // A second load must leave the first load's id unchanged.
        assertEquals(ids, layoutMode.markers.first().map { it.id })
        // What a restart would read: the file itself holds the markers, the added one too.
        layoutMode.insertMarker(Marker(MarkerType.Normal, 3.0, 4.0))
        val saved = file.inputStream().use { PreferencesFileSerializer.readFrom(it) }[layoutMode.markersKey]!!
        // The file, parsed back with LayoutMode's gson, must hold both ids. The inserted marker is
        // taken as the list's second entry.
        assertEquals(setOf(ids.single(), layoutMode.markers.first()[1].id), saved.map { layoutMode.gson.fromJson(it, Marker::class.java).id }.toSet())
    }
}
