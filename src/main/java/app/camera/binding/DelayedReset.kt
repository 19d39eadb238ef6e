/*
 * Suspend body that waits two seconds, then zeroes the given int state; cancelling it during the
 * delay skips the reset.
 */
package app.camera.binding

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedReset(
    private val target: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        delay(2000L)
        target.intValue = 0
    }
}
