/*
 * Renders one hourly weather row split into two equal halves. The left half shows an icon chosen
 * from the condition code and daylight flag, next to a Fahrenheit temperature. The right half
 * shows the precipitation chance as a percentage, next to a moon-phase glyph. A null conditions
 * object yields "?" placeholders and a default icon, and a null or unknown moon phase yields a
 * fallback glyph.
 */
package app.weather.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.weatherIconRes
import com.telvavo.trackntrail.R
import com.telvavo.trackntrail.data.WeatherAPI.HourWeatherConditions

/**
 * Hourly weather summary: weather icon with temperature, precipitation chance
 * and the current moon phase glyph.
 */
@Composable
fun renderHourConditions(
    conditions: HourWeatherConditions?,
    moonPhase: String?,
    fontFamily: FontFamily,
    modifier: Modifier,
) {
    // Both child rows use weight 1f, so the width left after the 16dp gap is split evenly between
    // the two halves, whatever their content.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // ── Weather icon and temperature ──
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The null-safe check smart-casts both conditions and its conditionCode to non-null in
            // this branch, which is why the call below needs no safe-call operator.
            val iconResource = if (conditions?.conditionCode != null) {
                conditions.conditionCode.weatherIconRes(
                    conditions.daylight,
                )
            } else {
                // Used both when conditions is null and when it has no condition code.
                R.drawable.weather_icon
            }
            // painterResource is itself composable, so the drawable id chosen above is loaded
            // during composition.
            val painter = painterResource(iconResource)

            // Screen readers hear the raw condition code, or "Unknown" when there is none.
            Icon(
                painter = painter,
                contentDescription = conditions?.conditionCode ?: "Unknown",
                modifier = Modifier.padding(horizontal = 16.dp).size(60.dp),
            )

            // The fixed 80dp width keeps the label and the centred value lined up the same way as
            // in the precipitation column.
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.width(80.dp),
            ) {
                // Label: "Temperature"
                Text(
                    text = "Temperature",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Light,
                    maxLines = 1,
                )

                // Value: "74° F", converted from Celsius
                val tempF = conditions?.let { (it.temperature * 1.8 + 32).toInt() }
                // The conversion truncates toward zero. For example, 21.5 °C gives 70.7, shown as
                // "70° F", and -20.3 °C gives -4.54, shown as "-4° F". With no conditions the text
                // is "?° F".
                Text(
                    text = "${tempF ?: "?"}° F",
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        // ── Precipitation and moon phase ──
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Uses the same spacing, alignment and width as the temperature column.
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.width(80.dp),
            ) {
                // Label: "Precipitation"
                Text(
                    text = "Precipitation",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Light,
                    maxLines = 1,
                )

                // Value: "100%"
                val precipDisplay = conditions?.let { "${(it.precipitationChance * 100).toInt()}" }
                // The chance is treated as a fraction and truncated, so 0.456 becomes "45%".
                // Missing conditions show "?%".
                Text(
                    text = "${precipDisplay ?: "?"}%",
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            // Moon phase glyph, drawn with the given icon font
            val moonGlyph = when (moonPhase) {
                "waxingGibbous"  -> "\uF13F"
                "waningCrescent" -> "\uF143"
                "waningGibbous"  -> "\uF141"
                "new"            -> "\uF13C"
                "full"           -> "\uF140"
                "waxingCrescent" -> "\uF13D"
                "firstQuarter"   -> "\uF13E"
                "thirdQuarter"   -> "\uF142"
                // A null phase and any unrecognised phase string both fall back to the same glyph.
                null              -> "\uF1CA"
                else             -> "\uF1CA"
            }
            // The glyphs are private-use code points, so they draw as intended only when the
            // passed fontFamily supplies them.
            Text(
                text = moonGlyph,
                modifier = Modifier.padding(horizontal = 16.dp),
                fontSize = 40.sp,
                fontFamily = fontFamily,
            )
        }
    }
}
