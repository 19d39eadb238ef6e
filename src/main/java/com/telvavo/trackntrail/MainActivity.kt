/*
 * Sets up the app's only screen: it locks the orientation to portrait, gets the shared LayoutMode
 * (creating and loading it on first use), builds the location and trial helpers, and hands all
 * three to MainScreen as Compose content.
 */
package com.telvavo.trackntrail

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import kotlinx.coroutines.runBlocking
import app.settings.LayoutMode
import app.settings.LocationFetcher
import app.settings.TrialTracker

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Shared instance is created once; a fresh one is loaded synchronously before use.
        val layoutMode = LayoutMode.instance ?: synchronized(LayoutMode) {
            // The lock re-checks the instance so that two concurrent first calls cannot each
            // create and publish their own instance.
            LayoutMode.instance ?: LayoutMode(this).also { created ->
                LayoutMode.instance = created
                // runBlocking holds onCreate until load returns, so MainScreen never gets a new
                // instance before load has finished.
                runBlocking { created.load(this@MainActivity) }
            }
        }
        // A new LocationFetcher is built on every onCreate, including when the activity is
        // recreated.
        val locationFetcher = LocationFetcher()
        val trialTracker = TrialTracker.getInstance(this)
        enableEdgeToEdge()
        setContent {
            MainScreen(layoutMode, locationFetcher, trialTracker)
        }
    }
}
