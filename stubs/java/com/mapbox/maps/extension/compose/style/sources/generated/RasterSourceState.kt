// Stand-in for the Mapbox Maps SDK's Compose RasterSourceState (the Mapbox SDK is not served here):
// a raster tile source's tile URLs and tile size; the stand-in fetches no tiles.
package com.mapbox.maps.extension.compose.style.sources.generated

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.mapbox.maps.extension.compose.style.LongValue
import com.mapbox.maps.extension.compose.style.StringListValue

class RasterSourceState {
    var tiles: StringListValue by mutableStateOf(StringListValue())
    var tileSize: LongValue by mutableStateOf(LongValue(512L))
}

@Composable
fun rememberRasterSourceState(init: RasterSourceState.() -> Unit = {}): RasterSourceState =
    remember { RasterSourceState().apply(init) }
