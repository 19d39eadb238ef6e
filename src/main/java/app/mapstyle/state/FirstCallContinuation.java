/*
 * Keeps the producer, the resume result and a label so that a suspended drag can be picked up
 * again.
 */
package app.mapstyle.state;

import Y8.c_2;

// Holds the state of a suspended StateProducer.drag call.
public final class FirstCallContinuation extends c_2 {
    public StateProducer savedProducer;
    public Object result;
    public int label;
    public final StateProducer producer;

    public FirstCallContinuation(StateProducer stateProducer, c_2 baseContinuation) {
        super(baseContinuation);
        this.producer = stateProducer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit on label, then re-enters drag with null arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return this.producer.drag(null, null, this);
    }
}
