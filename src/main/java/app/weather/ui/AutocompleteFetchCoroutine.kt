package app.weather.ui

import com.telvavo.trackntrail.data.LocationSearchAPI
import com.telvavo.trackntrail.data.LocationSearchClient
import java.net.URLEncoder

suspend fun fetchAutocomplete(
    repository: LocationSearchClient,
    query: String,
    results: S0.q_2<LocationSearchAPI.PlaceAutocompletePrediction>
) {
    // Form-encodes the query, so spaces become '+'.
    val encodedInput = URLEncoder.encode(query)
    val response = repository.locationSearchApi.autocomplete(
        encodedInput,
        "locality|neighborhood",       // cities and areas
        repository.apiKey,
        repository.sessionToken,
        "ipbias",
    )
    // The list is cleared only after a response arrives, so a failed request keeps the previous
    // predictions.
    results.clear()
    results.addAll(response.predictions)
}
