/*
 * Holds state for a suspending Collector.emit call across resumptions. On resume, invokeSuspend
 * stores the result, sets the sign bit of callerId, and calls owner.emit again with null and this
 * object.
 */
package app.flow;

import app.navigation.Collector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Collector collector;
    public final Collector owner;
    public Object emitter;
    public Object result;
    public int callerId;

    public EmitContinuation(Collector collector, Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.callerId |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
