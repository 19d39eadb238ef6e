/*
 * Defers one of two jobs. Kind 0 forwards a snapshot listener, a MapboxRenderer and a flag to
 * MapboxRenderer.b. Any other kind applies a torch on or off request to a TorchController and
 * settles the given ResultCallback. For that second job the controller's torchStateData,
 * targetTorchEnabled and pendingCompleter are read and changed here.
 */
package com.mapbox.maps.renderer;

import app.dispatch.CameraException;

import futures.ResultCallback;

import androidx.lifecycle.E_2;

import com.mapbox.maps.MapView;

import camerainternal.TorchController;

public final class f_2 implements Runnable {
    // Selects which call run() makes.
    public final int i;
    public final Object x;
    public final Object y;
    public final boolean w;

    public f_2(int kind, Object first, Object second, boolean flag) {
        this.i = kind;
        this.x = first;
        this.y = second;
        this.w = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.i) {
            case 0:
                MapboxRenderer.b((MapView.OnSnapshotReady) this.x, (MapboxRenderer) this.y, this.w);
                return;
            default:
                final TorchController torchState = (TorchController) this.x;
                ResultCallback resultCallback = (ResultCallback) this.y;
                final E_2 lifecycleOwner = torchState.torchStateData;
                // Without a flash unit, only the callback, if one was given, is failed; the
                // controller's state is left as it was.
                if (!torchState.hasFlashUnit) {
                    if (resultCallback != null) {
                        resultCallback.setException(new IllegalStateException("No flash unit"));
                        return;
                    }
                    return;
                } else if (!torchState.isActive) {
                    TorchController.setLiveDataValue(lifecycleOwner, 0);
                    if (resultCallback != null) {
                        resultCallback.setException(new CameraException("Camera is not active."));
                        return;
                    }
                    return;
                } else {
                    // When active, the requested state is recorded, sent to cameraControl and
                    // published; for example a true flag stores true, enables the torch and
                    // publishes 1.
                    final boolean enabled = this.w;
                    torchState.targetTorchEnabled = enabled;
                    torchState.cameraControl.enableTorch(enabled);
                    TorchController.setLiveDataValue(lifecycleOwner, enabled ? 1 : 0);
                    // A still pending request is cancelled by the new one.
                    ResultCallback resultCallback2 = torchState.pendingCompleter;
                    if (resultCallback2 != null) {
                        resultCallback2.setException(new CameraException("There is a new enableTorch being set"));
                    }
                    // The new callback is not completed here but kept as the pending one, so the
                    // next request that gets this far fails it. A null callback clears the pending
                    // slot.
                    torchState.pendingCompleter = resultCallback;
                    return;
                }
        }
    }
}
