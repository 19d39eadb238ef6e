/*
 * Holds the camera control panel's UI state as Compose MutableState values, so composables that
 * read them recompose when a handler such as StateToggle writes a new value.
 */
package app.camera.binding;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

public final class ControlViewModel extends ViewModel {
   public final MutableState<Boolean> torch;
   public final MutableState<Boolean> vibrate;
   public final MutableState<Boolean> expanded;
   public final MutableState<float[]> grayColor;
   public final MutableState<ToggleLevel> level;
   public final MutableState<float[]> redColor;
   public final MutableState<Boolean> visible;

    public ControlViewModel() {
      // redColor starts as pure red and grayColor as 0.75 gray, each given as three float
      // components.
      redColor = state(new float[]{1.0F, 0.0F, 0.0F});
      grayColor = state(new float[]{0.75F, 0.75F, 0.75F});
      // One boxed false seeds expanded, vibrate and torch. The local is then reassigned to true
      // for visible.
      Boolean initial = false;
      expanded = state(initial);
      // level starts at LOW, and the three booleans above start false.
      level = state(ToggleLevel.LOW);
      vibrate = state(initial);
      torch = state(initial);
        initial = true;
      this.visible = state(initial);
   }

   private static <T> MutableState<T> state(T value) {
      // Under structural equality, setting an equal value is not a change. For the float[] states,
      // equals is identity, so only a new array registers as a change.
      return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
   }

   public final boolean isTorchOn() {
      // Unboxing throws if torch ever holds null.
      return this.torch.getValue();
   }
}
