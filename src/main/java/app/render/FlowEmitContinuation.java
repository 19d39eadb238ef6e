/*
 * Continuation frame for a suspending emit on a C2.u_2 collector. When resumed it keeps the result
 * and sets the sign bit of stateBits. It then calls emit again with itself in place of a fresh
 * continuation.
 */
package app.render;

public final class FlowEmitContinuation extends Y8.c_2 {
    public final C2.u_2 collector;
    public int stateBits;
    /**
     * Value the suspended call resumed with, stored before emit is re-entered.
     */
    public Object result;

    public FlowEmitContinuation(C2.u_2 collector, W8.d_2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed before re-entering emit
        this.stateBits |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
