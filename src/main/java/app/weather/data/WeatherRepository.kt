/*
 * Each fetch sends one request carrying the device language and time zone, the three data sets to
 * return, an hour-aligned start time and a bearer header.
 */
package app.weather.data

import com.telvavo.trackntrail.data.WeatherAPI
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.TimeZone
import network.ApiSettings

/**
 * Fetches the current, hourly (from this hour on) and daily weather at a point.
 */
class WeatherRepository {
    private val weatherApi = ApiSettings.retrofitFor("weather").create(WeatherAPI::class.java)
    private val token = "YOUR_WEATHERKIT_TOKEN"

    /**
     * The start is now truncated to the hour, so 14:37:12Z is sent as 14:00:00Z.
     */
    suspend fun fetchWeather(latitude: Double, longitude: Double): WeatherAPI.Weather =
        weatherApi.fetchWeather(
            Locale.getDefault().language,
            latitude,
            longitude,
            "currentWeather,forecastDaily,forecastHourly",
            TimeZone.getDefault().id,
            Instant.now().truncatedTo(ChronoUnit.HOURS).toString(),
            "Bearer $token",
        )
}
