/*
 * Tests the weather tab by launching MainActivity under Robolectric with a location placed in the
 * shadow LocationManager, then waiting for texts to appear. The expected high and weekday are
 * computed from the same WeatherRepository rather than written as fixed strings. The last two
 * tests skip the loading path: they set a WeatherViewModel's state by hand or pass data to the
 * composables directly, and replace the activity's content with them.
 */
package com.telvavo.trackntrail

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import app.weather.data.WeatherRepository
import app.weather.ui.ForecastPagerContent
import app.weather.ui.WeatherForecast
import app.weather.ui.WeatherViewModel
import app.weather.ui.renderHourConditions
import com.telvavo.trackntrail.data.WeatherAPI
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.DateUtils

@RunWith(RobolectricTestRunner::class)
class WeatherTabTest {
    /**
     * An empty rule starts no activity itself, so each test launches its own through
     * ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSettings.tabsOnly()
    }

    private fun device(latitude: Double?, longitude: Double = 0.0) {
        // Permission is granted even when no fix is set, so the null-latitude case tests a missing
        // fix rather than a refused permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        if (latitude != null) shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude; it.time = 1 })
    }

    /**
     * Passes once at least one node shows exactly this text, and fails the test after 10 000 ms.
     */
    private fun waitForText(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The first day's high in °F and weekday, as the stub forecasts them for the point. */
    private fun firstDay(latitude: Double, longitude: Double): List<String> = runBlocking {
        // Example: a temperatureMax of 20.0 gives 20 × 1.8 + 32 = 68, cut to "68°"; the weekday is
        // formatted in a US locale, such as "Wed".
        val day = WeatherRepository().fetchWeather(latitude, longitude).forecastDaily!!.days[0]
        listOf("${(day.temperatureMax * 1.8 + 32).toInt()}°", SimpleDateFormat("EEE", Locale.US).format(DateUtils.parseDate(day.forecastStart)!!))
    }

    @Test
    fun theTabShowsTheForecastForTheDevicesPlace() {
        device(40.02, -105.27)
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Boulder, Colorado, United States")
            // The same text can appear in more than one node, so only the first match has to
            // exist.
            firstDay(40.02, -105.27).forEach { compose.onAllNodesWithText(it).onFirst().assertExists() }
            compose.waitFor("wind direction")
        }
    }

    @Test
    fun aSearchedPlaceReplacesTheForecast() {
        device(40.02, -105.27)
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Boulder, Colorado, United States")
            compose.onNodeWithText("Boulder, Colorado, United States").performClick()
            // Only part of the name is typed, so the place comes from the search suggestions
            // rather than an exact match.
            compose.onNode(hasSetTextAction()).performTextInput("Hyde P")
            waitForText("Hyde Park, Austin, TX, USA")
            compose.onNodeWithText("Hyde Park, Austin, TX, USA").performClick()
            waitForText("Austin, Texas, United States")
            firstDay(30.3052, -97.7286).forEach { compose.onAllNodesWithText(it).onFirst().assertExists() }
        }
    }

    @Test
    fun noLocationGivesNoDataAndAFailedLoadOffersRetry() {
        device(null)
        // A fix is missing, so the tab reports that it has no data instead of offering a retry.
        ActivityScenario.launch(MainActivity::class.java).use { waitForText("No weather data") }
        device(40.02, -105.27)
        val weatherApi = System.getProperty("api.weather")
        // The first load goes to an address on the local host and is expected to fail there, which
        // brings up Retry.
        System.setProperty("api.weather", "http://127.0.0.1:9/")
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                waitForText("Retry")
                // The address is restored before Retry is clicked, so the second load reaches the
                // working service.
                System.setProperty("api.weather", weatherApi)
                compose.onNodeWithText("Retry").performClick()
                waitForText("Boulder, Colorado, United States")
            }
        } finally {
            // Restores the address even when a wait times out, so later tests are not left with
            // the failing one.
            System.setProperty("api.weather", weatherApi)
        }
    }

    /**
     * Launches MainActivity and replaces its whole content with the given composable.
     */
    private fun show(content: @Composable () -> Unit) =
        ActivityScenario.launch(MainActivity::class.java).onActivity { it.setContent { content() } }

    /**
     * Works on a clone, so the shared calendar keeps its hour; the time becomes an ISO instant
     * string.
     */
    private fun hour(at: Calendar, hour: Int, celsius: Double) =
        WeatherAPI.HourWeatherConditions((at.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, hour) }.toInstant().toString(), 0, 0.0, celsius, 0.0, "Clear", true)

    @Test
    fun theSliderPicksTheLastHourAtOrBeforeItOnEachDay() {
        // Truncated to the hour so the three hours built below fall exactly on 0:00, 13:00 and
        // 14:00 of today.
        val today = Calendar.getInstance().apply { set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val model = WeatherViewModel(app)
        model.weather.value = WeatherAPI.Weather(null, null, WeatherAPI.HourlyForecast(listOf(hour(today, 0, 10.0), hour(today, 13, 20.0), hour(today, 14, 30.0))), null, null)
        model.hourOfDay.floatValue = 13.7f
        model.lastUpdated.value = today.time
        val firstPage = mutableStateOf(0)
        show {
            // rememberPagerState uses its initial page only when first remembered, so the key
            // drops and rebuilds the pager whenever firstPage changes.
            key(firstPage.value) {
                val pager = rememberPagerState(firstPage.value) { 2 }
                HorizontalPager(pager) { page ->
                    ForecastPagerContent(PaddingValues(0.dp), mutableStateOf(true), model, FontFamily.Default, rememberCoroutineScope(), pager, mutableStateOf(false), page)
                }
            }
        }
        // 13.7 on the first page takes 13:00, 20 °C
        compose.onNodeWithText("68° F").assertExists()
        // the next day's page takes its hour 0 while not playing: the last hour before is 14:00, 30 °C
        firstPage.value = 1
        compose.onNodeWithText("86° F").assertExists()
    }

    @Test
    fun cardsAndTableConvertUnitsAndNameTheWind() {
        // The day's 23.5 °C high is 74.3 °F and reads "74°"; the -21.0 °C low is -5.8 °F and reads
        // "-5°". The wind value 20.0 reads "12 mph", direction 350 reads N, and "HeavyRain" reads
        // "Heavy Rain".
        val day = WeatherAPI.DayWeatherConditions(WeatherAPI.Metadata("", "", 0.0, 0.0, "", "", "m", 1, ""), "HeavyRain",
            "2024-05-01T06:00:00Z", 23.5, -21.0, WeatherAPI.DayPartForecast(20.0, 350), 0.35, "", "", "full")
        show {
            renderHourConditions(WeatherAPI.HourWeatherConditions("", 0, 0.0, 23.5, 0.456, "Rain", true), null, FontFamily.Default, Modifier)
            // The copy changes only the daytime wind direction to 100, so the second row differs
            // only in reading E instead of N.
            WeatherForecast(WeatherAPI.Weather(null, WeatherAPI.DailyForecast(listOf(day, day.copy(daytimeForecast = WeatherAPI.DayPartForecast(20.0, 100)))), null, null, null), Modifier)
        }
        // The hour's 23.5 °C reads "74° F" and its 0.456 reads "45%". Identical values on the card
        // and in the table can match twice, so only the first match is checked.
        listOf("74° F", "45%", "74°", "-5°", "Heavy Rain", "12 mph / N", "12 mph / E").forEach { compose.onAllNodesWithText(it).onFirst().assertExists() }
    }
}
