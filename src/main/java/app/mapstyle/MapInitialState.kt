/*
 * Groups the map's starting settings, each in its own Compose MutableState, so readers recompose
 * when that single value changes. Style options sit in a nested MapStyleState.
 */
package app.mapstyle

import androidx.compose.runtime.mutableStateOf
import app.atmosphere.AtmosphereState
import app.camera.CameraState
import app.gestures.GestureSettings
import app.projection.Projection
import app.terrain.TerrainState
import app.weather.RainState
import app.snow.SnowState
import com.mapbox.maps.TransitionOptions

class MapInitialState {
    val projection = mutableStateOf(Projection.INITIAL)
    val cameraOptions = mutableStateOf(CameraState())

    /**
     * Property initializers and this block run in source order, so this runs after projection and
     * cameraOptions and before terrainState.
     */
    init {
        // Snow and rain states are created but not kept.
        mutableStateOf(SnowState(true))
        mutableStateOf(RainState(true))
    }

    val terrainState = mutableStateOf(TerrainState.INITIAL)
    val atmosphere = mutableStateOf(AtmosphereState.INITIAL)
    val transition = mutableStateOf(TransitionOptions.Builder().build())
    val gestureSettings = mutableStateOf(GestureSettings(1))
    val styleState = mutableStateOf(MapStyleState())
}
