/*
 * A shared Continuation with an empty context whose resumeWith ignores every result, failures
 * included, so nothing runs on resumption.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override public final void resumeWith(Object obj) {
    }
}
