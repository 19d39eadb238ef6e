/*
 * Declares a Retrofit endpoint that fetches weather for a coordinate, plus the data classes its
 * response body is mapped into. Callers invoke the suspend method from a coroutine and get back a
 * Weather whose optional sections hold current conditions, daily forecasts and hourly forecasts.
 */
package com.telvavo.trackntrail.data

import com.telvavo.trackntrail.utils.DontObfuscate
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface WeatherAPI {
    /**
     * Language, latitude and longitude are inserted into the URL path, and the next three values
     * become query parameters. The authorization value is sent unchanged as the header, so it must
     * already contain any scheme prefix. A non-success response is thrown as an exception instead
     * of being returned.
     */
    @GET("v1/weather/{language}/{latitude}/{longitude}")
    suspend fun fetchWeather(
        @Path("language") language: String,
        @Path("latitude") latitude: Double,
        @Path("longitude") longitude: Double,
        @Query("dataSets") dataSets: String,
        @Query("timezone") timezone: String,
        @Query("hourlyStart") hourlyStart: String,
        @Header("Authorization") authorization: String
    ): Weather

    /**
     * Every section is nullable, so callers must check each one before use. forecastNextHour and
     * weatherAlerts are typed Any?, so their contents have no fixed structure here.
     */
    @DontObfuscate
    data class Weather(
        val currentWeather: CurrentWeather?,
        val forecastDaily: DailyForecast?,
        val forecastHourly: HourlyForecast?,
        val forecastNextHour: Any?,
        val weatherAlerts: Any?
    )

    @DontObfuscate
    data class CurrentWeather(
        val name: String,
        val metadata: Metadata,
        val asOf: String,
        val cloudCover: Double,
        val cloudCoverLowAltPct: Double,
        val cloudCoverMidAltPct: Double,
        val cloudCoverHighAltPct: Double,
        val conditionCode: String,
        val daylight: Boolean,
        val humidity: Double,
        val precipitationIntensity: Double,
        val pressure: Double,
        val pressureTrend: String,
        val temperature: Double,
        val temperatureApparent: Double,
        val temperatureDewPoint: Double,
        val uvIndex: Int,
        val visibility: Double,
        val windDirection: Double,
        val windGust: Double,
        val windSpeed: Double
    )

    @DontObfuscate
    data class DailyForecast(
        val days: List<DayWeatherConditions>
    )

    /**
     * Times such as forecastStart, sunrise and sunset stay as raw strings, so any date parsing is
     * up to the caller.
     */
    @DontObfuscate
    data class DayWeatherConditions(
        val metadata: Metadata,
        val conditionCode: String,
        val forecastStart: String,
        val temperatureMax: Double,
        val temperatureMin: Double,
        val daytimeForecast: DayPartForecast,
        val precipitationChance: Double,
        val sunrise: String,
        val sunset: String,
        val moonPhase: String
    )

    @DontObfuscate
    data class HourlyForecast(
        val hours: List<HourWeatherConditions>
    )

    @DontObfuscate
    data class HourWeatherConditions(
        val forecastStart: String,
        val windDirection: Int,
        val windSpeed: Double,
        val temperature: Double,
        val precipitationChance: Double,
        val conditionCode: String,
        val daylight: Boolean
    )

    /**
     * Both CurrentWeather and each DayWeatherConditions carry this Metadata. Its times are also
     * raw strings.
     */
    @DontObfuscate
    data class Metadata(
        val attributionURL: String,
        val expireTime: String,
        val latitude: Double,
        val longitude: Double,
        val readTime: String,
        val reportedTime: String,
        val units: String,
        val version: Int,
        val sourceType: String
    )

    @DontObfuscate
    data class DayPartForecast(
        val windSpeed: Double,
        val windDirection: Int,
    )
}
