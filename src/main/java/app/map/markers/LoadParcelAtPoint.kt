package app.map.markers

import com.mapbox.geojson.Point

class LoadParcelAtPoint(private val viewModel: MapViewModel, private val point: Point) {
    suspend operator fun invoke() {
        val errorState = viewModel.toastPending
        // A thrown error sets toastPending; a completed call resets it, even if no parcel was found.
        runCatching {
            val parcelsAPI = viewModel.repository.parcelsApi
            // WKT point text puts longitude first; an unsuccessful response or empty body clears
            // the selection.
            viewModel.selectedParcel.value = parcelsAPI.searchParcels("POINT(${point.longitude()} ${point.latitude()})")
                .takeIf { it.isSuccessful }?.body()?.let { it ->
                    it.copy(location = Pair(point.longitude(), point.latitude()))
                }
        }.onFailure { errorState.value = true }.onSuccess { errorState.value = false }
    }
}
