/*
 * Holds the system vibrator and, on API 26 and later, a fixed waveform of three 10 ms
 * full-strength pulses separated by 10 ms pauses. On older versions the effect is null.
 */
package app.settings

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

internal class HapticFeedback(context: Context) {

    val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    private val vibrationEffect: VibrationEffect? = if (Build.VERSION.SDK_INT >= 26) {
        val timings = longArrayOf(0L, 10L, 10L, 10L, 10L, 10L)
        val amplitudes = intArrayOf(0, 255, 0, 255, 0, 255)
        // A repeat index of -1 plays the waveform once instead of looping.
        VibrationEffect.createWaveform(timings, amplitudes, -1)
    } else {
        null
    }

}
