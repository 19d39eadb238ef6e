/*
 * Final e_2 subclass exposing one shared INSTANCE built from argument 3.
 */
package app.kinds;

import C.e_2;

public final class ObjectKind extends e_2 {
    public static final ObjectKind INSTANCE = new ObjectKind(3);

    public ObjectKind(int i) {
        super(i);
    }
}
