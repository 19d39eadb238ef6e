package app.ui.screen

import app.model.DetailViewModel
import app.model.ListViewModel
import app.model.MapViewModel
import app.model.Repository
import app.ui.common.FetchAction
import app.ui.common.StateActions
import app.ui.detail.DetailScreens
import app.ui.dialog.ConfirmDialog
import app.ui.form.FormScreens
import app.weather.ui.StateCallbacks
import app.weather.ui.WeatherScreenKt
import com.telvavo.trackntrail.data.FormState
import I0.d0_2
import I0.j0_2
import I0.j1_2
import I0.o_2
import I0.p_2
import I0.q_2
import I0.w_2
import com.google.android.gms.internal.measurement.D1_2
import e0.Y_2
import s9.x

class ScaffoldContent(
    val scope: x,
    val repository: Repository,
    val navigator: Navigator,
    val listViewModel: ListViewModel,
    val detailViewModel: DetailViewModel,
    val mapViewModel: MapViewModel,
    promptVisible: j0_2,
    val formVisible: j0_2,
  val pendingState: j0_2,
  ) : (Any?, Any?, Any?) -> Any? {

  /**
   * Only read in this class, so it is kept as j1_2.
   */
  val promptVisible: j1_2 = promptVisible

  @Suppress("UNCHECKED_CAST")
  override fun invoke(
    p0: Any?,
    p1: Any?,
    p2: Any?,
  ): Any? {
    val padding = p0 as Y_2
    val composer = p1 as p_2
    var changed = (p2 as Number).toInt()
    // When bits 1 and 2 of changed are both clear, the padding state is filled in: 4 if f reports
    // a change, else 2.
    if ((changed and 6) == 0) {
      changed = changed or (if ((composer as w_2).f(padding)) 4 else 2)
    }
    // 0x13 is 19. The body is skipped only when those bits equal 18 and z() returns true.
    if ((changed and 0x13) == 18 && (composer as w_2).z()) {
      (composer as w_2).Q()
    } else {
      val impl = composer as w_2
      impl.X(465367501)
      var remembered = impl.K()
      val empty: d0_2 = o_2.a
      // The dialog flag is remembered once, starting false, and is kept across recompositions.
      if (remembered == empty) {
        remembered = I0.c_2.v(false)
        impl.i0(remembered)
      }
      val dialogVisible = remembered as j0_2
      impl.p(false)
      // Order of precedence: confirm dialog, then prompt, then form, then the screen picked by
      // navigation.
      if (dialogVisible.value as Boolean) {
        impl.X(1541556892)
        impl.X(465376002)
        var onConfirm = impl.K()
        if (onConfirm == empty) {
          onConfirm = StateActions(dialogVisible, 20)
          impl.i0(onConfirm)
        }
        val confirm = onConfirm as () -> Any?
        var onDismiss = com.mapbox.common.a_2.c(impl, false, 465374242)
        if (onDismiss == empty) {
          onDismiss = StateActions(dialogVisible, 21)
          impl.i0(onDismiss)
        }
        val dismiss = onDismiss as () -> Any?
        impl.p(false)
        ConfirmDialog.show(confirm, dismiss, impl, 54, 0)
        impl.p(false)
      }
      else {
        val showPrompt = promptVisible.value as Boolean
        val form = formVisible
        val scope = this.scope
        val repo = this.repository
        if (showPrompt) {
          impl.X(1541870395)
          impl.X(465382612)
          // The callback is rebuilt when scope or the repository changes, so it never holds stale
          // ones. form is not a key.
          val depsChanged = impl.h(scope) or impl.h(repo)
          var onStart = impl.K()
          if (depsChanged || onStart == empty) {
            onStart = q_2(scope, repo, form, 6)
            impl.i0(onStart)
          }
          val start = onStart as () -> Any?
          impl.p(false)
          S9.l_2.b(padding, start, impl, changed and 14)
          impl.p(false)
        } else if (form.value as Boolean) {
          impl.X(1542202498)
          val formState = FormState()
          impl.X(465394895)
          val depsChanged = impl.h(scope) or impl.h(repo)
          var onSubmit = impl.K()
          if (depsChanged || onSubmit == empty) {
            onSubmit = FetchAction(scope, repo, form, dialogVisible)
            impl.i0(onSubmit)
          }
          val submit = onSubmit as (Any?, Any?) -> Any?
          var onClose = com.mapbox.common.a_2.c(impl, false, 465406997)
          if (onClose == empty) {
            onClose = DismissAction(form, dialogVisible, 0)
            impl.i0(onClose)
          }
          val close = onClose as () -> Any?
          impl.p(false)
          // Passes only the padding bits of changed (mask 14) and adds 0xc00.
          FormScreens.formScreen(padding, formState, submit, close, impl, (changed and 14) or 0xc00)
          impl.p(false)
        }
        else {
          impl.X(1542868471)
          impl.p(false)
          // Ordinal 0 shows WeatherScreen, 1 D1_2.c, 2 detailScreen and 3 overviewScreen. Any
          // other ordinal throws.
          val ordinal = (navigator.state.value as NavigationState).screen.ordinal
          if (ordinal != 0) {
            val detail = this.detailViewModel
            val list = this.listViewModel
            val map = this.mapViewModel
            if (ordinal != 1) {
              if (ordinal != 2) {
                if (ordinal != 3) {
                  impl.X(465412711)
                  impl.p(false)
                  // The group opened by X is closed with p(false) before the throw.
                  throw B5.m_2()
                }
                impl.X(465424698)
                FormScreens.overviewScreen(padding, map, impl, changed and 14)
                impl.p(false)
              }
              else {
                impl.X(465421302)
                DetailScreens.detailScreen(padding, list, detail, map, impl, changed and 14)
                impl.p(false)
              }
            }
            else {
              impl.X(465416519)
              impl.X(465418968)
              var onEvent = impl.K()
              if (onEvent == empty) {
                onEvent = StateCallbacks(pendingState, 8)
                impl.i0(onEvent)
              }
              val event = onEvent as (Any?) -> Any?
              impl.p(false)
              D1_2.c(padding, list, detail, map, event, impl, (changed and 14) or 0x6000)
              impl.p(false)
            }
          }
          else {
            impl.X(465414474)
            WeatherScreenKt.WeatherScreen(padding, impl, changed and 14)
            impl.p(false)
          }
          // Runs after every navigation screen, but never while the dialog, prompt or form is
          // shown.
          D1_2.e(repo, impl, 0)
        }
      }
    }
    return Unit
  }
}
