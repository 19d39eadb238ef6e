package app.forecast

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.telvavo.trackntrail.R

/**
 * The picture at the top of the weather tab's location-permission page.
 */
@Composable
fun ForecastIllustration(modifier: Modifier?) {
    Image(painterResource(R.drawable.forecast_illustration), contentDescription = null, modifier = modifier ?: Modifier)
}
