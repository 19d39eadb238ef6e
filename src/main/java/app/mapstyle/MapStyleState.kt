/*
 * Holds one MutableState for each map style option, and every option starts at an INITIAL value,
 * so Compose can track and recompose each option on its own.
 */
package app.mapstyle

import androidx.compose.runtime.mutableStateOf
import app.style.BooleanValue
import app.style.StringValue

class MapStyleState {
    val showPlaceLabels = mutableStateOf(BooleanValue.INITIAL)
    val showRoadLabels = mutableStateOf(BooleanValue.INITIAL)
    val showPointOfInterestLabels = mutableStateOf(BooleanValue.INITIAL)
    val showTransitLabels = mutableStateOf(BooleanValue.INITIAL)
    /**
     * Starts at the marker preset rather than DAY, NIGHT, DUSK or DAWN.
     */
    val lightPreset = mutableStateOf(LightPresetValue.INITIAL)
    val font = mutableStateOf(StringValue.INITIAL)
    val theme = mutableStateOf(ThemeValue.INITIAL)
    val show3dObjects = mutableStateOf(BooleanValue.INITIAL)
    val showBuildings = mutableStateOf(BooleanValue.INITIAL)
}
