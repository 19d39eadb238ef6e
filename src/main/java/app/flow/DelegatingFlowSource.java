/*
 * Forwards both j_2 calls to a wrapped source, passing a() straight through and wrapping the
 * transform in b().
 */
package app.flow;

import C2.j_2;

import W8.d_2;

public final class DelegatingFlowSource implements j_2 {
    public final j_2 upstream;

    public DelegatingFlowSource(j_2 source) {
        this.upstream = source;
    }

    @Override
    public final v9.g_2 a() {
        return this.upstream.a();
    }

    // Wraps the transform before handing it to the upstream source.
    @Override
    public final Object b(g9.e_2 transform, d_2 continuation) {
        // The second constructor argument is null, and the same continuation is passed on
        // unchanged.
        DelegatingTransform wrapped = new DelegatingTransform(transform, null);
        return this.upstream.b(wrapped, continuation);
    }
}
