/*
 * Holds one MutableState in a final field and has no other behavior.
 */
package app.map.markers;

import androidx.compose.runtime.MutableState;

public final class StateHolder {
    public final MutableState state;

    public StateHolder(MutableState mutableState) {
        this.state = mutableState;
    }
}
