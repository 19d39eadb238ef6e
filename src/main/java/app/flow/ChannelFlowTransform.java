/*
 * A ChannelFlow that collects its upstream flow straight into the given collector, with no stage
 * of its own between them. createChannelFlow copies it with a new context, int and overflow policy
 * but the same upstream, which getFlow exposes.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelFlowTransform extends ChannelFlow {

    @Override public final ChannelFlowBase createChannelFlow(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        return new ChannelFlowTransform(i, coroutineContext, bufferOverflow, flow);
    }

    @Override public final Flow getFlow() {
        return flow;
    }

    @Override public final Object collectTo(FlowCollector flowCollector, Continuation continuation) {
        Object collect = flow.collect(flowCollector, continuation);

        // The COROUTINE_SUSPENDED marker passes through so the caller suspends too; any finished
        // result is reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }

    public ChannelFlowTransform(int i, CoroutineContext coroutineContext, BufferOverflow bufferOverflow, Flow flow2) {
        super(i, coroutineContext, bufferOverflow, flow2);
    }
}
