/*
 * Maps one argument to a result through a branch chosen by the constructor's kind. Most branches
 * only cast the argument or set fields on it and return Unit, while kinds 5 and 6 convert between
 * a packed 64-bit offset and a pair of floats.
 */
package app.dispatch

import B1.t_2
import B1.v_2
import B1.w_2
import B1.x
import E1.J_2
import I0.H
import K1.j_2
import V3.a0_2
import W.o_2
import com.google.android.gms.internal.measurement.D1_2
import e7.i
import e7.l_2
import n9.k_2
import y0.K_2
import z0.P_2

// Runs one of several merged lambda bodies, chosen by kind.
class LambdaDispatcher(val kind: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        // Kind 3, and any kind without its own branch, falls through to the else branch, which
        // casts to J_2, so a mismatched argument throws ClassCastException.
        when (kind) {
            0 -> {
                o as Boolean
            }

            1 -> {
                o as List<*>
            }

            2 -> {
                o as j_2
            }

            4 -> {
                val target = o as c8.b_2
                val value = a0_2.o(false)
                target.a = value
                target.b = true
            }

            5 -> {
                val offset = o as a1.b_2
                // The high 32 bits hold the first float's bits and the low 32 bits the second's,
                // which is the inverse of kind 6.
                val packed = offset.a
                // The masked pair of NaN halves marks an unspecified offset.
                return if ((packed and 0x7fffffff7fffffffL) != 9205357640488583168L) {
                    o_2(Float.fromBits((packed shr 32).toInt()), Float.fromBits((offset.a and 0xffffffffL).toInt()))
                } else {
                    K_2.a
                }
            }

            6 -> {
                val vector = o as o_2
                val first = vector.a
                val second = vector.b
                val high = first.toRawBits().toLong()
                // Masking the low word keeps a negative raw bit pattern from sign-extending into
                // the high word; second bits of 0x80000000 would otherwise set all upper 32 bits.
                val packed = (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
                return a1.b_2(packed)
            }

            7 -> {
                v_2.c(o as x, 0)
            }

            8 -> {
                val receiver = o as x
                val properties: Array<k_2> = v_2.a
                val key: w_2 = t_2.l
                val property: k_2 = v_2.a[5]
                key.a(receiver, true)
            }

            else -> {
                o as J_2
                val value: H = P_2.a
            }
        }
        // Every branch without its own return ends here with Unit.
        return Unit
    }
}
