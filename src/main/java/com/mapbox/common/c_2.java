/*
 * Holds a map entry and an Expected result so one LifecycleMonitorAndroid call can run later; kind
 * 0 calls d and every other kind calls a, both receiving the same entry and result.
 */
package com.mapbox.common;

import com.mapbox.bindgen.Expected;

import java.util.Map;

public final class c_2 implements Runnable {
    // Selects which call run() makes.
    public final int i;
    public final Map.Entry w;
    public final Expected x;

    public c_2(Map.Entry entry, Expected expected, int kind) {
        this.i = kind;
        this.w = entry;
        this.x = expected;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.i) {
            case 0:
                LifecycleMonitorAndroid.d(this.w, this.x);
                return;
            default:
                LifecycleMonitorAndroid.a(this.w, this.x);
                return;
        }
    }
}
