/*
 * Packs four captured values, a changed mask and a case index into one two-argument composable
 * callback. invoke picks a target by caseIndex, casts the captured values to that target's
 * parameter types and calls it with the composer and changed with its lowest bit set, so 4 becomes
 * 5 and 5 stays 5. Cases 0 and 1 pass that mask through I0.c_2.D; the other cases pass it
 * directly.
 */
package app.compose.content

import E0.G1_2
import E0.h1_2
import E0.m_2
import kotlin.jvm.internal.Lambda

class ComposeDispatchLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val changed: Int,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(2), g9.e_2 {

    /**
     * Reorders its arguments: action becomes first, receiver second, items third and callback
     * fourth, with caseIndex fixed at 2 to match that branch's casts.
     */
    constructor(receiver: Y6.r_2, items: List<*>, action: g9.a_2, callback: g9.c_2, changed: Int) :
        this(action, receiver, items, callback, changed, 2)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = p1 as I0.p_2
                (p2 as Number).toInt()
                m_2.d(first as g9.a_2, second as U0.u_2, third as W1.t_2, fourth as Q0.h_2, composer, I0.c_2.D(changed or 1))
                return S8.A_2.a
            }
            1 -> {
                val composer = p1 as I0.p_2
                (p2 as Number).toInt()
                G1_2.e(first as g9.a_2, second as h1_2, third as W.c_2, fourth as Q0.h_2, composer, I0.c_2.D(changed or 1))
                return S8.A_2.a
            }
            2 -> {
                val composer = p1 as I0.p_2
                (p2 as Number).toInt()
                (second as Y6.r_2).c(third as List<*>, first as g9.a_2, fourth as g9.c_2, composer, changed or 1)
                return S8.A_2.a
            }
            else -> {
                val composer = p1 as I0.p_2
                (p2 as Number).toInt()
                (first as b7.a_2).a(second as U0.u_2, third as e0.Y_2, fourth as U0.h_2, composer, changed or 1)
                return S8.A_2.a
            }
        }
    }
}
