/*
 * Exposes ActionButtonContent.LocationPermissionButton, a RowScope composable, as a static field
 * that Java code can read directly.
 */
package app.map.markers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

abstract class TentMarkerComposables {
    companion object {
        @JvmField
        val LOCATION_PERMISSION_BUTTON_CONTENT: @Composable RowScope.() -> Unit = ActionButtonContent.LocationPermissionButton
    }
}
