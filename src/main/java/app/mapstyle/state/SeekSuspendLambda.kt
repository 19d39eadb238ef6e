/*
 * Maps the input to an anchor position and animates from the current offset to it, using the given
 * velocity and the state's animation spec. Each frame goes to a SwitchComposeLambda built from the
 * drag scope and a float cell seeded with the start value.
 */
package app.mapstyle.state

import androidx.compose.animation.core.animate
import app.compose.content.SwitchComposeLambda
import kotlin.jvm.internal.Ref

/** Animates the drag offset from its current position to the anchor position of [invoke]'s target. */
class SeekSuspendLambda(
    private val state: SliderState,
    private val velocity: Float,
) : suspend (ProducerHolder, SliderScheme, Any?) -> Unit {

    override suspend fun invoke(
        holder: ProducerHolder,
        anchors: SliderScheme,
        input: Any?,
    ) {
        val target = anchors.positionOf(input)
        // When the position is NaN the call returns without animating.
        if (!target.isNaN()) {
            val currentFraction = Ref.FloatRef()
            // An offset that is still NaN starts the animation from 0.
            val start = if (state.offsetState.floatValue.isNaN()) 0.0f else state.offsetState.floatValue
            currentFraction.element = start
            val animation = state.animationSpec
            val block = SwitchComposeLambda(6, holder, currentFraction)
            animate(start, target, velocity, animation, block)
        }
    }
}
