/*
 * Wraps a one-argument function and uses a fixed case index to choose how each argument is cast
 * and passed on. Case 1 also updates shared state under a lock.
 */
package app.weather.ui

import android.view.MotionEvent
import u1.y0_2

class MappedLambda(
    private val caseIndex: Int,
    private val delegate: (Any?) -> Any?
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> {
            val event = value as MotionEvent
            // Only MotionEvent ACTION_DOWN (0) and ACTION_UP (1) reach the delegate, as true and
            // false, and every other action is ignored.
            when (event.action) {
                0 -> delegate(true)
                1 -> delegate(false)
            }
            Unit
        }

        1 -> {
            val result = delegate(value as S0.j_2) as S0.f_2
            synchronized(S0.l_2.c) {
                S0.l_2.d = S0.l_2.d.h(result.g())
            }
            result
        }

        2 -> delegate(value as Long)
        else -> {
            val info = value as y0_2
            info.a = "offset"
            info.c.c(delegate, "offset")
            Unit
        }
    }
}
