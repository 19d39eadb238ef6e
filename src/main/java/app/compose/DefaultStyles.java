package app.compose;

import A6.v_2;

import E0.a3_2;

import E1.M_2;

import I1.J_2;
import I1.w_2;

public abstract class DefaultStyles {
    public static final a3_2 theme;

    static {
        // Built once at class load and shared by every renderContent call.
        J_2 color = J_2.X;
        long size = v_2.y(16);
        long spacing = v_2.y(4);
        long scale = v_2.x(0.5);
        M_2 textStyle = new M_2(0L, size, color, w_2.i, scale, 0, spacing, 16645977);
        theme = new a3_2(textStyle, 32255);
    }
}
