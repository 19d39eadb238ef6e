/*
 * Defers one of four static calls on a stored MapboxRenderThread: kind 0 runs a, 1 runs h, 2 runs
 * d, and any other value runs b.
 */
package com.mapbox.maps.renderer;

public final class c_2 implements Runnable {
    // Selects which call run() makes.
    public final int i;
    public final MapboxRenderThread w;

    public c_2(MapboxRenderThread renderThread, int kind) {
        this.i = kind;
        this.w = renderThread;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.i) {
            case 0:
                MapboxRenderThread.a(this.w);
                return;
            case 1:
                MapboxRenderThread.h(this.w);
                return;
            case 2:
                MapboxRenderThread.d(this.w);
                return;
            // Kind 3 and any out-of-range value end up here.
            default:
                MapboxRenderThread.b(this.w);
                return;
        }
    }
}
