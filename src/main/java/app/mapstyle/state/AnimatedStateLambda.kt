/*
 * Passes restartable a reader of the slider's anchors (StateValueSupplier case 0) and
 * ValueUpdateLambda, which calls block with the drag scope and each scheme.
 */
package app.mapstyle.state

import androidx.compose.material3.internal.restartable

class AnimatedStateLambda(
    private val state: SliderState,
    private val block: suspend (ProducerHolder, SliderScheme) -> Unit,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val animation = StateValueSupplier(state, 0)
        val update = ValueUpdateLambda(state, block)
        restartable(animation, update)
    }
}
