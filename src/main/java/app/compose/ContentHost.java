package app.compose;

import E0.S_2;
import E0.U_2;
import E0.a3_2;
import E0.v0_2;

import I0.D0_2;
import I0.p_2;
import I0.w_2;

import Q0.h_2;

public abstract class ContentHost {
    public static final S_2 style;

    static{
        // keyFive is the base for both calls; the result of U_2.c is discarded.
        long base=LongKeys.keyFive;
        U_2.c(base,
            LongKeys.keyOne,
                LongKeys.keyTwo, -546);
        style = U_2.f(base, 0L, LongKeys.keyThree,
            LongKeys.keyFour, 0L, 0L, 0L, 0L, -546);
    }
    public static final void renderContent(boolean enabled, h_2 content, p_2 composer, int changed) {
        w_2 composer1 = (w_2) composer;
        composer1.Z(1375935003);
        // The body is skipped only when the masked bits equal 128 and composer1.z() is true.
        if ((changed & 0x81) == 128 && composer1.z()) {
            composer1.Q();
        } else {
            composer1.S();
            if ((changed & 1) != 0 && !composer1.x()) {
                composer1.Q();
            } else {
                // This overwrites the caller's enabled value, which survives only where Q() ran.
                enabled = T4.h_2.z(composer1);
            }

            composer1.q();
            a3_2 theme = DefaultStyles.theme;
            v0_2.a(style, null, theme, content, composer1, 3462, 2);
        }

        // With a null scope, nothing is registered for re-running.
        D0_2 scope = composer1.r();
        if (scope != null) {
            scope.d = new ContentLambda(enabled, content, changed);
        }

    }
}
