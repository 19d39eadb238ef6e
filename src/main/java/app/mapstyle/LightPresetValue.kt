/*
 * Wraps a Mapbox Value that names a light preset. INITIAL holds a marker string, so it compares
 * unequal to every named preset.
 */
package app.mapstyle

import com.mapbox.bindgen.Value

data class LightPresetValue(val value: Value) {
    companion object {
        val INITIAL = LightPresetValue(Value.valueOf("LightPresetValue.INITIAL"))
        val DAY = LightPresetValue("day")
        val NIGHT = LightPresetValue("night")
        val DUSK = LightPresetValue("dusk")
        val DAWN = LightPresetValue("dawn")
    }

    constructor(value: String) : this(Value(value))
}
