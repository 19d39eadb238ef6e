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
        // Every mode except 4 needs a non-null state and throws otherwise.
        when (mode) {
            // Stores the inverse of the incoming flag.
            0 -> state!!.value = !(p1 as Boolean)
            1 -> (state!!.value as (Any?) -> Any?).invoke(p1 as Float)
            2 -> return ((state!!.value as (Any?) -> Any?).invoke(p1 as Float) as Number).toFloat()
            3 -> {
                val hs = p1 as g_2
                // When c is set, b is stored instead of a.
                state!!.value = if (hs.c) {
                    hs.b
                } else {
                    hs.a
                }
            }
            4 -> {
                val list = p1 as List<*>?
                if (state != null) state.value = list
            }
            5 -> (state!!.value as (Any?) -> Any?).invoke(p1 as b_2?)
            6 -> state!!.value = p1 as z_2?
            7 -> state!!.value = p1 as z_2?
            8 -> state!!.value = p1 as Boolean
            9 -> state!!.value = p1 as z_2?
            10 -> state!!.value = p1 as Boolean
            else -> state!!.value = (p1 as String).uppercase(Locale.ROOT)
        }
        return Unit
    }
}
