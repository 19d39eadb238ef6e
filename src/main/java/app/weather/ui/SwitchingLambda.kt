package app.weather.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.map.markers.LoadParcelAtPoint
import app.map.markers.MapViewModel
import com.mapbox.geojson.Point
import com.mapbox.maps.InteractionContext
import com.mapbox.maps.extension.compose.style.interactions.FeaturesetFeatureScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The app's branch of a merged two-argument lambda (the rest is in SwitchingLambdaMerged.kt):
 * kind 14, the map click handler of the parcel lookup.
 */
class SwitchingLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (FeaturesetFeatureScope, InteractionContext) -> Boolean {

    override fun invoke(p1: FeaturesetFeatureScope, interactionContext: InteractionContext): Boolean {
            val viewModel = first as MapViewModel
            val parcelMode: State<*> = second as MutableState<*>

            // Returns true only when parcelMode holds true, after starting LoadParcelAtPoint with the
            // tapped coordinate. Otherwise it returns false and starts nothing.
            return if (parcelMode.value as Boolean) {
                val coordinate: Point = interactionContext.coordinateInfo.coordinate
                viewModel.viewModelScope.launch(Dispatchers.IO) { LoadParcelAtPoint(viewModel, coordinate)() }
                true
            } else {
                false
            }
    }
}
