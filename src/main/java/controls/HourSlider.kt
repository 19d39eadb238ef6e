/*
 * Draws the hour slider with its "H:00" label above it and, when interactive, play and reset
 * buttons beside it. The caller owns value and enabled. Whenever an interactive slider is passed
 * enabled = false, a launched effect steps the hour forward through onValueChange once a second
 * until 23, then calls onReset. The reset button is never disabled, so it works during playback
 * too.
 */
package controls

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.weather.ui.IntCallback
import app.weather.ui.OffsetAnimationCallback
import app.weather.ui.sliderThumb
import app.weather.ui.sliderTrack
import kotlinx.coroutines.delay

/**
 * The hour of the day, 0 to 23, with its label riding above the thumb. The interactive one (on the
 * page) has a start action, which plays the rest of the day's hours one a second and then resets,
 * and a reset action; it is disabled while playing. The other one (over the wind map) only shows
 * the hour.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HourSlider(
    value: Float,
    interactive: Boolean,
    enabled: Boolean,
    onValueChange: (Float) -> Unit,
    onStart: () -> Any?,
    onReset: () -> Any?,
    modifier: Modifier = Modifier,
) {
    // These hold the label's and the slider's measured widths, starting at 0 before the first
    // layout. They are remembered across recompositions and passed to the layout callbacks and the
    // label's offset below.
    val sliderWidth = remember { mutableIntStateOf(0) }
    val labelWidth = remember { mutableIntStateOf(0) }
    Column(modifier.padding(horizontal = 16.dp)) {
        // The value is truncated, not rounded: 13.7 gives "13:00".
        Text(
            "%d:00".format(value.toInt()),
            Modifier
                .onGloballyPositioned(IntCallback(labelWidth, 0))
                .offset(OffsetAnimationCallback(value, sliderWidth, labelWidth, 0))
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // 22 steps between 0 and 23 give 24 stops, one per whole hour. The state is remembered
            // with only the first value.
            val sliderState = remember { SliderState(value, 22, 0f..23f) }
            // Pushing the current value on every recomposition makes outside changes move the
            // thumb, such as playback steps or a reset. Without it the remembered state would keep
            // its first value.
            sliderState.value = value
            Slider(
                state = sliderState,
                onValueChange = onValueChange,
                modifier = Modifier.weight(1f).onGloballyPositioned(IntCallback(sliderWidth, 1)),
                enabled = enabled,
                thumb = sliderThumb,
                track = sliderTrack,
            )
            // Only the play button follows enabled. The reset button stays clickable while
            // playing.
            if (interactive) {
                IconButton(onClick = { onStart() }, enabled = enabled) {
                    Icon(Icons.Default.PlayArrow, contentDescription = "Play hours")
                }
                IconButton(onClick = { onReset() }) {
                    Icon(Icons.Default.Refresh, contentDescription = "Reset hour")
                }
            }
        }
    }
    // Keyed on Unit, the effect starts once when this branch enters composition and is cancelled
    // when it leaves, for example when enabled turns true again. A later change of value does not
    // restart it.
    if (interactive && !enabled) {
        LaunchedEffect(Unit) {
            // The count starts from the value at entry. From 20 it reports 21, 22 and 23 one
            // second apart, then resets after about three seconds. From 23 the loop is skipped and
            // onReset runs at once.
            var hour = value.toInt()
            while (hour < 23) {
                // The delay comes before each step, so the first hour changes a second after
                // playback starts.
                delay(1000)
                hour++
                onValueChange(hour.toFloat())
            }
            onReset()
        }
    }
}
