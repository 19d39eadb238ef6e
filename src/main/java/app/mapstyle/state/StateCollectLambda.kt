/*
 * Turns the inputs reader into a snapshot flow and collects it with StyleStateCollector case 0,
 * which cancels and joins the previous job before launching block again.
 */
package app.mapstyle.state

import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Collects the snapshot of [inputs] and restarts [block] for every new value. */
class StateCollectLambda(
    private val inputs: () -> Any?,
    private val block: suspend (Any?) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cell starts empty, so the first emission launches without cancelling anything.
        val previousJob = Ref.ObjectRef<Job?>()
        val flow = snapshotFlow(inputs)
        val collector = StyleStateCollector(previousJob, scope, block, 0)
        flow.collect(collector)
    }
}
