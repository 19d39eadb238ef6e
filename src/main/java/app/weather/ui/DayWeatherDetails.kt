/*
 * Shows a day's sunrise and sunset times side by side. Each time comes from the weather conditions
 * as a string, is parsed with DateUtils.parseDate and is then formatted with DateUtils.formatTime.
 * A null weather, a null time or a parse that returns null makes that slot show "?". Sunrise puts
 * its text before its icon, while sunset puts its icon before its text.
 */
package app.weather.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvavo.trackntrail.R
import com.telvavo.trackntrail.data.WeatherAPI
import java.util.Date
import util.DateUtils

@Composable
fun renderSunTimes(
    weather: WeatherAPI.DayWeatherConditions?,
    modifier: Modifier,
) {
    // The outer row places the two groups from the start edge, aligned to the top, and each inner
    // row centres its text and icon vertically with 8 dp gaps.
    Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        val centerVertically = Alignment.CenterVertically
        val spacing = 8f
        // sunrise: time followed by its icon
        Row(horizontalArrangement = Arrangement.spacedBy(spacing.dp), verticalAlignment = centerVertically) {
            val sunrise = weather?.sunrise
            // This val is assigned exactly once on every branch, so "?" covers both a missing
            // sunrise and a parse failure.
            val sunriseStr: String
            if (sunrise != null) {
                val sunriseDate: Date? = DateUtils.parseDate(sunrise)
                if (sunriseDate != null) {
                    sunriseStr = DateUtils.formatTime(sunriseDate)
                } else {
                    sunriseStr = "?"
                }
            } else {
                sunriseStr = "?"
            }
            Text(sunriseStr, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Icon(painterResource(R.drawable.ic_sunrise), "sunrise")
        }
        // sunset: icon followed by its time
        Row(horizontalArrangement = Arrangement.spacedBy(spacing.dp), verticalAlignment = centerVertically) {
            // It starts as "?" and is overwritten only when weather, its sunset and the parsed
            // date are all non-null, which gives the same results as the sunrise branches.
            var sunsetStr = "?"
            Icon(painterResource(R.drawable.ic_sunset), "sunset")
            if (weather != null) {
                val sunset = weather.sunset
                if (sunset != null) {
                    val sunsetDate: Date? = DateUtils.parseDate(sunset)
                    if (sunsetDate != null) {
                        sunsetStr = DateUtils.formatTime(sunsetDate)
                    }
                }
            }
            Text(sunsetStr, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}
