/*
 * Casts each received value to SliderScheme and calls block with it and the drag scope, read at
 * call time.
 */
package app.mapstyle.state

class ValueUpdateLambda(
    private val state: SliderState,
    private val block: suspend (ProducerHolder, SliderScheme) -> Unit,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        val input = value as SliderScheme
        val holder = state.dragScope
        block(holder, input)
    }
}
