package app.map.markers

import androidx.compose.runtime.Composable

/**
 * The recenter and "Add Marker" buttons' contents: CENTER_ICON and ADD_MARKER_ICON. Both are built once at
 * class load.
 */
abstract class MarkerComposables {
    companion object {
        @JvmField
        val CENTER_BUTTON_CONTENT: @Composable () -> Unit = { IconLambda.CENTER_ICON() }
        @JvmField
        val ADD_MARKER_BUTTON_CONTENT: @Composable () -> Unit = { IconLambda.ADD_MARKER_ICON() }
    }
}
