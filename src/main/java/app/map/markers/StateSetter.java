/*
 * A Function0 that writes a fixed value into state by id: 1 and 3 set true, 2 sets false, and 0 or
 * any other id sets null. Every call returns Unit.
 */
package app.map.markers;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
    public final int id;
    public final MutableState state;

    public StateSetter(MutableState state, int id) {
        this.id = id;
        this.state = state;
    }

    @Override public final Object invoke() {
        switch (id) {
            case 0:
                state.setValue(null);
                break;
            case 1:
                state.setValue(true);
                break;
            case 2:
                state.setValue(false);
                break;
            case 3:
                state.setValue(true);
                break;
            default:
                state.setValue(null);
                break;
        }

        return Unit.INSTANCE;
    }
}
