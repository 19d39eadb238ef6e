/*
 * Suspend body that emits false on the holder's error state flow; the holder must be a
 * TrialTracker, or the cast throws.
 */
package app.camera.binding

import app.settings.FlagHolder
import app.settings.TrialTracker
import kotlinx.coroutines.CoroutineScope

internal class EmitDisabledFlag(
    private val source: FlagHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        (source as TrialTracker).errorStateFlow.emit(false)
    }
}
