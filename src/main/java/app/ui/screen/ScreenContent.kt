package app.ui.screen

import app.ui.common.StateActions
import app.weather.ui.StateCallbacks
import I0.d0_2
import I0.j0_2
import I0.j1_2
import I0.o_2
import I0.p_2
import I0.w_2
import I0.y0_2
import U0.u_2
import kotlin.reflect.KFunction
import r1.Q

// kind 0 shows the navigation bar for the current screen, kind 1 lays out a content box.
class ScreenContent : (Any?, Any?) -> Any? {
  /**
   * kind is fixed by the constructor used: the Navigator one sets 0 and the u_2 one sets 1. invoke
   * casts host, state, content and extra to match.
   */
  val kind: Int
  val host: Any
  val state: j0_2
  val content: Any
  val extra: Any

  constructor(host: u_2, state: j0_2, content: Q0.h_2, extra: u0.d_2) {
    kind = 1
    this.host = host
    this.state = state
    this.content = content
    this.extra = extra
  }

  constructor(host: Navigator, state: j0_2, extra: j0_2, content: j0_2) {
    kind = 0
    this.host = host
    this.state = state
    this.extra = extra
    this.content = content
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    when (kind) {
      0 -> {
        val composer = p0 as p_2
        // When the low two bits of p1 are 2 and z() returns true, Q() is called instead of showing
        // the bar.
        if (((p1 as Number).toInt() and 3) == 2 && (composer as w_2).z()) {
          (composer as w_2).Q()
        } else if (state.value as Boolean && !((extra as j1_2).value as Boolean) &&
          !((content as j0_2).value as Boolean)
        ) {
          // The bar shows only while state is true and both extra and content are false.
          val screen = ((host as Navigator).state.value as NavigationState).screen
          val navigator = host as Navigator
          val impl = composer as w_2
          impl.X(465364955)
          val changed = impl.f(navigator)
          var routeRef = impl.K()
          // The route reference is cached in the composer. It is rebuilt only when the navigator
          // changed or nothing is cached yet.
          if (changed || routeRef == o_2.a) {
            routeRef = navigator::route
            impl.i0(routeRef)
          }
          val route = routeRef as KFunction<*>
          impl.p(false)
          W8.g_2.c(screen, route as (Screen) -> Unit, impl, 0)
        }
        return Unit
      }

      else -> {
        val composer = p0 as p_2
        val changed = (p1 as Number).toInt()
        val notSkipped = (changed and 3) != 2
        val force = changed and 1
        val impl = composer as w_2
        if (impl.N(force, notSkipped)) {
          val modifier = host as u_2
          var onPlaced = impl.K()
          val size = state
          val empty: d0_2 = o_2.a
          // Created once and reused. It is not rebuilt when size changes.
          if (onPlaced == empty) {
            onPlaced = StateCallbacks(size, 9)
            impl.i0(onPlaced)
          }
          val placed = androidx.compose.ui.layout.a_2.d(modifier, onPlaced as (Any?) -> Any?)
          val body = content as Q0.h_2
          val overlay = extra as u0.d_2
          val policy: Q = e0.o_2.d(U0.e_2.i, true)
          val hash = impl.T_3.hashCode()
          val locals: y0_2 = impl.l()
          val materialized = U0.a_2.c(impl, placed)
          t1.j_2.b0
          val factory = t1.i.b
          impl.b0()
          if (impl.S) {
            impl.k(factory)
          } else {
            impl.l0()
          }
          I0.c_2.z(impl, t1.i.f, policy)
          I0.c_2.z(impl, t1.i.e, locals)
          val setHash = t1.i.i
          // The hash is written only when S is true or the cached value differs from it.
          if (impl.S || impl.K() != hash) {
            Q7.a_2.s(hash, impl, hash, setHash)
          }
          I0.c_2.z(impl, t1.i.c, materialized)
          body.invoke(impl, 0)
          var onAction = impl.K()
          if (onAction == empty) {
            onAction = StateActions(size, 26)
            impl.i0(onAction)
          }
          overlay.b(onAction as () -> Any?, impl, 6)
          impl.p(true)
        } else {
          impl.Q()
        }
        return Unit
      }
    }
  }
}
