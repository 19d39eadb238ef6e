/*
 * Applies its argument to the held state according to mode. Modes 1 and 5 pass it to the function
 * stored in the state, and mode 2 returns that function's result as a Float. Mode 3 stores b when
 * c is set and a otherwise, and any other mode does nothing.
 */
package app.weather.ui

import I0.j0_2
import a1.b_2
import r1.z_2
import x0.g_2
import java.util.Locale

class StateSetterCallback(
    val state: j0_2<Any?>?,
    val mode: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        when (mode) {
            1 -> (state!!.value as (Any?) -> Any?).invoke(p1 as Float)
            2 -> return ((state!!.value as (Any?) -> Any?).invoke(p1 as Float) as Number).toFloat()
            3 -> {
                val hs = p1 as g_2
                state!!.value = if (hs.c) {
                    hs.b
                } else {
                    hs.a
                }
            }
            5 -> (state!!.value as (Any?) -> Any?).invoke(p1 as b_2?)
        }
        return Unit
    }
}
