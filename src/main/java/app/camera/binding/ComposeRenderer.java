/*
 * Captures fifteen values for a control panel. Each time it is invoked with a composer, it passes
 * all of them to BloodTrackingCameraKt.ControlPanel together with that composer and returns A_2.a.
 */
package app.camera.binding;

import S8.A_2;


/**
 * Keeps every argument for ControlPanel so the same call can be repeated on each invocation.
 */
public final class ComposeRenderer implements g9.e_2 {
   public final ToggleLevel mode;
   public final boolean enabled;
   public final boolean visible;
   public final boolean selected;
   public final float[] matrixA;
   public final float[] matrixB;
   public final g9.a_2 onStart;
   public final g9.a_2 onStop;
   public final g9.a_2 onPause;
   public final g9.a_2 onResume;
   public final g9.c_2 onLeft;
   public final g9.c_2 onRight;
   public final boolean animated;
   public final g9.a_2 onDone;
   public final U0.u_2 theme;

    /**
     * Stores references only: the two float arrays and the callbacks are the caller's own objects
     * and are not copied.
     */
    public ComposeRenderer(ToggleLevel mode, boolean enabled, boolean visible, boolean selected, float[] matrixA, float[] matrixB, g9.a_2 onStart, g9.a_2 onStop, g9.a_2 onPause, g9.a_2 onResume, g9.c_2 onLeft, g9.c_2 onRight, boolean animated, g9.a_2 onDone, U0.u_2 theme, int flags) {
      this.mode = mode;
      this.enabled = enabled;
      this.visible = visible;
      this.selected = selected;
      this.matrixA = matrixA;
      this.matrixB = matrixB;
      this.onStart = onStart;
      this.onStop = onStop;
      this.onPause = onPause;
      this.onResume = onResume;
      this.onLeft = onLeft;
      this.onRight = onRight;
      this.animated = animated;
      this.onDone = onDone;
      this.theme = theme;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      I0.p_2 composer = (I0.p_2)composerValue;
      ((Integer)changedValue).intValue();
      // changedValue is only unboxed, which throws on null. The flags passed on are always
      // I0.c_2.D(1), so each call sends the same value whatever the caller supplied.
      int changed = I0.c_2.D(1);
      ToggleLevel mode = this.mode;
      g9.c_2 onLeft = this.onLeft;
      boolean visible = this.visible;
      g9.c_2 onRight = this.onRight;
      boolean enabled = this.enabled;
      g9.a_2 onStart = this.onStart;
      g9.a_2 onStop = this.onStop;
      g9.a_2 onPause = this.onPause;
      g9.a_2 onResume = this.onResume;
      // Argument order must follow ControlPanel exactly. Many share a type (four booleans, four g9.a_2
      // before onDone, two g9.c_2), so a swap would still compile.
      BloodTrackingCameraKt.ControlPanel(mode, enabled, visible, this.selected, this.matrixA, this.matrixB, onStart, onStop, onPause, onResume, onLeft, onRight, this.animated, this.onDone, this.theme, composer, changed);
      return A_2.a;
   }
}
