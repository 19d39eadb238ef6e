/*
 * Adapts sink to FlowCollector: each emit passes the continuation and value to sink.b, returns
 * COROUTINE_SUSPENDED as is, and turns any other result into Unit.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectorAdapter implements FlowCollector {
    public final u9.s_2 sink;

    public FlowCollectorAdapter(u9.q_2 mutableSink) {
        this.sink = mutableSink;
    }

    @Override public final Object emit(Object obj, Continuation continuation) {
        Object emitValue = sink.b(continuation, obj);

        return emitValue == CoroutineSingletons.COROUTINE_SUSPENDED ? emitValue : Unit.INSTANCE;
    }
}
