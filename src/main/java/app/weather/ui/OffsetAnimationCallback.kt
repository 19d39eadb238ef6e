package app.weather.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

/**
 * Mode 0: the HourSlider label's offset for the hour (0 to 23), from the slider's width
 * (first) and the label's width (second).
 */
class OffsetAnimationCallback(
    val hour: Float,
    val first: Any?,
    val second: Any?,
    val mode: Int,
) : (Density) -> IntOffset {
    override fun invoke(p1: Density): IntOffset {
        val sliderWidth = (first as MutableIntState)
        val labelWidth = (second as MutableIntState)
        // The label's centre follows the thumb; y stays 0
        return IntOffset((hour / 23f * (sliderWidth.intValue - labelWidth.intValue / 2) - labelWidth.intValue / 2).toInt(), 0)
    }
}
