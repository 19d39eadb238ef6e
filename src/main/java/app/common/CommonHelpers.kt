package app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import app.forecast.ForecastIllustration
import app.weather.ui.requestPermissionButtonContent
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus

abstract class CommonHelpers()
{
	companion object
	{
		@OptIn(ExperimentalPermissionsApi::class)
		@Composable
		@JvmStatic
		fun huntingForecastContent(permissionState: PermissionState, modifier: Modifier = Modifier)
		{
			Column(
				modifier = Modifier.fillMaxSize().padding(48.dp),
				verticalArrangement = Arrangement.Center,
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				ForecastIllustration(null)
				Text(
					"Hunting Forecast",
					fontWeight = FontWeight.Bold,
					style = MaterialTheme.typography.headlineSmall
				)
				Text(
					"We combine 14 weather variables to help you find the best times to go hunting, today and for the next 7 days.",
					modifier = Modifier.padding(8.dp),
					textAlign = TextAlign.Center,
					lineHeight = 1.em
				)
				Button(onClick = { permissionState.launchPermissionRequest() }, content = requestPermissionButtonContent)
				val status = permissionState.status
				val shouldShowRationale = when (status) {
					PermissionStatus.Granted -> false
					is PermissionStatus.Denied -> status.shouldShowRationale
				}
				// The constant key makes the effect run once per entry into composition, not on
				// each recomposition.
				if (!shouldShowRationale) {
					LaunchedEffect(null) {
						permissionState.launchPermissionRequest()
					}
				}
			}
		}	}
}
