/*
 * Re-runs one of two composables with captured arguments. A nonzero kind calls D1_2.g with source
 * as Q1.j_2 and target as y0.b0_2; kind 0 calls ToggleIconButton with source as a painter and
 * target as its action.
 */
package app.camera.binding;

import S8.A_2;

import com.google.android.gms.internal.measurement.D1_2;

public final class SwitchedHandler implements g9.e_2 {
   public final boolean flag;
   public final Object source;
   public final Object target;
   public final int changedFlags;
   public final int kind;

    /**
     * The parameter names differ from the fields: listener is stored as changedFlags and flags as
     * kind.
     */
    public SwitchedHandler(boolean flag, Object source, Object target, int listener, int flags) {
      this.kind = flags;
      this.flag = flag;
      this.source = source;
      this.target = target;
      this.changedFlags = listener;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      if (kind != 0) {
          // These casts throw ClassCastException if source and target were not built for this
          // kind.
          Q1.j_2 item = (Q1.j_2)this.source;
          y0.b0_2 value = (y0.b0_2)this.target;
          I0.p_2 composer = (I0.p_2)composerValue;
          ((Integer)changedValue).getClass();
          // OR-ing 1 into changedFlags sets its lowest bit before I0.c_2.D derives the value
          // passed on.
          int changed = I0.c_2.D(this.changedFlags | 1);
          D1_2.g(this.flag, item, value, composer, changed);

      } else {
          g1.b_2 painter = (g1.b_2) source;
          g9.a_2 action = (g9.a_2) target;
          I0.p_2 composer = (I0.p_2) composerValue;
          ((Integer) changedValue).getClass();
          int changed = I0.c_2.D(changedFlags | 1);
          BloodTrackingCameraKt.ToggleIconButton(flag, painter, action, composer, changed);

      }

      return A_2.a;
   }
}
