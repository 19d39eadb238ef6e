/*
 * Wraps a Mapbox Value that names a map theme. INITIAL holds a marker string equal to none of
 * DEFAULT, FADED or MONOCHROME.
 */
package app.mapstyle

import com.mapbox.bindgen.Value

data class ThemeValue(val value: Value) {
    companion object {
        val INITIAL = ThemeValue(Value.valueOf("ThemeValue.INITIAL"))
        val DEFAULT = ThemeValue("default")
        val FADED = ThemeValue("faded")
        val MONOCHROME = ThemeValue("monochrome")
    }

    constructor(value: String) : this(Value(value))
}
