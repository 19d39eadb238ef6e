/*
 * Runs one of four three-argument handlers chosen by mode, with target and secondary supplying
 * each handler's context. Mode 0 stores coordinates on the weather view model, fetches and hides
 * the input. Mode 1 resolves a typeface from a span style and sets it over a text range. Mode 2
 * forwards each accepted change as a delta into a lazily created channel. Any other mode picks one
 * of two candidate floats for a pager from a velocity. Casts follow the mode, so callers must pass
 * the types their mode expects.
 */
package app.weather.ui

import E1.E_2
import I0.j0_2
import I1.W_2
import S1.m_2
import a0.L_2
import a0.M_2
import a0.q0_2
import a0.v_2
import a1.b_2
import android.graphics.Typeface
import android.text.Spannable
import b0.k_2
import app.ui.l_2
import ui.pager.G_2
import n1.s_2

class TripleArgCallback(
    val mode: Int,
    val target: Any?,
    val secondary: Any?,
) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val vm = target as WeatherViewModel
                val showInput = secondary as j0_2<Boolean>
                // p1 is ignored; p2 and p3 become the location pair, then the fetch runs and the
                // input flag is cleared.
                vm.location = Pair(p2 as Double, p3 as Double)
                vm.fetchWeather()
                showInput.value = false
            }
            1 -> {
                val spannableString = target as Spannable
                val annotatedString = secondary as N1.c_2
                val spanStyle = p1 as E_2
                val start = p2 as Int
                val end = p3 as Int
                val fontFamily = spanStyle.f
                // Absent weight, style or synthesis on the span style fall back to fixed defaults
                // before resolution.
                val fontWeight = spanStyle.c ?: I1.J_2.X
                val fontStyle = spanStyle.d?.a ?: 0
                val fontSynthesis = spanStyle.e?.a ?: 65535
                val paintState = annotatedString.i
                val resolved = (paintState.z as I1.x).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
                val typeface: Typeface
                // A result that is not W_2 is wrapped together with the previous paintState.Z, and
                // the wrapper is stored back in paintState.Z for later calls; a W_2 result
                // supplies its typeface directly.
                if (resolved !is W_2) {
                    val previous = paintState.Z
                    val holder = B4.d_2(resolved, previous)
                    paintState.Z = holder
                    typeface = holder.y as Typeface
                } else {
                    typeface = resolved.i as Typeface
                }
                spannableString.setSpan(H1.b_2(typeface, 1), start, end, 33)
            }
            2 -> {
                val node = target as M_2
                val drawScope = secondary as l_2
                val change = p1 as s_2
                val previousChange = p2 as s_2
                val offset = p3 as b_2
                node.Z = 0L
                val accepted = node.y.invoke(change) as Boolean
                if (accepted) {
                    // node.Y_3 makes the channel creation and the coroutine launch happen once, on
                    // the first accepted change.
                    if (!node.Y_3) {
                        if (node.K == null) {
                            node.K = T4.h_2.a(Int.MAX_VALUE, 6, null)
                        }
                        node.Y_3 = true
                        s9.z_2.u(node.coroutineScope, null, L_2(node, null), 3)
                    }
                    i9.b_2.m(drawScope, change, 0L)
                    val delta = b_2.f(previousChange.c, offset.a)
                    val eventChannel = node.K
                    if (eventChannel != null) {
                        eventChannel.d(v_2(delta))
                    }
                }
                return Unit
            }
            else -> {
                val pagerState = target as G_2
                val orientation = secondary as m_2
                val backStopPosition = p1 as Float
                val primary = p2 as Float
                val tertiary = p3 as Float
                var forward = z.c_2.x(pagerState, backStopPosition)
                val axis = pagerState.l().e
                // Only a non-vertical axis combined with a non-Ltr orientation flips the
                // direction.
                if (axis != q0_2.Vertical && orientation != m_2.Ltr) {
                    forward = !forward
                }
                val currentSpacingStrategy = pagerState.l().b
                // A zero divisor yields 0 instead of dividing by zero.
                val offsetFraction = if (currentSpacingStrategy == 0) {
                    0f
                } else {
                    z.c_2.p(pagerState) / currentSpacingStrategy
                }
                // Fractional part with its sign kept, since toInt truncates toward zero: 1.7 gives
                // 0.7 and -1.3 gives -0.3.
                val oldRange = offsetFraction - offsetFraction.toInt()
                val pagerSnapDistance = pagerState.q
                // 0: below the fling threshold, 1: positive fling, 2: negative fling
                val velocityThreshold = if (Math.abs(backStopPosition) < pagerSnapDistance.b0(k_2.a)) 0 else if (backStopPosition > 0f) 1 else 2
                val candidate = if (velocityThreshold == 0) {
                    val end = Math.min(pagerSnapDistance.b0(ui.pager.J_2.a), pagerState.n() / 2f)
                    // Past halfway, the choice follows the direction; otherwise, past the end
                    // distance, it goes against it; otherwise the smaller magnitude wins, with
                    // ties going to tertiary, e.g. primary -40 and tertiary 60 give -40.
                    val useTertiary = if (Math.abs(oldRange) > 0.5f) {
                        forward
                    } else if (Math.abs(offsetFraction) >= Math.abs(end / pagerState.n())) {
                        !forward
                    } else {
                        !(Math.abs(primary) < Math.abs(tertiary))
                    }
                    if (useTertiary) tertiary else primary
                } else if (velocityThreshold != 1) {
                    if (velocityThreshold != 2) 0f else primary
                } else {
                    tertiary
                }
                return candidate
            }
        }
        return Unit
    }
}
