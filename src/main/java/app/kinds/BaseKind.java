/*
 * Abstract e_2 subclass that only passes its int argument to super.
 */
package app.kinds;

import C.e_2;

public abstract class BaseKind extends e_2 {
    public BaseKind(int i) {
        super(i);
    }
}
