package app.camera.binding

import androidx.lifecycle.LifecycleOwner
import app.settings.HapticFeedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LifecycleLaunch(
    private val shouldLaunch: Boolean,
    private val lifecycleOwner: LifecycleOwner,
    private val haptics: HapticFeedback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        if (shouldLaunch) {
            // Launched in the given scope, so vibration stops when the effect that started it
            // ends.
            scope.launch(block = VibrationStarter(haptics))
        }

    }
}
