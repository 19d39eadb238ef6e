/*
 * Holds two D_2 instances, both created once in the constructor and never replaced afterwards.
 */
package app.holder;

import T.D_2;

public final class PairHolder {
    public final D_2 first;
    public final D_2 second;

    public PairHolder() {
        this.first = new D_2();
        this.second = new D_2();
    }
}
