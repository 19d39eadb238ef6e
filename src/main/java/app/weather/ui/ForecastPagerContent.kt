/*
 * Draws one page of the forecast pager as a vertically scrolling column. It picks the hourly
 * forecast for this page's day and selected hour, then passes it to the conditions view and the
 * hour row, while moon phase and sun times come from the daily entry at the page index. The
 * caller's shared states connect the pages: pressing the hour row switches off scrolling, and
 * tapping the title opens the location dialog. The hour slider writes the view model's hourOfDay,
 * which the pages read back.
 */
package app.weather.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import controls.HourSlider
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.LocationTitle
import util.DateUtils

@Composable
fun PagerScope.ForecastPagerContent(
    paddingValues: PaddingValues,
    scrollEnabled: MutableState<Boolean>,
    viewModel: WeatherViewModel,
    fontFamily: FontFamily,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    showLocationDialog: MutableState<Boolean>,
    pageIndex: Int
) {
    // Each page remembers its own scroll position, starting at the top.
    val scrollState = remember { ScrollState(0) }
    Column(
        modifier = Modifier
            .verticalScroll(scrollState, enabled = scrollEnabled.value)
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // Page 0 always uses hourOfDay, and other pages use hour 0 unless refreshing is true. For
        // example, page 2 with refreshing false looks up midnight.
        val selectedHour =
            if (pageIndex != 0 && !viewModel.refreshing.value) 0f else viewModel.hourOfDay.floatValue

        // Last hourly forecast that starts no later than the selected hour of this page's day.
        val hourConditions = viewModel.getWeather()?.forecastHourly?.hours?.lastOrNull { hour ->
            val start = DateUtils.parseDate(hour.forecastStart)?.time ?: 0L
            // Both calendars are rebuilt for every hourly entry the lambda checks.
            val dayCalendar = Calendar.getInstance()
            dayCalendar.time = viewModel.lastUpdated.value
            // Page n covers lastUpdated plus n days.
            dayCalendar.add(Calendar.DAY_OF_MONTH, pageIndex)
            val hourCalendar = Calendar.getInstance()
            hourCalendar.time = dayCalendar.time
            // toInt truncates the slider value, so 14.7f targets 14:00:00.000 on the page's day.
            hourCalendar.set(Calendar.HOUR_OF_DAY, selectedHour.toInt())
            hourCalendar.set(Calendar.MINUTE, 0)
            hourCalendar.set(Calendar.SECOND, 0)
            hourCalendar.set(Calendar.MILLISECOND, 0)
            // lastOrNull keeps the last matching entry in list order. With entries at 13:00, 14:00
            // and 15:00 and a 14:00 target, it picks 14:00. If no entry starts by the target, the
            // result is null.
            start <= hourCalendar.time.time
        }

        LocationTitle(
            viewModel.summary.value,
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                .clickable { showLocationDialog.value = true }
        )

        val modifier = Modifier.align(Alignment.CenterHorizontally).padding(8.dp)
        // getOrNull gives a null moon phase when the daily list is shorter than the page index.
        renderHourConditions(
            hourConditions,
            viewModel.getWeather()?.forecastDaily?.days?.getOrNull(pageIndex)?.moonPhase,
            fontFamily,
            modifier
        )

        // animateScrollToPage suspends, so tapping a day launches it on the coroutine scope passed
        // in by the caller.
        DayStrip(
            viewModel.lastUpdated.value,
            pageIndex,
            Modifier.fillMaxWidth(),
            { day: Int -> coroutineScope.launch { pagerState.animateScrollToPage(day) } }
        )

        // While the row is pressed, scrollEnabled is false, which freezes this column's scroll and
        // the pager's swipe until release.
        drawHourWeatherRow(
            hourConditions,
            viewModel.hourOfDay.floatValue,
            viewModel.locationState.value,
            viewModel.refreshing.value,
            { pressed: Boolean -> scrollEnabled.value = !pressed },
            Modifier.fillMaxWidth().padding(top = 16.dp)
        )

        // The slider is disabled while refreshing is true.
        val sliderEnabled = !viewModel.refreshing.value
        // Keyed on viewModel, so the adapters are rebuilt only when the view model changes. Case 0
        // sets refreshing to true.
        val startHourAction = remember(viewModel) {
            WeatherActionAdapter(
                0,
                viewModel,
                WeatherViewModel::class.java,
                "startWeatherMapHourAction",
                "startWeatherMapHourAction()V",
                0,
                0
            )
        }
        // Case 1 snaps hourOfDay to the current clock hour and clears refreshing.
        val resetHour = remember(viewModel) {
            WeatherActionAdapter(
                0,
                viewModel,
                WeatherViewModel::class.java,
                "resetWeatherMapHour",
                "resetWeatherMapHour()V",
                0,
                1
            )
        }
        // The slider shows selectedHour, so on pages after the first it reads 0 unless refreshing
        // is true.
        HourSlider(
            selectedHour,
            true,
            sliderEnabled,
            { hour: Float -> viewModel.hourOfDay.floatValue = hour },
            startHourAction,
            resetHour
        )

        renderSunTimes(
            viewModel.getWeather()?.forecastDaily?.days?.getOrNull(pageIndex),
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)
        )
        // This receives the whole weather object, not just this page's day.
        WeatherForecast(
            viewModel.getWeather(),
            Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp)
        )
    }
}
