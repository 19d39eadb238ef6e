/*
 * Fills a WeatherViewModel's state for the weather screen. It uses the chosen location, or else
 * the device's current one, then stores that location, the fetched weather and a geocoded summary.
 * isLoading is cleared only when this runs to the end.
 */
package app.weather.ui

import app.settings.LocationFetcher
import app.weather.data.WeatherRepository
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadWeatherCoroutine(viewModel: WeatherViewModel) {
    try {
        val location =
            viewModel
                .location
                ?: LocationFetcher()
                    .getCurrentLocation()

        // With no location nothing is fetched, and the previous weather and summary are kept.
        if (location != null) {
            viewModel.locationState.value = location

            viewModel.weather.value =
                WeatherRepository()
                    .fetchWeather(location.first, location.second)

            viewModel.apiHelper.fetchGeocode(
                location.first, location.second
            ).also {
                viewModel.summary.value = it
            }
        }
    } catch (e: Throwable) {
        viewModel.isLoading.value = true
        return
    }

    viewModel.isLoading.value = false
}
