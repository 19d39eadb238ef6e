/*
 * Defers a call on a MapboxRenderThread that carries one int argument; kind 0 runs its static j
 * with that int and any other kind runs i, each receiving the same thread and value.
 */
package com.mapbox.maps.renderer;

public final class b_2 implements Runnable {
    // Selects which call run() makes.
    public final int i;
    public final int x;
    public final MapboxRenderThread w;

    public b_2(MapboxRenderThread renderThread, int value, int kind) {
        this.i = kind;
        this.w = renderThread;
        this.x = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.i) {
            case 0:
                MapboxRenderThread.j(this.w, this.x);
                return;
            default:
                MapboxRenderThread.i(this.w, this.x);
                return;
        }
    }
}
