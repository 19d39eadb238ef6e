/*
 * Holds colors packed as longs by Compose's Color function, computed once in the static
 * initializer.
 */
package app.compose;

import androidx.compose.ui.graphics.ColorKt;

public abstract class LongKeys {
    public static final long keyOne;

    public static final long keyTwo;

    public static final long secondary;
    public static final long tertiary;
    public static final long primary;
    public static final long accent;

    static {
        ColorKt.Color(4291869951L);
        keyOne = ColorKt.Color(4291609308L);
        keyTwo = ColorKt.Color(4293900488L);
        ColorKt.Color(4284895396L);
        secondary = ColorKt.Color(4284636017L);
        tertiary = ColorKt.Color(4286403168L);
        primary = ColorKt.Color(4284856393L);
        accent = ColorKt.Color(4294596613L);
    }
}
