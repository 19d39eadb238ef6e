/*
 * A CoroutineContext that acts exactly like the wrapped delegate: fold, get, minusKey and plus all
 * forward to it, so the contexts returned by minusKey and plus are no longer wrapped. It also
 * carries a Throwable, which none of these methods read.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContinuationContextWrapper implements CoroutineContext {
    public final Throwable cause;
    public final CoroutineContext delegate;

    public ContinuationContextWrapper(CoroutineContext coroutineContext, Throwable th) {
        this.cause = th;
        this.delegate = coroutineContext;
    }

    @Override public final Object fold(Object obj, Function2 operation) {
        return delegate.fold(obj, operation);
    }

    @Override public final Element get(Key key) {
        return delegate.get(key);
    }

    @Override public final CoroutineContext minusKey(Key key) {
        return delegate.minusKey(key);
    }

    @Override public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return delegate.plus(coroutineContext);
    }
}
