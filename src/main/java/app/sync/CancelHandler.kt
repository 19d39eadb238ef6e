/*
 * On cancellation, kind 0 calls f(null) on segment. Other kinds first pass segment and null to
 * d_2.h.set, then call f(null). The cause is ignored.
 */
package app.sync

import A9.c_2
import A9.d_2

class CancelHandler(
    val segment: d_2,
    // Not used.
    continuation: c_2,
    val kind: Int,
) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        when {
            kind == 0 -> {
                segment.f(null)
            }
            else -> {
                d_2.h.set(segment, null)
                segment.f(null)
            }
        }
    }
}
