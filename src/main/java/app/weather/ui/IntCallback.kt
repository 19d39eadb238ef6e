package app.weather.ui

import I0.i0_2
import I0.p0_2

/**
 * Passes an int to target, which must be a p0_2, or the cast throws.
 */
class IntCallback(
    val target: i0_2,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Kinds 0 and 1 take the same path. Any other kind expects p1 to be an Int.
        when (kind) {
            0 -> {
                // raw shr 32 keeps the upper 32 bits. For example, raw = 0x0000000500000003 gives
                // 5.
                val raw = (p1 as r1.z_2).k()
                (target as p0_2).i((raw shr 32).toInt())
            }

            1 -> {
                val raw = (p1 as r1.z_2).k()
                (target as p0_2).i((raw shr 32).toInt())
            }

            else -> (target as p0_2).i((p1 as Int).toInt())
        }
    }
}
