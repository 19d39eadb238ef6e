package app.weather.ui

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Passes an int to target, which must be a MutableIntState, or the cast throws.
 */
class IntCallback(
    val target: IntState,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Kinds 0 and 1 take the same path. Any other kind expects p1 to be an Int.
        when (kind) {
            0 -> {
                // The width of the laid-out size.
                (target as MutableIntState).intValue = (p1 as LayoutCoordinates).size.width
            }

            1 -> {
                (target as MutableIntState).intValue = (p1 as LayoutCoordinates).size.width
            }

            else -> (target as MutableIntState).intValue = p1 as Int
        }
    }
}
