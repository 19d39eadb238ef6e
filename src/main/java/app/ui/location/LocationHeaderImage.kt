package app.ui.location

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.telvavo.trackntrail.R

/**
 * The picture at the top of the map's location-permission page.
 */
@Composable
fun LocationHeaderImage(modifier: Modifier?) {
    Image(painterResource(R.drawable.location_header), null, modifier ?: Modifier)
}
