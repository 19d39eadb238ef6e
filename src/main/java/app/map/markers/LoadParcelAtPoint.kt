package app.map.markers

import com.mapbox.geojson.Point

class LoadParcelAtPoint(private val viewModel: MapViewModel, private val point: Point) {
    suspend operator fun invoke() {
        val errorState = viewModel.toastShown
        // A thrown error sets toastShown; a completed call resets it, even if no parcel was found.
        runCatching {
            val parcelsAPI = viewModel.repository.parcelsApi
            val point = point
            // WKT point text puts longitude first; an unsuccessful response or empty body clears
            // the selection.
            viewModel.selectedMarker.value = parcelsAPI.searchParcels("POINT(${point.longitude()} ${point.latitude()})")
                .takeIf { it.isSuccessful }?.body()?.let { it ->
                    it.copy(location = Pair(point.longitude(), point.latitude()))
                }
        }.onFailure { errorState.value = true }.onSuccess { errorState.value = false }
    }
}
