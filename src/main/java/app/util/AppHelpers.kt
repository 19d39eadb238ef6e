/*
 * Provides two small UI helpers: a full-screen prompt shown while location permission is missing,
 * and a lookup from weather condition names to drawable icon resources. The prompt hands the click
 * straight to the Accompanist permission state, so the system dialog and the permission result are
 * handled by that library's state. The icon lookup is a pure function with no shared state, so it
 * can be called from any thread or composable.
 */
package app.util

import app.map.markers.TentMarkerComposables
import app.ui.location.LocationHeaderImage
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.telvavo.trackntrail.R


/**
 * Centered permission prompt whose only action is asking for location access; the caller decides
 * when to show it, typically while the permission is not yet granted.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LocationPermissionContent(permissionState: PermissionState, modifier: Modifier = Modifier) {
    // Fills the whole screen and centers the image, title, text and button as one stack, with 48dp
    // of inset on every side.
    Column(
            modifier = Modifier.fillMaxSize().padding(48.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LocationHeaderImage(null)
        Text(
                "Hunting Map",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
        )
        // A lineHeight of 1.em sets the line spacing equal to the font size, keeping the wrapped
        // explanation compact.
        Text(
                text = "Allow location access to save waypoints and view saved waypoints.",
                modifier = Modifier.padding(8.dp),
                textAlign = TextAlign.Center,
                lineHeight = 1.em,
        )
        // Launching the request shows the system permission dialog; the outcome is reported back
        // through permissionState, whose status change triggers recomposition wherever it is read.
        Button(onClick = { permissionState.launchPermissionRequest() }, content = TentMarkerComposables.LOCATION_PERMISSION_BUTTON_CONTENT)
    }
}

/**
 * Matching is exact and case-sensitive, so "clear" or an empty string falls through to
 * weather_icon_unknown. isDayTime matters only for the five day/night conditions, e.g.
 * "PartlyCloudy" with false gives weather_icon_partlycloudy_night, while many conditions share one
 * icon, such as "Hurricane" and "TropicalStorm" both giving weather_icon_thunderstorm.
 */
fun String.weatherIconRes(isDayTime: Boolean): Int = when (this) {
    "Clear" -> if (isDayTime) R.drawable.weather_icon_clear_day else R.drawable.weather_icon_clear_night
    "BlowingDust" -> R.drawable.weather_icon_windy
    "BlowingSnow" -> R.drawable.weather_icon_blowingsnow
    "Blizzard" -> R.drawable.weather_icon_heavysnow
    "Breezy" -> R.drawable.weather_icon_windy
    "Cloudy" -> R.drawable.weather_icon_cloudy
    "Drizzle" -> R.drawable.weather_icon_drizzle
    "Foggy" -> R.drawable.weather_icon_haze
    "Hail" -> R.drawable.weather_icon_hail
    "HeavyRain" -> R.drawable.weather_icon_heavyrain
    "HeavySnow" -> R.drawable.weather_icon_heavysnow
    "Hot" -> R.drawable.weather_icon_hot
    "Hurricane" -> R.drawable.weather_icon_thunderstorm
    "Frigid" -> R.drawable.weather_icon_frigid
    "Rain" -> R.drawable.weather_icon_rain
    "MostlyClear" -> if (isDayTime) R.drawable.weather_icon_clear_day else R.drawable.weather_icon_clear_night
    "MostlyCloudy" -> R.drawable.weather_icon_cloudy
    "PartlyCloudy" -> if (isDayTime) R.drawable.weather_icon_partlycloudy_day else R.drawable.weather_icon_partlycloudy_night
    "Thunderstorms" -> R.drawable.weather_icon_thunderstorm
    "ScatteredThunderstorms" -> R.drawable.weather_icon_thunderstorm
    "IsolatedThunderstorms" -> R.drawable.weather_icon_thunderstorm
    "TropicalStorm" -> R.drawable.weather_icon_thunderstorm
    "StrongStorms" -> R.drawable.weather_icon_thunderstorm
    "Sleet" -> R.drawable.weather_icon_sleet
    "FreezingRain" -> R.drawable.weather_icon_sleet
    "FreezingDrizzle" -> R.drawable.weather_icon_sleet
    "WintryMix" -> R.drawable.weather_icon_sleet
    "Smoky" -> R.drawable.weather_icon_haze
    "Snow" -> R.drawable.weather_icon_snow
    "Flurries" -> R.drawable.weather_icon_snow
    "SunFlurries" -> if (isDayTime) R.drawable.weather_icon_sunflurries_day else R.drawable.weather_icon_sunflurries_night
    "SunShowers" -> if (isDayTime) R.drawable.weather_icon_sunshowers_day else R.drawable.weather_icon_sunshowers_night
    "Haze" -> R.drawable.weather_icon_haze
    "Windy" -> R.drawable.weather_icon_windy
    else -> R.drawable.weather_icon_unknown
}
