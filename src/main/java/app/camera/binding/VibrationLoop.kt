/*
 * Calls vibrate(10) then waits 10 ms, repeating while the scope stays active.
 */
package app.camera.binding

import app.settings.HapticFeedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class VibrationLoop(
    private val haptics: HapticFeedback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        while (scope.isActive) {
            haptics.vibrator.vibrate(10L)
            // Also ends the loop on cancellation by throwing.
            delay(10L)
        }
    }
}
