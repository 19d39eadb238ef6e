/*
 * Shared zero constants; ZeroSize is built once in the static initialiser from four zero arguments
 * to S1.b_2.h.
 */
package app.render;

public abstract class SizeConstants {
    public static final int ZeroInt = 0;
    public static final long ZeroSize;

    static {
        if (0 < 0) {
            S1.i.a("width and height must be >= 0");
        }
        ZeroSize = S1.b_2.h(0, 0, 0, 0);
    }
}
