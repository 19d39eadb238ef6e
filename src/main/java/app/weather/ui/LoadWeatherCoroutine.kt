package app.weather.ui

import app.settings.LocationFetcher
import app.weather.data.WeatherRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Uses the stored location, falling back to the device's current location. If neither is
 * available, nothing is fetched, but loading is still marked finished.
 */
suspend fun CoroutineScope.loadWeatherCoroutine(viewModel: WeatherViewModel) {
    try {
        val current =
            viewModel
                .location
                ?: LocationFetcher()
                    .getCurrentLocation()

        if (current != null) {
            viewModel.locationState.value = current

            val newWeather =
                WeatherRepository()
                    .fetchWeather(current.first, current.second)

            newWeather.also {
                viewModel.weather.value = it
            }

            // The geocode text is written to summary only after the weather value is published.
            viewModel.apiHelper.fetchGeocode(
                current.first, current.second
            ).also {
                viewModel.summary.value = it
            }
        }
    } catch (e: Throwable) {
        // Any failure sets isLoading to true and skips the final false below.
        viewModel.isLoading.value = true
        return
    }

    viewModel.isLoading.value = false
}
