/*
 * Defers one LifecycleUtils call that receives a Context, a Looper and a LifecycleCallback; kind 0
 * selects d and any other kind selects a, with the three arguments passed in the same order.
 */
package com.mapbox.common;

import android.content.Context;
import android.os.Looper;

import lifecycle.LifecycleCallback;

public final class f_2 implements Runnable {
    // Selects which call run() makes.
    public final int i;
    public final Context w;
    public final LifecycleCallback y;
    public final Looper x;

    public f_2(Context context, Looper looper, LifecycleCallback callback, int kind) {
        this.i = kind;
        this.w = context;
        this.x = looper;
        this.y = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.i) {
            case 0:
                LifecycleUtils.d(this.w, this.x, this.y);
                return;
            default:
                LifecycleUtils.a(this.w, this.x, this.y);
                return;
        }
    }
}
