/*
 * Keeps the producer, the resume result and a label so that a suspended dragToTarget can be picked
 * up again.
 */
package app.mapstyle.state;

import Y8.c_2;

// Holds the state of a suspended StateProducer.dragToTarget call.
public final class SecondCallContinuation extends c_2 {
    public StateProducer savedProducer;
    public Object result;
    public int label;
    public final StateProducer producer;

    public SecondCallContinuation(StateProducer stateProducer, c_2 baseContinuation) {
        super(baseContinuation);
        this.producer = stateProducer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit on label, then re-enters dragToTarget with three null arguments and
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.producer.dragToTarget(null, null, null, this);
    }
}
