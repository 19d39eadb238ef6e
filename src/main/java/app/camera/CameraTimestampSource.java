/*
 * Adapts a q_2 to C_2 by forwarding each b() call to the stored delegate.
 */
package app.camera;

import B.q_2;

import app.util.C_2;

public final class CameraTimestampSource implements C_2 {
    public final q_2 delegate;

    public CameraTimestampSource(q_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final long b() {
        return this.delegate.b();
    }
}
