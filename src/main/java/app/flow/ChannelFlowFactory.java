/*
 * Declares one operation that yields a Flow for a given context, an int and a BufferOverflow
 * policy.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public interface ChannelFlowFactory extends Flow {
    Flow createFlow(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow);
}
