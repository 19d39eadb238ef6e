/*
 * Paints a timed crossfade from a start painter to an end painter. While the fade runs, each draw
 * paints both layers, and it ends 200 ms of uptime after the first draw. After that only the end
 * painter is drawn. The alpha and colour filter set from outside are kept in state holders and
 * applied to both layers, and each layer is scaled by contentScale and centred in the draw area.
 * While the fade runs, each draw increments frameCount, and once it finishes the start painter is
 * dropped.
 */
package app.render;

import I0.s0_2;

import V3.P_2;

import android.os.SystemClock;

import r1.i0_2;

public final class CrossfadePainter extends g1.b_2 {
    /**
     * Not final because it is set to null once the fade completes; h and drawLayer both accept a
     * null painter.
     */
    public g1.b_2 start;
    public final g1.b_2 end;
    public final r1.k_2 contentScale;
    public final boolean reverse;
    public final s0_2 frameCount;
    public boolean animationDone;
    public final int durationMillis = 200;
    /**
     * -1 means nothing has been drawn yet; the first draw stores its uptime here, so the fade
     * clock starts at the first draw rather than at construction.
     */
    public long startTimeMillis = -1;
    public final s0_2 alpha = I0.c_2.v(Float.valueOf(1.0f));
    public final s0_2 colorFilter = I0.c_2.v(null);

    public CrossfadePainter(g1.b_2 start, g1.b_2 end, r1.k_2 contentScale, boolean reverse) {
        this.start = start;
        this.end = end;
        this.contentScale = contentScale;
        this.reverse = reverse;
        this.frameCount = I0.c_2.v(0);
    }

    @Override
    public final void d(float value) {
        this.alpha.setValue(value);
    }

    @Override
    public final void e(b1.u_2 filter) {
        this.colorFilter.setValue(filter);
    }

    // 9205357640488583168L marks an unspecified size
    @Override
    public final long h() {
        // The combined size is the larger width and the larger height of the two painters, and a
        // null painter counts as 0; e.g. 100x40 and 60x80 give 100x80.
        g1.b_2 startPainter = this.start;
        long startSize = startPainter != null ? startPainter.h() : 0L;
        g1.b_2 endPainter = this.end;
        long endSize = endPainter != null ? endPainter.h() : 0L;
        boolean startSpecified = startSize != 9205357640488583168L;
        boolean endSpecified = endSize != 9205357640488583168L;
        // If either painter reports an unspecified size, the combined size is unspecified as well.
        if (!startSpecified || !endSpecified) {
            return 9205357640488583168L;
        }
        return P_2.d(Math.max(a1.e_2.d(startSize), a1.e_2.d(endSize)), Math.max(a1.e_2.b(startSize), a1.e_2.b(endSize)));
    }

    @Override
    public final void i(d1.e_2 scope) {
        if (this.animationDone) {
            drawLayer(scope, this.end, ((Number) this.alpha.getValue()).floatValue());
            return;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        if (this.startTimeMillis == -1) {
            this.startTimeMillis = uptimeMillis;
        }
        // Elapsed share of the 200 ms, e.g. 50 ms after the first draw gives 0.25; it may exceed
        // 1, so it is clamped for drawing but compared unclamped for the done check.
        float fraction = ((float) (uptimeMillis - this.startTimeMillis)) / this.durationMillis;
        float progress = W8.g_2.j(fraction, 0.0f, 1.0f);
        g1.b_2 painter = this.end;
        // Without reverse the start layer keeps the full alpha under the growing end layer; with
        // reverse it fades as alpha*(1-progress), e.g. alpha 1 at progress 0.25 gives 0.75.
        float startAlpha = this.reverse ? ((Number) this.alpha.getValue()).floatValue() - (((Number) this.alpha.getValue()).floatValue() * progress) : ((Number) this.alpha.getValue()).floatValue();
        // Decided before drawing, so the final frame still paints both layers at full progress and
        // only then clears start.
        this.animationDone = fraction >= 1.0f;
        drawLayer(scope, this.start, startAlpha);
        drawLayer(scope, painter, ((Number) this.alpha.getValue()).floatValue() * progress);
        if (this.animationDone) {
            // Later draws then take the animationDone path, and h counts the missing start painter
            // as size 0.
            this.start = null;
        } else {
            // bump the counter so the next frame is drawn
            s0_2 counter = this.frameCount;
            counter.setValue(((Number) counter.getValue()).intValue() + 1);
        }
    }

    /**
     * Skips a null painter or a layer with alpha at or below zero. Draws at the painter's size
     * scaled by contentScale for the destination, but falls back to the destination size when
     * either size is unspecified or a1.e_2.e is true for it.
     */
    public final void drawLayer(d1.e_2 scope, g1.b_2 painter, float layerAlpha) {
        s0_2 colorFilterState;
        if (painter == null || layerAlpha <= 0.0f) {
            return;
        }
        long dstSize = scope.d();
        long srcSize = painter.h();
        long drawSize = (srcSize == 9205357640488583168L || a1.e_2.e(srcSize) || dstSize == 9205357640488583168L || a1.e_2.e(dstSize)) ? dstSize : i0_2.k(srcSize, this.contentScale.a(srcSize, dstSize));
        colorFilterState = this.colorFilter;
        if (dstSize != 9205357640488583168L && !a1.e_2.e(dstSize)) {
            // inset so the scaled content is centered, then undo the inset
            float dx = (a1.e_2.d(dstSize) - a1.e_2.d(drawSize)) / 2;
            float dy = (a1.e_2.b(dstSize) - a1.e_2.b(drawSize)) / 2;
            ((a0.a_2) scope.d0().w).x(dx, dy, dx, dy);
            painter.g(scope, drawSize, layerAlpha, (b1.u_2) colorFilterState.getValue());
            ((a0.a_2) scope.d0().w).x(-dx, -dy, -dx, -dy);
            return;
        }
        // When the destination size is unusable, the painter draws at drawSize with no inset.
        painter.g(scope, drawSize, layerAlpha, (b1.u_2) colorFilterState.getValue());
    }
}
