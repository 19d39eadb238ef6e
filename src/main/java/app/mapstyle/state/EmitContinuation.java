/*
 * Stores the collector, a saved value, the resume result and a label between suspension and
 * resumption.
 */
package app.mapstyle.state;

import W8.d_2;
import Y8.c_2;

// Holds the state of a suspended StyleStateCollector.emit call.
public final class EmitContinuation extends c_2 {
    public StyleStateCollector savedCollector;
    public Object savedValue;
    public Object result;
    public int label;
    public final StyleStateCollector collector;

    public EmitContinuation(StyleStateCollector styleStateCollector, d_2 continuation) {
        super(continuation);
        this.collector = styleStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on label before emit is re-entered with a null value and this object
        // as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
