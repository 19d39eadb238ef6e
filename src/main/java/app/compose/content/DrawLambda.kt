/*
 * Two-argument callback whose behaviour depends on kind, which only the public constructors set.
 * Kind 0 draws with a colour that Z1_2 picks from flag, centred on o1's point, and kind 1 passes
 * flag and a content lambda to a composable call.
 */
package app.compose.content

import E0.Z1_2
import E0.e2_2

class DrawLambda private constructor(
    val kind: Int,
    val flag: Boolean,
    val payload: Any?,
) : (Any?, Any?) -> Unit {

    constructor(z1: Z1_2, z: Boolean) : this(
        kind = 0,
        flag = z,
        payload = z1,
    )

    /**
     * The Int parameter is ignored and only separates this overload from the other.
     */
    constructor(z: Boolean, a: () -> Any?, unusedInt: Int) : this(
        kind = 1,
        flag = z,
        payload = a,
    )

    override fun invoke(o: Any?, o1: Any?) {
        when (kind) {
            0 -> {
                val e_ = o as d1.e_2
                val center = (o1 as a1.b_2).a
                val z1 = payload as Z1_2
                val color = z1.a(flag, true)
                // The size measured by b0 on e2_2.b is halved, so a measured 48f gives 24f.
                d1.e_2.A(e_, color, e_.b0(e2_2.b) / 2f, center, null, 120)
            }
            else -> {
                val composer = o as I0.p_2
                @Suppress("UNCHECKED_CAST")
                val content = payload as () -> Unit
                K5.u0_2.b(flag, content, composer, I0.c_2.D(1))
            }
        }
    }
}
