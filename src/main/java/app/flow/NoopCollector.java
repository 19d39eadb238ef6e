/*
 * A shared FlowCollector whose emit drops every value and returns Unit at once, never suspending.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NoopCollector implements FlowCollector {
    public static final NoopCollector INSTANCE = new NoopCollector();

    @Override public final Object emit(Object t, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
