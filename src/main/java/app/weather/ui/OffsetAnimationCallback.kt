package app.weather.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

/**
 * Mode 0: the HourSlider label's offset for the hour scale (0 to 23), from the slider's width
 * (first) and the label's width (second).
 */
class OffsetAnimationCallback(
    val scale: Float,
    val first: Any?,
    val second: Any?,
    val mode: Int,
) : (Density) -> IntOffset {
    override fun invoke(p1: Density): IntOffset {
        val v = (first as MutableIntState)
        val bp = (second as MutableIntState)
        // The label's centre follows the thumb; y stays 0
        return IntOffset((scale / 23f * (v.intValue - bp.intValue / 2) - bp.intValue / 2).toInt(), 0)
    }
}
