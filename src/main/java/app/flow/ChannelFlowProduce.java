/*
 * A ChannelFlow whose collection runs a stored suspend block inside a new coroutine scope.
 * collectTo hands this flow and the collector to ProduceBlock under coroutineScope, so the call
 * ends only after every child started in that scope completes. createChannelFlow rebuilds it with
 * the same block and upstream but a new context, int and overflow policy.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelFlowProduce extends ChannelFlow {
    public final SuspendLambda transform;

    public ChannelFlowProduce(Function3 produce, Flow flow, CoroutineContext context, int capacity, BufferOverflow bufferOverflow) {
        super(capacity, context, bufferOverflow, flow);
        // The Function3 must in fact be a SuspendLambda, or this cast throws ClassCastException.
        this.transform = (SuspendLambda) produce;
    }

    @Override public final ChannelFlowBase createChannelFlow(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        return new ChannelFlowProduce((Function3) this.transform, flow, coroutineContext, i, bufferOverflow);
    }

    @Override public final Object collectTo(FlowCollector flowCollector, Continuation continuation) {
        Object coroutineScope = CoroutineScopeKt.coroutineScope(new ProduceBlock(this, flowCollector, null), continuation);
        return coroutineScope == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutineScope : Unit.INSTANCE;
    }
}
