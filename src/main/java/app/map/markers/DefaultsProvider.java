/*
 * A Function0 whose invoke picks one of thirteen results by kind: cases 0 through 11, and default
 * for every other value, negatives included. Cases 4, 7, 9, 10 and default build a new object on
 * each call, while the rest return Unit, null, a fixed static value, 1.0f or Boolean.TRUE.
 */
package app.map.markers;

import I0.k1_2;
import b1.O_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import s9.H;
import y0.L_2;
import y0.m0_2;
import z0.B_2;
import z0.D_2;
import z0.G_2;
import z0.Q;
import z0.S_2;
import z0.w_2;

public final class DefaultsProvider implements Function0 {
    public final int kind;

    public DefaultsProvider(int i) {
        this.kind = i;
    }

    @Override public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return H.b;
            case 2: {
                I0.H localsHolder = L_2.a;

                return null;
            }
            case 3:
                return m0_2.b;
            case 4: {
                // Each hex literal goes through O_2.e; the resulting longs fill twelve arguments,
                // in which neutral appears four times and contrast three times.
                long purple = O_2.e(0xFF6200EEL);
                long darkPurple = O_2.e(0xFF3700B3L);
                long teal = O_2.e(0xFF03DAC6L);
                long darkTeal = O_2.e(0xFF018786L);
                long neutral = b1.t_2.f;
                long red = O_2.e(0xFFB00020L);
                long contrast = b1.t_2.b;
                return new z0.o_2(
                    purple,
                    darkPurple,
                    teal,
                    darkTeal,
                    neutral,
                    neutral,
                    red,
                    neutral,
                    contrast,
                    contrast,
                    contrast,
                    neutral
                );
            }
            case 5: {
                I0.H floatLocal = z0.q_2.a;
                // Returned boxed as a Float, since invoke returns Object.
                return 1.0f;
            }
            case 6: {
                k1_2 staticLocal = z0.A_2.a;
                return w_2.a;
            }
            case 7:
                return new S1.f_2(0);
            case 8: {
                k1_2 booleanLocal = B_2.a;
                return Boolean.TRUE;
            }
            case 9:
                return new D_2();
            case 10:
                return new G_2();
            case 11:
                return S_2.a;
            default:
                return new Q();
        }
    }
}
