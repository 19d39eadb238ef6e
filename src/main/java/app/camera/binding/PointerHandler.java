/*
 * Handles pointer input by building an a0.i0_2 from the view model, event callback, scope,
 * focusManager and handler, then passing it with the pointer scope to t1_2.d.
 */
package app.camera.binding;

import I0.i0_2;
import I0.j0_2;

import S8.A_2;

import a0.t1_2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import n1.v_2;

import s9.x;

public final class PointerHandler implements PointerInputEventHandler {
   public final ControlViewModel viewModel;
   public final g9.c_2 onEvent;
   public final x scope;
   public final i0_2 focusManager;
   public final j0_2 handler;

    public PointerHandler(ControlViewModel viewModel, g9.c_2 onEvent, x scope, i0_2 focusManager, j0_2 handler) {
      this.viewModel = viewModel;
      this.onEvent = onEvent;
      this.scope = scope;
      this.focusManager = focusManager;
      this.handler = handler;
   }

   @Override
   public final Object invoke(v_2 pointerScope, W8.d_2 continuation) {
      a0.i0_2 gesture = new a0.i0_2(this.viewModel, this.onEvent, this.scope, this.focusManager, this.handler, 2);
      Object result = t1_2.d(pointerScope, null, gesture, continuation, 7);
      // When t1_2.d suspends, its COROUTINE_SUSPENDED marker is returned so the caller suspends
      // too; any other result is replaced by A_2.a.
      return result == X8.a_2.COROUTINE_SUSPENDED ? result : A_2.a;
   }
}
