/*
 * Defers a call that takes a stored object plus one boolean. Kind 0 passes them to the
 * ReachabilityOfflineSwitchObserver handler, and any other kind passes them to LifecycleUtils.f,
 * so the object's type must match the kind or the cast fails.
 */
package com.mapbox.common;

import lifecycle.LifecycleCallback;

public final class g_2 implements Runnable {
    // Selects which call run() makes.
    public final int i;
    public final boolean w;
    public final Object x;

    public g_2(int kind, Object target, boolean online) {
        this.i = kind;
        this.x = target;
        this.w = online;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.i) {
            case 0:
                Reachability.ReachabilityOfflineSwitchObserver.a((Reachability.ReachabilityOfflineSwitchObserver) this.x, this.w);
                return;
            default:
                LifecycleUtils.f((LifecycleCallback) this.x, this.w);
                return;
        }
    }
}
