/*
 * Implements g9.f_2's three-argument invoke, with kind choosing one of four composable bodies.
 * Every body casts p2 to I0.w_2 and p3 to a Number and reads its inputs from v1 and v2. Each body
 * reads a value with composer.K() and replaces it, passing the replacement to composer.i0, when
 * the value is identical to I0.o_2.a or when a composer.f or composer.h check on an input returns
 * true. Branches 0 and 2 and the default branch wrap this work in composer.X and composer.p(false)
 * and return what they built; branch 1 returns S8.A_2.a.
 */
package app.navigation

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.compose.content.NavBarIcons
import app.compose.content.ScreenState
import app.compose.content.SelectLambda
import app.effects.EffectLambda
import app.theme.AppColors

class ScreenLambda(
    @JvmField val kind: Int,
    @JvmField val v1: Any?,
    @JvmField val v2: Any?,
) : g9.f_2 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNUSED_VARIABLE") val modifier = p1 as U0.u_2
                val composer = p2 as I0.w_2
                @Suppress("UNUSED_VARIABLE") val changed = (p3 as Number).toInt()
                composer.X(-353972293)
                val holder = (v1 as ContentHolder).bind(v2 as c0.j_2, composer)
                var remembered = composer.K()
                // A new RememberedHolder is built only when composer.f(holder) is true or the slot
                // holds I0.o_2.a; otherwise the earlier instance is returned.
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
                // The second argument comes from the bits of changed: for changed 16, changed and
                // 17 is 16, so it is false; for changed 0 or 17 it is true. The first argument is
                // the lowest bit of changed.
                if (composer.N(changed and 1, (changed and 17) != 16)) {
                    var remembered = composer.K()
                    if (remembered === I0.o_2.a) {
                        remembered = Z.e_2()
                        composer.i0(remembered)
                    }
                    val tabs = remembered as Z.e_2
                    val block = v1 as g9.c_2
                    val content = v2 as Z.c_2
                    // tabs can be the object read back from the slot, so its a is cleared before
                    // block.invoke(tabs) runs on every pass.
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
                if (composer2.f(initial) || job === I0.o_2.a) {
                    // EffectLambda is built with kind 28, pendingModel and initial. It is rebuilt
                    // only when composer.f(initial) is true or the slot holds I0.o_2.a.
                    job = EffectLambda(28, pendingModel, initial)
                    composer2.i0(job)
                }
                I0.c_2.c(initial, job as g9.c_2, composer2)
                var handler = composer2.K()
                // Kotlin's Boolean or does not short-circuit, so composer.h(scope),
                // composer.f(initial) and composer.f(cache) are all called on each pass; with ||,
                // the later checks would be skipped once one returned true.
                if (composer2.h(scope) or composer2.f(initial) or composer2.f(cache) || handler === I0.o_2.a) {
                    handler = n0.y0_2(scope, pendingModel, initial, cache)
                    composer2.i0(handler)
                }
                // The result is built from U0.r_2.a, initial and the handler, not from the
                // modifier passed in p1.
                val updated = n1.E_2.a(U0.r_2.a, initial, handler as PointerInputEventHandler)
                composer2.p(false)
                return updated
            }

            else -> {
                // Any kind other than 0, 1 or 2 runs this body.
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
                if (spec === I0.o_2.a) {
                    // spec is built once, from the value states held at that moment, because it is
                    // only rebuilt when the slot holds I0.o_2.a. The effect below depends on spec
                    // through composer.h.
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
                // transition depends on spec.c and is rebuilt when composer.f(onCurrent) is true;
                // the result is whatever next returns for it, cast to U0.u_2.
                val onCurrent = spec.c
                val next = v2 as g9.c_2
                var transition = composer.K()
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
