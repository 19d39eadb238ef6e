package app.mapstyle.state;

import W.t0_2;
import W.t_2;

public abstract class AnimationSpecs {
    public static final t0_2 quickSpec;
    public static final t0_2 standardSpec;
    public static final t0_2 fadeSpec;

    static {
        // One easing curve shared by the standard and fade specs.
        t_2 easing = new t_2(0.4f, 0.0f, 0.6f, 1.0f);
        // Quick and fade both take 120 and standard takes 150. Only quick uses W.y_2.a instead of
        // the shared curve.
        quickSpec = new t0_2(120, W.y_2.a, 2);
        standardSpec = new t0_2(150, easing, 2);
        fadeSpec = new t0_2(120, easing, 2);
    }
}
