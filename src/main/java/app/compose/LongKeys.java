package app.compose;

import androidx.compose.ui.graphics.ColorKt;

public abstract class LongKeys {
    public static final long keyOne;

    public static final long keyTwo;

    public static final long keyThree;
    public static final long keyFour;
    public static final long keyFive;
    public static final long keySix;

    static {
        // Results of these two calls are discarded, but the calls still run, in this order, during
        // class initialization.
        ColorKt.Color(4291869951L);
        keyOne = ColorKt.Color(4291609308L);
        keyTwo = ColorKt.Color(4293900488L);
        ColorKt.Color(4284895396L);
        keyThree = ColorKt.Color(4284636017L);
        keyFour = ColorKt.Color(4286403168L);
        keyFive = ColorKt.Color(4284856393L);
        keySix = ColorKt.Color(4294596613L);
    }
}
