/*
 * Defers one call on a stored LifecycleCallback: kinds 0 and 1 go to LifecycleService.a and b,
 * kind 2 to LifecycleUtils.e, and any other value to LifecycleUtils.b.
 */
package com.mapbox.common;

import lifecycle.LifecycleCallback;

public final class d_2 implements Runnable {
    // Selects which call run() makes.
    public final int i;
    public final LifecycleCallback w;

    public d_2(int kind, LifecycleCallback callback) {
        this.i = kind;
        this.w = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.i) {
            case 0:
                LifecycleService.a(this.w);
                return;
            case 1:
                LifecycleService.b(this.w);
                return;
            case 2:
                LifecycleUtils.e(this.w);
                return;
            // Kinds 3 and up, and negative kinds, all take this branch.
            default:
                LifecycleUtils.b(this.w);
                return;
        }
    }
}
