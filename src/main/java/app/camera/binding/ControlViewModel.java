package app.camera.binding;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

public final class ControlViewModel extends ViewModel {
   public final MutableState<Boolean> active;
   public final MutableState<Boolean> enabled;
   public final MutableState<Boolean> expanded;
   public final MutableState<float[]> grayColor;
   public final MutableState<ToggleLevel> level;
   public final MutableState<float[]> redColor;
   public final MutableState<Boolean> visible;

    public ControlViewModel() {
      redColor = state(new float[]{1.0F, 0.0F, 0.0F});
      grayColor = state(new float[]{0.75F, 0.75F, 0.75F});
      // One boxed false seeds expanded, enabled and active. The local is then reassigned to true
      // for visible.
      Boolean visible = false;
      expanded = state(visible);
      level = state(ToggleLevel.LOW);
      enabled = state(visible);
      active = state(visible);
        visible = true;
      this.visible = state(visible);
   }

   private static <T> MutableState<T> state(T value) {
      return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
   }

   public final boolean isActive() {
      // Unboxing throws if active ever holds null.
      return this.active.getValue();
   }
}
