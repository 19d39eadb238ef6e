/*
 * Writes its single argument into a Compose state, with the conversion chosen by mode. It negates
 * a Boolean, stores a list, coordinates or Boolean as given, or upper-cases a string for any other
 * mode, and always returns Unit.
 */
package app.weather.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import java.util.Locale

class StateSetterCallback(
    val state: MutableState<Any?>?,
    val mode: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> state!!.value = !(p1 as Boolean)
            // Only mode 4 skips the write when state is null; every other mode throws on a null
            // state.
            4 -> {
                val list = p1 as List<*>?
                if (state != null) state.value = list
            }
            6 -> state!!.value = p1 as LayoutCoordinates?
            7 -> state!!.value = p1 as LayoutCoordinates?
            8 -> state!!.value = p1 as Boolean
            9 -> state!!.value = p1 as LayoutCoordinates?
            10 -> state!!.value = p1 as Boolean
            else -> state!!.value = (p1 as String).uppercase(Locale.ROOT)
        }
        return Unit
    }
}
