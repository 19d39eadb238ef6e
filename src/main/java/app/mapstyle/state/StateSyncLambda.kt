/*
 * Sets the drag target to value first, then passes restartable a reader of (anchors, target value)
 * pairs and ValueChangeLambda, which unpacks each pair for block.
 */
package app.mapstyle.state

import androidx.compose.material3.internal.restartable

class StateSyncLambda(
    private val state: SliderState,
    private val value: Any?,
    private val block: suspend (ProducerHolder, SliderScheme, Any?) -> Unit,
) : suspend () -> Unit {

    override suspend fun invoke() {
        state.updateDragTarget(value)
        val inputs = StateValueSupplier(state, 1)
        val change = ValueChangeLambda(block, state)
        restartable(inputs, change)
    }
}
