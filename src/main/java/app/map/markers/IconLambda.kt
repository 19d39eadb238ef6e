/*
 * Draws an icon chosen by id: 0 gives the center drawable and every other id the add-marker one,
 * each tinted with LongKeys.primary read as a packed unsigned color. The companion keeps one
 * instance per icon.
 */
package app.map.markers

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.compose.LongKeys
import com.telvavo.trackntrail.R

class IconLambda(val id: Int) {
    @Composable
    operator fun invoke() {
        when (id) {
            0 -> Icon(painterResource(R.drawable.center), "center", tint = Color(LongKeys.primary.toULong()))
            else -> Icon(painterResource(R.drawable.add_marker), "Add Marker", tint = Color(LongKeys.primary.toULong()))
        }
    }

    companion object {
        val ADD_MARKER_ICON = IconLambda(1)
        val CENTER_ICON = IconLambda(0)
    }
}
