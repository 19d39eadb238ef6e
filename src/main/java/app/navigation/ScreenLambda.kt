package app.navigation

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.compose.content.NavBarIcons
import app.compose.content.ScreenState
import app.compose.content.SelectLambda
import app.effects.EffectLambda
import app.theme.AppColors

/**
 * Dispatches on kind: 0 to 3 each pick a fixed body, and any other value runs the last branch. v1
 * and v2 are cast differently per kind, so the pair passed in must match the kind.
 */
class ScreenLambda(
    @JvmField val kind: Int,
    @JvmField val v1: Any?,
    @JvmField val v2: Any?,
) : g9.f_2 {

    /**
     * Every branch casts p2 to I0.w_2 and p3 to Number, so other argument types throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNUSED_VARIABLE") val modifier = p1 as U0.u_2
                val composer = p2 as I0.w_2
                @Suppress("UNUSED_VARIABLE") val changed = (p3 as Number).toInt()
                composer.X(-353972293)
                val holder = (v1 as ContentHolder).bind(v2 as c0.j_2, composer)
                var remembered = composer.K()
                // A new RememberedHolder replaces the stored one only when composer.f(holder) is
                // true or the slot still holds I0.o_2.a. Otherwise the earlier instance is
                // returned.
                if (composer.f(holder) || remembered === I0.o_2.a) {
                    remembered = RememberedHolder(holder)
                    composer.i0(remembered)
                }
                composer.p(false)
                return remembered as RememberedHolder
            }

            1 -> {
                @Suppress("UNUSED_VARIABLE") val receiver = p1 as e0.w_2
                val composer = p2 as I0.w_2
                val changed = (p3 as Number).toInt()
                // The second argument is false only when bit 1 is clear and bit 16 is set. For
                // example, changed = 16 gives 16 and 17 = 16, so false, while changed = 17 gives
                // true.
                if (composer.N(changed and 1, (changed and 17) != 16)) {
                    var remembered = composer.K()
                    // The Z.e_2 instance is created once and then reused on every later pass, so
                    // it is never replaced.
                    if (remembered === I0.o_2.a) {
                        remembered = Z.e_2()
                        composer.i0(remembered)
                    }
                    val tabs = remembered as Z.e_2
                    val block = v1 as g9.c_2
                    val content = v2 as Z.c_2
                    // The list is cleared before block runs, so tabs.a holds only what this pass
                    // adds and not entries from earlier passes.
                    tabs.a.clear()
                    block.invoke(tabs)
                    tabs.a(content, composer, 0)
                } else {
                    composer.Q()
                }
                return S8.A_2.a
            }

            2 -> {
                @Suppress("UNUSED_VARIABLE") val modifier = p1 as U0.u_2
                @Suppress("UNUSED_VARIABLE") val changed = (p3 as Number).toInt()
                val initial = v2 as c0.k_2
                val composer2 = p2 as I0.w_2
                composer2.X(-102778667)
                var scope = composer2.K()
                if (scope === I0.o_2.a) {
                    scope = I0.c_2.n(composer2)
                    composer2.i0(scope)
                }
                scope as s9.x
                var pending = composer2.K()
                if (pending === I0.o_2.a) {
                    pending = I0.c_2.v(null)
                    composer2.i0(pending)
                }
                val pendingModel = pending as I0.j0_2
                val cache = I0.c_2.y(v1 as g9.c_2, composer2)
                var job = composer2.K()
                // job is rebuilt when initial changes. handler below is rebuilt when scope,
                // initial or cache changes.
                if (composer2.f(initial) || job === I0.o_2.a) {
                    job = EffectLambda(28, pendingModel, initial)
                    composer2.i0(job)
                }
                I0.c_2.c(initial, job as g9.c_2, composer2)
                var handler = composer2.K()
                // Keep `or` here because it evaluates all three calls on every pass, while `||`
                // would stop at the first true one.
                if (composer2.h(scope) or composer2.f(initial) or composer2.f(cache) || handler === I0.o_2.a) {
                    handler = n0.y0_2(scope, pendingModel, initial, cache)
                    composer2.i0(handler)
                }
                val updated = n1.E_2.a(U0.r_2.a, initial, handler as PointerInputEventHandler)
                composer2.p(false)
                return updated
            }

            3 -> {
                val receiver = p1 as e0.f0_2
                val composer = p2 as I0.w_2
                val changed = (p3 as Number).toInt()
                val active = v1 as ScreenState
                val translate = v2 as g9.c_2
                // When bits 2 and 4 (mask 6) are both clear, they are filled from receiver: 4 if
                // composer.f(receiver) is true, else 2. For example, changed = 0 becomes 4 or 2,
                // while changed = 2 stays 2.
                val changedFirst = if ((changed and 6) == 0) {
                    changed or if (composer.f(receiver)) 4 else 2
                } else {
                    changed
                }
                // The body is skipped only when changedFirst and 19 equals 18 and composer.z() is
                // false. For example, changedFirst = 20 gives 16, so the body always runs.
                if ((changedFirst and 19) != 18 || !composer.z()) {
                    val colors = composer.j(E0.U_2.a) as E0.S_2
                    var cache = colors.P
                    // The defaults are built once and stored in colors.P, and later passes reuse
                    // them as long as colors is the same object.
                    if (cache == null) {
                        @Suppress("UNUSED_VARIABLE") val s = H0.h_2.a
                        cache = E0.l1_2(
                            E0.U_2.d(colors, 15),
                            E0.U_2.d(colors, 18),
                            E0.U_2.d(colors, 32),
                            E0.U_2.d(colors, H0.h_2.e),
                            E0.U_2.d(colors, H0.h_2.f),
                            b1.t_2.b(0.38f, E0.U_2.d(colors, H0.h_2.e)),
                            b1.t_2.b(0.38f, E0.U_2.d(colors, H0.h_2.f)),
                        )
                        colors.P = cache
                    }
                    val stateTint = AppColors.selectedIcon
                    // Unselected icons use b1.t_2.d only on the camera screen and b1.t_2.c on
                    // every other screen.
                    val nonSelectedTint = if (active == ScreenState.CAMERA) b1.t_2.d else b1.t_2.c
                    val indicator = b1.t_2.l
                    // 16L is the unspecified color; such entries fall back to the defaults
                    val colors2 = E0.l1_2(
                        if (stateTint == 16L) cache.a else stateTint,
                        cache.b,
                        if (indicator != 16L) indicator else cache.c,
                        if (nonSelectedTint != 16L) nonSelectedTint else cache.d,
                        cache.e, cache.f, cache.g,
                    )
                    val selected = active == ScreenState.HOME
                    val itemModifier = androidx.compose.foundation.layout.d_2.e(U0.r_2.a, 30f)
                    // Each item has its own group key and SelectLambda index: 0 home, 1 camera, 2
                    // map, 3 tutorial. Keep the keys distinct and the indices matched to the
                    // icons.
                    composer.X(765663270)
                    var invoke = composer.K()
                    if (composer.f(translate) || invoke === I0.o_2.a) {
                        invoke = SelectLambda(0, translate)
                        composer.i0(invoke)
                    }
                    val invoke2 = invoke as g9.a_2
                    composer.p(false)
                    // The flags keep the receiver bits of changedFirst (mask 14) and add 27648.
                    // For changedFirst = 4 this gives 4 or 27648 = 27652.
                    E0.w1.b(
                        receiver,
                        selected,
                        invoke2,
                        NavBarIcons.home,
                        itemModifier,
                        false, false,
                        colors2,
                        composer,
                        changedFirst and 14 or 27648,
                    )
                    val selected2 = active == ScreenState.CAMERA
                    val itemModifier2 = androidx.compose.foundation.layout.d_2.e(U0.r_2.a, 30f)
                    composer.X(765675208)
                    var invoke3 = composer.K()
                    if (composer.f(translate) || invoke3 === I0.o_2.a) {
                        invoke3 = SelectLambda(1, translate)
                        composer.i0(invoke3)
                    }
                    val invoke4 = invoke3 as g9.a_2
                    composer.p(false)
                    E0.w1.b(
                        receiver,
                        selected2,
                        invoke4,
                        NavBarIcons.camera,
                        itemModifier2,
                        false, false,
                        colors2,
                        composer,
                        changedFirst and 14 or 27648,
                    )
                    val selected3 = active == ScreenState.MAP
                    val itemModifier3 = androidx.compose.foundation.layout.d_2.e(U0.r_2.a, 30f)
                    composer.X(765687141)
                    var invoke5 = composer.K()
                    if (composer.f(translate) || invoke5 === I0.o_2.a) {
                        invoke5 = SelectLambda(2, translate)
                        composer.i0(invoke5)
                    }
                    val invoke6 = invoke5 as g9.a_2
                    composer.p(false)
                    E0.w1.b(
                        receiver,
                        selected3,
                        invoke6,
                        NavBarIcons.map,
                        itemModifier3,
                        false, false,
                        colors2,
                        composer,
                        changedFirst and 14 or 27648,
                    )
                    val selected4 = active == ScreenState.TUTORIAL
                    val itemModifier4 = androidx.compose.foundation.layout.d_2.e(U0.r_2.a, 30f)
                    composer.X(765699018)
                    var invoke7 = composer.K()
                    if (composer.f(translate) || invoke7 === I0.o_2.a) {
                        invoke7 = SelectLambda(3, translate)
                        composer.i0(invoke7)
                    }
                    val invoke8 = invoke7 as g9.a_2
                    composer.p(false)
                    E0.w1.b(
                        receiver,
                        selected4,
                        invoke8,
                        NavBarIcons.tutorial,
                        itemModifier4,
                        false, false,
                        colors2,
                        composer,
                        changedFirst and 14 or 27648,
                    )
                } else {
                    composer.Q()
                }
                return S8.A_2.a
            }

            else -> {
                @Suppress("UNUSED_VARIABLE") val modifier = p1 as U0.u_2
                val composer = p2 as I0.w_2
                @Suppress("UNUSED_VARIABLE") val changed = (p3 as Number).toInt()
                composer.X(759876635)
                val fetch = v1 as g9.a_2
                var remembered = composer.K()
                if (remembered === I0.o_2.a) {
                    remembered = I0.c_2.q(fetch)
                    composer.i0(remembered)
                }
                val states = remembered as I0.j1_2
                var spec = composer.K()
                // spec is built once from the value states holds on the first pass, so later
                // changes to states never rebuild it.
                if (spec === I0.o_2.a) {
                    spec = W.c_2(
                        a1.b_2((states.getValue() as a1.b_2).a),
                        y0.K_2.b,
                        a1.b_2(y0.K_2.c),
                        8,
                    )
                    composer.i0(spec)
                }
                spec as W.c_2
                var effect = composer.K()
                if (composer.h(spec) || effect === I0.o_2.a) {
                    effect = y0.J_2(states, spec, null)
                    composer.i0(effect)
                }
                I0.c_2.g(composer, effect as g9.e_2, S8.A_2.a)
                val onCurrent = spec.c
                val next = v2 as g9.c_2
                var transition = composer.K()
                // A new transition is built whenever composer.f(spec.c) is true, so it follows
                // spec.c rather than spec.
                if (composer.f(onCurrent) || transition === I0.o_2.a) {
                    transition = y0.H(onCurrent, 0)
                    composer.i0(transition)
                }
                val updated = next.invoke(transition as g9.a_2) as U0.u_2
                composer.p(false)
                return updated
            }
        }
    }
}
