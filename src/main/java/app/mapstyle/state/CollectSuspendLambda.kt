package app.mapstyle.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Runs [block] for one input, then cancels the surrounding [scope]. */
class CollectSuspendLambda(
    private val block: suspend (Any?) -> Unit,
    private val input: Any?,
    private val scope: CoroutineScope,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(launchScope: CoroutineScope) {
        // The block runs to completion before the scope is cancelled, with a Collector as the
        // cause.
        block(input)
        val collector = Collector()
        // Cancelling the scope ends the whole launch, including anything else started in it.
        scope.cancel(collector)
    }
}
