package app.mapstyle.state;

import W8.d_2;
import Y8.c_2;

// Holds the state of a suspended call into the internal material helper.
public final class MaterialSuspendContinuation extends c_2 {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption and leaves the saved label in the
        // lower bits.
        this.label |= Integer.MIN_VALUE;
        return androidx.compose.material3.internal.a_2.a(null, null, this);
    }

    public MaterialSuspendContinuation(d_2 continuation) {
        super(continuation);
    }
}
