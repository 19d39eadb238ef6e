/*
 * The top-level weather screen checks, in order, fine-location permission, loading, and whether
 * current weather exists, and each failed check draws a substitute and returns early. After that,
 * it shows one pager page per daily forecast. Remembered state shared by all pages lives here: the
 * scroll lock, the location dialog flag and the weather icon font. A place picked in the search
 * sheet updates the view model location and closes the sheet.
 */
package app.weather.ui

import android.Manifest
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.viewmodel.compose.viewModel
import app.common.CommonHelpers
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.telvavo.trackntrail.R
import loading.LoadingScreen
import placeholder.NoWeatherData

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun WeatherScreen(paddingValues: PaddingValues) {
    val scrollEnabled = remember { mutableStateOf(true) }
    val showLocationDialog = remember { mutableStateOf(false) }
    val fontFamily = remember { FontFamily(Font(R.font.weather_icons)) }

    val permissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)
    // Without the permission, nothing below runs, not even the view model lookup.
    if (!permissionState.status.isGranted) {
        CommonHelpers.huntingForecastContent(permissionState)
        return
    }

    val viewModel: WeatherViewModel = viewModel()
    // While loading, the loading screen is given fetchWeather as its action.
    if (viewModel.isLoading.value) {
        LoadingScreen(Modifier.fillMaxSize()) { viewModel.fetchWeather() }
        return
    }

    // This check covers both a null weather object and a missing current weather.
    if (viewModel.getWeather()?.currentWeather == null) {
        NoWeatherData(Modifier.fillMaxSize())
        return
    }

    // The page count is read from the daily list, and zero pages are shown when it is absent.
    val pagerState = rememberPagerState { viewModel.getWeather()?.forecastDaily?.days?.size ?: 0 }
    val coroutineScope = rememberCoroutineScope()

    // When any page's hour row is pressed, scrollEnabled is false and swiping between pages is
    // blocked.
    HorizontalPager(state = pagerState, userScrollEnabled = scrollEnabled.value) { page ->
        ForecastPagerContent(
            paddingValues = paddingValues,
            scrollEnabled = scrollEnabled,
            viewModel = viewModel,
            fontFamily = fontFamily,
            coroutineScope = coroutineScope,
            pagerState = pagerState,
            showLocationDialog = showLocationDialog,
            pageIndex = page
        )
    }

    if (showLocationDialog.value) {
        renderSearchSheet(
            { showLocationDialog.value = false },
            { _: String, longitude: Double, latitude: Double ->
                viewModel.setLocation(latitude, longitude)
                // The callback receives longitude before latitude, and setLocation takes latitude
                // first.
                showLocationDialog.value = false
            }
        )
    }
}
