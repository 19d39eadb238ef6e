package app.camera.binding

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.settings.HapticFeedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LifecycleLaunch(
    private val shouldLaunch: Boolean,
    private val lifecycleOwner: LifecycleOwner,
    private val haptics: HapticFeedback,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        if (shouldLaunch) {
            val lifecycleScope = lifecycleOwner.lifecycleScope
            // Launched in the lifecycle scope, not the given scope, so vibration stops only when
            // the owner is destroyed.
            lifecycleScope.launch(block = VibrationStarter(haptics))
        }

    }
}
