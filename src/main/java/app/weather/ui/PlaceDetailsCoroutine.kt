/*
 * Looks up the chosen prediction's geometry under the same session token and reports its
 * description, longitude and latitude to onResult.
 */
package app.weather.ui

import com.telvavo.trackntrail.data.LocationSearchAPI
import com.telvavo.trackntrail.data.LocationSearchClient

suspend fun fetchPlaceDetails(
    client: LocationSearchClient,
    prediction: LocationSearchAPI.PlaceAutocompletePrediction,
    onResult: (String, Double, Double) -> Unit
) {
    val response = client.locationSearchApi.placeDetails(
        prediction.place_id,
        "geometry",
        client.apiKey,
        client.sessionToken,
    )
    // onResult gets longitude before latitude.
    onResult(prediction.description, response.result.geometry.location.lng, response.result.geometry.location.lat)
}
