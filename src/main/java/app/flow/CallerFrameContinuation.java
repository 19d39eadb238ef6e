/*
 * Wraps a continuation so it can run under a chosen context: resumeWith forwards straight to
 * completion, but getContext returns the stored context instead of completion's. For stack
 * walking, it reports completion as the caller frame when completion is itself a frame, and it
 * gives no stack trace element of its own.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class CallerFrameContinuation implements Continuation, CoroutineStackFrame {
    public final Continuation completion;
    public final CoroutineContext contextCopy;

    public CallerFrameContinuation(Continuation c, CoroutineContext coroutineContext) {
        this.completion = c;
        this.contextCopy = coroutineContext;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = completion;
        if (continuation instanceof CoroutineStackFrame)
            return (CoroutineStackFrame) continuation;
        return null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return contextCopy;
    }

    @Override
    public final void resumeWith(Object obj) {
        completion.resumeWith(obj);
    }
}
