/*
 * Wraps one StateProducer reference that is fixed at construction.
 */
package app.mapstyle.state;

public final class ProducerHolder {
    public final StateProducer producer;

    public ProducerHolder(StateProducer stateProducer) {
        this.producer = stateProducer;
    }
}
