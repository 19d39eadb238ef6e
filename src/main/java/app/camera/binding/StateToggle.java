package app.camera.binding;

import S8.A_2;

import I0.s0_2;

/**
 * action 0 cycles level, 1 flips enabled and 2 flips active; any other value flips expanded.
 */
public final class StateToggle implements g9.a_2 {
   public final int action;
   public final ControlViewModel owner;

    public StateToggle(ControlViewModel owner, int index) {
      this.action = index;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      switch (action) {
         case 0:
            s0_2 level = owner.level;
            // Goes by ordinal: 0 becomes HIGH, 1 becomes SOIL and 2 becomes LOW. Any later
            // constant throws B5.m_2, so a new level needs a branch here.
            int ordinal = ((ToggleLevel)level.getValue()).ordinal();
            ToggleLevel newLevel;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     throw new B5.m_2();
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
          s0_2 enabled = owner.enabled;
          // Unboxing throws if enabled ever holds null.
          enabled.setValue(!((Boolean) enabled.getValue()));
          break;
        }
        case 2: {
          ControlViewModel owner = this.owner;
          boolean newActive = !owner.isActive();
          owner.active.setValue(newActive);
          break;
        }
        default: {
          s0_2 expanded = owner.expanded;
          expanded.setValue(!((Boolean) expanded.getValue()));
          break;
        }
      }

      return A_2.a;
   }
}
