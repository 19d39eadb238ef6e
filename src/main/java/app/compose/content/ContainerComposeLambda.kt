/*
 * Wraps one call to w1.a as a two-argument callback, forwarding the six captured values and the
 * composer.
 */
package app.compose.content

import E0.w1
import kotlin.jvm.internal.Lambda

class ContainerComposeLambda(
    @JvmField val modifier: U0.u_2,
    @JvmField val containerColor: Long,
    @JvmField val contentColor: Long,
    @JvmField val tonalElevation: Float,
    @JvmField val shape: e0.m0_2,
    @JvmField val comdimenFloat: Q0.h_2,
    changed: Int,
) : Lambda<Any?>(2), g9.e_2 {
    override fun invoke(
        composition: Any?,
        p1: Any?,
    ): Any? {
        val composer = composition as I0.p_2
        (p1 as Number).toInt()
        // The flags handed to w1.a come from the fixed value 196615 on every run, whatever the
        // incoming second argument is.
        val updateChangedFlags = I0.c_2.D(196615)
        w1.a(
            modifier,
            containerColor,
            contentColor,
            tonalElevation,
            shape,
            comdimenFloat,
            composer,
            updateChangedFlags,
        )
        return S8.A_2.a
    }
}
