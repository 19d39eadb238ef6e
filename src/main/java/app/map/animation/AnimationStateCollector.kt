/*
 * Runs in a coroutine scope and loops until cancelled or a call throws, awaiting one animation
 * frame per pass with a new kind-0 StateUpdateLambda built from the source state, the animator, a
 * shared scale holder and the scope. The scale starts at 1, so the loop only waits on the snapshot
 * flow after it has been set to zero.
 */
package app.map.animation

import app.runtime.MutableState
import app.runtime.readers.SnapshotReader
import app.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class AnimationStateCollector(
    val sourceState: MutableState<*>,
    val animator: LoopingTransition
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A mutable Ref holder is passed into every lambda, so the loop re-reads whatever value
        // the holder carries at each pass.
        val scale = Ref.FloatRef()
        scale.element = 1.0f
        awaitAnimationFrame(StateUpdateLambda(sourceState, animator, scale, scope, 0))
        while (true) {
            // while the duration scale is zero, wait on the snapshot flow before the next frame
            if (scale.element == 0.0f) {
                snapshotFlow(SnapshotReader(scope, 9)).first(SuspendCheck(2, null))
            }
            awaitAnimationFrame(StateUpdateLambda(sourceState, animator, scale, scope, 0))
        }
    }
}
