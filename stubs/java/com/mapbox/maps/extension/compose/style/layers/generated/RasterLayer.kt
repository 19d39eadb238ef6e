// Stand-in for the Mapbox Maps SDK's Compose RasterLayer (the Mapbox SDK is not served here): while
// in the composition, its source is one of the map's raster sources.
package com.mapbox.maps.extension.compose.style.layers.generated

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.mapbox.maps.extension.compose.LocalMapView
import com.mapbox.maps.extension.compose.style.sources.generated.RasterSourceState

@Composable
fun RasterLayer(sourceState: RasterSourceState) {
    val map = LocalMapView.current.mapboxMap
    DisposableEffect(sourceState) {
        map.rasterSources += sourceState
        onDispose { map.rasterSources -= sourceState }
    }
}
