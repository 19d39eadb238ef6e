/*
 * Continuation frame for a suspending emit on a C2.u_2 collector. On resumption it saves the
 * incoming value and flags stateBits with the sign bit. It then re-enters emit, passing itself.
 */
package app.render;

public final class LoopEmitContinuation extends Y8.c_2 {
    public final C2.u_2 collector;
    public int stateBits;
    /**
     * Value the suspended call resumed with, stored before emit is re-entered.
     */
    public Object result;

    public LoopEmitContinuation(C2.u_2 collector, W8.d_2 continuation) {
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
