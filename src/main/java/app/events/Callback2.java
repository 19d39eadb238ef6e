/*
 * Declares a single callback that receives one o_2 event.
 */
package app.events;

import H5.o_2;

public interface Callback2 {
    void onEvent(o_2 event);
}
