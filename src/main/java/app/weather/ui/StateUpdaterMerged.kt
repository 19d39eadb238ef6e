/*
 * Stores each received value in the state and then passes the same value to the callback. Mode is
 * never read, so every instance takes this one path.
 */
package app.weather.ui

import I0.j0_2

class StateUpdater private constructor(
    @JvmField val mode: Int,
    @JvmField val state: j0_2,
    @JvmField val callback: g9.c_2,
) : g9.c_2 {

    constructor(state: j0_2, callback: g9.c_2) : this(1, state, callback)

    override fun invoke(o: Any?): Any {
        when (mode) {
            else -> {
                val value = o as E1.J_2
                state.setValue(value)
                callback.invoke(value)
            }
        }
        return S8.A_2.a
    }
}
