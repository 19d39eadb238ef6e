/*
 * Writes an int into target: kinds 0 and 1 store the width of the LayoutCoordinates argument, and
 * any other kind stores the argument cast to Int.
 */
package app.weather.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Passes an int to target.
 */
class IntCallback(
    val target: MutableIntState,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // An argument of the wrong type for the kind throws ClassCastException.
        when (kind) {
            0 -> {
                // The width of what was placed.
                target.intValue = (p1 as LayoutCoordinates).size.width
            }

            1 -> {
                target.intValue = (p1 as LayoutCoordinates).size.width
            }

            else -> target.intValue = p1 as Int
        }
    }
}
