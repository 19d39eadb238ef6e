/*
 * Final e_2 subclass exposing one shared INSTANCE built from argument 3.
 */
package app.kinds;

import C.e_2;

public final class LongKind extends e_2 {
    public static final LongKind INSTANCE = new LongKind(3);

    public LongKind(int i) {
        super(i);
    }
}
