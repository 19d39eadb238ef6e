/*
 * Runs the vibration loop on the IO dispatcher as the withContext block, suspending until
 * cancellation of the caller stops the loop.
 */
package app.camera.binding

import app.settings.HapticFeedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VibrationStarter(
    private val haptics: HapticFeedback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        withContext(
            Dispatchers.IO,
            VibrationLoop(haptics),
        )
    }
}
