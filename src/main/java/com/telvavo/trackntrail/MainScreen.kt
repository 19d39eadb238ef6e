package com.telvavo.trackntrail

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.ContentHost
import app.settings.LayoutMode
import app.settings.LocationFetcher
import app.settings.TrialTracker
import app.support.AppUtils

/**
 * The app's one screen, in the app's theme: the tabs, the bottom bar and the prompts.
 */
@Composable
internal fun MainScreen(layoutMode: LayoutMode, locationFetcher: LocationFetcher, trialTracker: TrialTracker) {
    ContentHost.renderContent {
        AppUtils.mainScreen(viewModel(), layoutMode, locationFetcher, trialTracker)
    }
}
