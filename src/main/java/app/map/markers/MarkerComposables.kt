package app.map.markers

import androidx.compose.runtime.Composable

/**
 * NORMAL wraps CENTER_ICON and TREE wraps ADD_MARKER_ICON. Both are built once at class load.
 */
abstract class MarkerComposables {
    companion object {
        @JvmField
        val NORMAL_MARKER_COMPOSABLE: @Composable () -> Unit = { IconLambda.CENTER_ICON() }
        @JvmField
        val TREE_MARKER_COMPOSABLE: @Composable () -> Unit = { IconLambda.ADD_MARKER_ICON() }
    }
}
