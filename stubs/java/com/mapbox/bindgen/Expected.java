// Stand-in for the Mapbox SDK's com.mapbox.bindgen.Expected (the Mapbox SDK is not served here):
// either a value or an error.
package com.mapbox.bindgen;

public final class Expected<E, V> {
    private final E error;
    private final V value;

    public Expected(E error, V value) {
        this.error = error;
        this.value = value;
    }

    public V getValue() {
        return value;
    }

    public E getError() {
        return error;
    }
}
