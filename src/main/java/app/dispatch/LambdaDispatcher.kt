package app.dispatch

import com.mapbox.maps.extension.compose.style.LongValue
import com.mapbox.maps.extension.compose.style.StringListValue
import com.mapbox.maps.extension.compose.style.sources.generated.RasterSourceState
import network.ApiSettings

/**
 * The app's branch of a merged lambda (the rest is in LambdaDispatcherMerged.kt): kind 3, the
 * raster source of the US parcel tiles, from the parcelTiles setting.
 */
class LambdaDispatcher(val kind: Int) : (RasterSourceState) -> Unit {

    override fun invoke(o: RasterSourceState) {
                val source = o
                val tiles = StringListValue(ApiSettings.baseUrl("parcelTiles") + "{z}/{x}/{y}?color=FFFF00&apikey=YOUR_API_KEY")
                source.tiles = tiles
                val tileSize = LongValue(256L)
                source.tileSize = tileSize
    }
}
