/*
 * Wraps one stored object and a kind code in a Runnable so a fixed static call can be queued and
 * run later; kind 0 hands the object to ConnectionChangeCallback.a.
 */
package com.mapbox.common;

public final class b_2 implements Runnable {
    // Selects which call run() makes.
    public final int i;
    public final Object w;

    public b_2(Object target, int kind) {
        this.i = kind;
        this.w = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.i) {
            case 0:
                ConnectionChangeCallback.a((ConnectionChangeCallback) this.w);
                return;
            // Any kind other than 0 lands here, so the stored object must then be a Throwable or
            // the cast throws ClassCastException.
            default:
                RunloopErrorHandler.a((Throwable) this.w);
                return;
        }
    }
}
