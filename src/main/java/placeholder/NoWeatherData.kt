package placeholder

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Shown when a load finished without current weather (for example without a location).
 */
@Composable
fun NoWeatherData(modifier: Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        Text("No weather data")
    }
}
