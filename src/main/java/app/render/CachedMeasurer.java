/*
 * Measures a single child with the incoming constraints and lays it out at exactly the child's
 * measured width and height. Before each measure it publishes those constraints, wrapped in
 * S1.a_2, to a shared state object. That state object starts from SizeConstants.ZeroSize wrapped
 * the same way. f hands the same state object, with the value 7, to P_2.m along with the caller's
 * continuation.
 */
package app.render;

import E0.q0_2;

import r1.C_2;
import r1.S_2;
import r1.T_2;
import r1.b0_2;

import v9.P_2;
import v9.d0_2;

public final class CachedMeasurer implements A3.f_2, C_2 {
    public final d0_2 state;

    public CachedMeasurer() {
        long zero = SizeConstants.ZeroSize;
        this.state = P_2.c(new S1.a_2(zero));
    }

    @Override
    public final Object f(o3.i continuation) {
        return P_2.m(new F0.b_2(this.state, 7), continuation);
    }

    @Override
    public final S_2 measure_3p2s80s(T_2 scope, r1.P_2 measurable, long constraints) {
        S1.a_2 wrapped = new S1.a_2(constraints);
        d0_2 flow = this.state;
        // publish the latest constraints before measuring
        flow.l(null, wrapped);
        // The publish happens first, so the state already holds these constraints while the child
        // is measured.
        b0_2 placeable = measurable.z(constraints);
        int width = placeable.i;
        int height = placeable.w;
        q0_2 placement = new q0_2(placeable, 7);
        return scope.w(width, height, T8.v_2.i, placement);
    }
}
