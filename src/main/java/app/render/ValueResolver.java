/*
 * Implements f by reading the owner's stateFlow at every call. It passes that flow, wrapped in
 * F0.b_2 with the value 6, to P_2.m along with the caller's continuation, so a replaced stateFlow
 * is picked up on the next call.
 */
package app.render;

import v9.P_2;
import v9.d0_2;

public final class ValueResolver implements A3.f_2 {
    public final ContinuationOwner owner;

    public ValueResolver(ContinuationOwner owner) {
        this.owner = owner;
    }

    @Override
    public final Object f(o3.i continuation) {
        d0_2 flow = owner.stateFlow;
        return P_2.m(new F0.b_2(flow, 6), continuation);
    }
}
