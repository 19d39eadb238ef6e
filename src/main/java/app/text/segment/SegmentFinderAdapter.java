/*
 * Exposes a p_2 as an Android SegmentFinder, sending each of the four boundary queries to one p_2
 * method: m, e, f or k. Results pass through unchanged.
 */
package app.text.segment;

import android.text.SegmentFinder;

import w0.p_2;

public final class SegmentFinderAdapter extends SegmentFinder {
    public final p_2 delegate;

    public SegmentFinderAdapter(p_2 finder) {
        this.delegate = finder;
    }

    public final int nextEndBoundary(int offset) {
        return this.delegate.m(offset);
    }

    public final int nextStartBoundary(int offset) {
        return this.delegate.e(offset);
    }

    public final int previousEndBoundary(int offset) {
        return this.delegate.f(offset);
    }

    public final int previousStartBoundary(int offset) {
        return this.delegate.k(offset);
    }
}
