/*
 * Wraps a String callback so that each new value is first stored in a Compose MutableState and
 * then handed to that callback.
 */
package app.weather.ui

import androidx.compose.runtime.MutableState

class StateUpdater private constructor(
    @JvmField val mode: Int,
    @JvmField val state: MutableState<String>,
    @JvmField val callback: (String) -> Unit,
) : (String) -> Unit {

    /**
     * Mode 0, for the search field: (callback, state) handles String values.
     */
    constructor(callback: (String) -> Unit, state: MutableState<String>) : this(0, state, callback)

    override fun invoke(value: String) {
        // The state is written first, so the callback already sees the new value in state.
        state.value = value
        callback.invoke(value)
    }
}
