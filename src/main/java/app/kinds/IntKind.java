/*
 * Final e_2 subclass exposing one shared INSTANCE built from argument 3.
 */
package app.kinds;

import C.e_2;

public final class IntKind extends e_2 {
    public static final IntKind INSTANCE = new IntKind(3);

    public IntKind(int i) {
        super(i);
    }
}
