/*
 * Unpacks each (scheme, target) pair, as produced by StateValueSupplier case 1, and calls block
 * with the slider's current drag scope, the scheme and the target.
 */
package app.mapstyle.state

class ValueChangeLambda(
    private val block: suspend (ProducerHolder, SliderScheme, Any?) -> Unit,
    private val state: SliderState,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        val detection = value as Pair<*, *>
        val scheme = detection.first as SliderScheme
        val target = detection.second
        val holder = state.dragScope
        block(holder, scheme, target)
    }
}
