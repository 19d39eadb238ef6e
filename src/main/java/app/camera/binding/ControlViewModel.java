package app.camera.binding;

import I0.s0_2;

import androidx.lifecycle.b0_2;

public final class ControlViewModel extends b0_2 {
   public final s0_2 active;
   public final s0_2 enabled;
   public final s0_2 expanded;
   public final s0_2 grayColor;
   public final s0_2 level;
   public final s0_2 redColor;
   public final s0_2 visible;

    public ControlViewModel() {
      redColor = I0.c_2.v(new float[]{1.0F, 0.0F, 0.0F});
      grayColor = I0.c_2.v(new float[]{0.75F, 0.75F, 0.75F});
      // One boxed false seeds expanded, enabled and active. The local is then reassigned to true
      // for visible.
      Boolean visible = false;
      expanded = I0.c_2.v(visible);
      level = I0.c_2.v(ToggleLevel.LOW);
      enabled = I0.c_2.v(visible);
      active = I0.c_2.v(visible);
        visible = true;
      this.visible = I0.c_2.v(visible);
   }

   public final boolean isActive() {
      // Unboxing throws if active ever holds null.
      return (Boolean)this.active.getValue();
   }
}
