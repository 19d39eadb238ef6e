/*
 * Measure policy that takes its size directly from the constraints and places nothing. It never
 * measures the children passed to it.
 */
package app.render;

import java.util.List;

import r1.Q;
import r1.S_2;
import r1.T_2;

public final class FixedSizeMeasurePolicy implements Q {
    public static final FixedSizeMeasurePolicy INSTANCE = new FixedSizeMeasurePolicy();

    @Override
    public final S_2 measure_3p2s80s(T_2 scope, List list, long constraints) {
        // Width comes from S1.a_2.j and height from S1.a_2.i of the constraints; the list argument
        // is ignored.
        int width = S1.a_2.j(constraints);
        int height = S1.a_2.i(constraints);
        EmptyPlacement placement = EmptyPlacement.INSTANCE;
        return scope.w(width, height, T8.v_2.i, placement);
    }
}
