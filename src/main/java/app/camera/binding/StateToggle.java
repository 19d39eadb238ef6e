package app.camera.binding;

import androidx.compose.runtime.MutableState;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * action 0 cycles level, 1 flips vibrate and 2 flips torch; any other value flips expanded.
 */
public final class StateToggle implements Function0<Unit> {
   public final int action;
   public final ControlViewModel owner;

    public StateToggle(ControlViewModel owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final Unit invoke() {
      switch (action) {
         case 0:
            MutableState<ToggleLevel> level = owner.level;
            // Goes by ordinal: 0 becomes HIGH, 1 becomes SOIL and 2 becomes LOW. Any later
            // constant throws NoWhenBranchMatchedException, so a new level needs a branch here.
            int ordinal = level.getValue().ordinal();
            ToggleLevel newLevel;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     throw new NoWhenBranchMatchedException();
                  }

                  newLevel = ToggleLevel.LOW;
               } else {
                  newLevel = ToggleLevel.SOIL;
               }
            } else {
               newLevel = ToggleLevel.HIGH;
            }

            level.setValue(newLevel);
            break;
        case 1: {
          MutableState<Boolean> vibrate = owner.vibrate;
          // Unboxing throws if vibrate ever holds null.
          vibrate.setValue(!vibrate.getValue());
          break;
        }
        case 2: {
          owner.torch.setValue(!owner.isTorchOn());
          break;
        }
        default: {
          MutableState<Boolean> expanded = owner.expanded;
          expanded.setValue(!expanded.getValue());
          break;
        }
      }

      return Unit.INSTANCE;
   }
}
