/*
 * Stores a scope, layout mode, location fetcher, flag holder, callback and change flags. On each
 * invocation it replays the composable chosen by kind with the given composer and returns A_2.a.
 */
package app.camera.binding;

import S8.A_2;


import e0.Y_2;

import app.settings.FlagHolder;
import app.settings.LayoutMode;
import app.settings.LocationFetcher;

/**
 * kind 0 re-runs CameraScreen and any other kind re-runs BloodTrackingCamera, each with the same captured arguments.
 */
public final class SwitchedInvoker implements g9.e_2 {
   public final Y_2 scope;
   public final LayoutMode layoutMode;
   public final LocationFetcher locationFetcher;
   public final FlagHolder flagHolder;
   public final g9.c_2 callback;
   public final int changedFlags;
   public final int kind;

    /**
     * source, target and listener are stored as layoutMode, locationFetcher and flagHolder, and
     * flags as changedFlags.
     */
    public SwitchedInvoker(Y_2 scope, LayoutMode source, LocationFetcher target, FlagHolder listener, g9.c_2 callback, int flags, int kind) {
      this.kind = kind;
      this.scope = scope;
      this.layoutMode = source;
      this.locationFetcher = target;
      this.flagHolder = listener;
      this.callback = callback;
      this.changedFlags = flags;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      I0.p_2 composer;
      int changed;
      switch (this.kind) {
         case 0:
            composer = (I0.p_2)composerValue;
            ((Integer)changedValue).intValue();
            // changedValue is only unboxed, which throws on null. The flags passed on come from
            // the stored changedFlags with bit 1 set, not from changedValue.
            changed = I0.c_2.D(this.changedFlags | 1);
            CameraScreenKt.CameraScreen(this.scope, this.layoutMode, this.locationFetcher, this.flagHolder, this.callback, composer, changed);
            break;
         // Every kind other than 0 lands here, including negative values.
         default:
            composer = (I0.p_2)composerValue;
            ((Integer)changedValue).intValue();
            changed = I0.c_2.D(this.changedFlags | 1);
            BloodTrackingCameraKt.BloodTrackingCamera(this.scope, this.layoutMode, this.locationFetcher, this.flagHolder, this.callback, composer, changed);
      }

      return A_2.a;
   }
}
