/*
 * Compose building blocks live in a companion object, so callers use them without an instance.
 * They make up a full-screen overlay that advertises unlocking property data, the check-marked row
 * used inside that overlay, and a screen that asks for a runtime permission for the hunting
 * forecast. The overlay reports only the close tap and the subscribe tap, through its two
 * callbacks, so the caller decides whether it is shown. The forecast screen reads the permission
 * status on each recomposition and can start the request by itself.
 */
package app.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import app.compose.LongKeys
import app.forecast.ForecastIllustration
import app.map.markers.ActionButtonContent
import app.weather.ui.requestPermissionButtonContent
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.telvavo.trackntrail.R

/**
 * The class is abstract and only its companion has members, so everything here is reached as
 * CommonHelpers.name.
 */
abstract class CommonHelpers()
{
	companion object
	{
		// The overlay fills whatever space its parent gives it, so the caller has to place it
		// above the content it should cover.
		@Composable
		@JvmStatic
		fun propertyUnlockDialog(onDismiss: () -> Unit, onClick: () -> Unit)
		{
			// This layer is a half-transparent black backdrop. Its empty clickable takes in taps
			// so they don't reach the content below it, which also means tapping outside the card
			// does not dismiss it.
			Box(
				modifier = Modifier.fillMaxSize()
					.background(Color.Black.copy(alpha = 0.5f), RectangleShape)
					.clickable { }
			) {
				// The white card is centred, and its 26dp padding comes before the background, so
				// there is always a margin between the card and the screen edges.
				Box(
					modifier = Modifier.align(Alignment.Center)
						.padding(26.dp)
						.background(Color.White, RoundedCornerShape(16.dp))
				) {
					Column(
						modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
						verticalArrangement = Arrangement.spacedBy(16.dp),
						horizontalAlignment = Alignment.CenterHorizontally
					) {
						Text("Unlock Property Data", style = MaterialTheme.typography.headlineMedium)
						Image(
							painter = painterResource(R.drawable.property_unlock),
							contentDescription = null,
							modifier = Modifier.aspectRatio(1.5f).shadow(8.dp, RoundedCornerShape(8.dp)),
							contentScale = ContentScale.Crop
						)
						Text(
							"See accurate property lines, parcel information, and owner data for all private land.",
							style = MaterialTheme.typography.bodyMedium
						)
						infoCard("View property boundaries nationwide")
						infoCard("Access owner information and details")
						infoCard("Free with Tracking Subscription")
						// Only the container colour is swapped for the accent colour. The default
						// content and disabled colours are passed back through copy unchanged.
						val colors = ButtonDefaults.buttonColors()
						Button(
							onClick = onClick,
							modifier = Modifier.fillMaxWidth(),
							colors = colors.copy(Color(LongKeys.accent.toULong()), colors.contentColor, colors.disabledContainerColor, colors.disabledContentColor),
							content = ActionButtonContent.StartSubscriptionButton
						)
					}
					// The close icon is declared after the Column, so it draws on top at the
					// card's top-end corner. The clickable comes first in the modifier chain, so
					// the touch area includes the outer 16dp padding. Inside that, the gray circle
					// is 26dp, and the 4dp inner padding shrinks the glyph to 18dp.
					Icon(
						painter = painterResource(R.drawable.ic_close),
						contentDescription = null,
						modifier = Modifier.clickable { onDismiss() }
							.padding(16.dp)
							.size(26.dp)
							.align(Alignment.TopEnd)
							.background(Color.Gray, CircleShape)
							.padding(4.dp),
						tint = Color.White
					)
				}
			}
		}

		@Composable
		@JvmStatic
		fun infoCard(title: String) {
			Row(
				modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
				horizontalArrangement = Arrangement.spacedBy(16.dp),
				verticalAlignment = Alignment.CenterVertically
			) {
				// The check mark sits in a 20dp accent circle with 4dp padding, which leaves a
				// 12dp white glyph.
				Icon(
					painter = painterResource(R.drawable.ic_check),
					contentDescription = null,
					modifier = Modifier.size(20.dp).background(Color(LongKeys.accent.toULong()), CircleShape).padding(4.dp),
					tint = Color.White
				)
				Text(title, style = MaterialTheme.typography.bodyMedium)
			}
		}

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
				// This button lets the user start the permission request again by hand.
				Button(onClick = { permissionState.launchPermissionRequest() }, content = requestPermissionButtonContent)
				val status = permissionState.status
				// The when covers both subtypes of the status, so it needs no else branch. Granted
				// maps to false.
				val shouldShowRationale = when (status) {
					PermissionStatus.Granted -> false
					is PermissionStatus.Denied -> status.shouldShowRationale
				}
				// This branch is entered when the status is Granted, or Denied without a
				// rationale. Because the effect's key is null, the request is launched once when
				// the branch enters composition. It is not relaunched on later recompositions
				// unless the branch leaves composition and comes back.
				if (!shouldShowRationale) {
					LaunchedEffect(null) {
						permissionState.launchPermissionRequest()
					}
				}
			}
		}	}
}
