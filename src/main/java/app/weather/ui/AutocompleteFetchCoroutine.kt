/*
 * Fetches locality and neighborhood suggestions for query and swaps them into the observable
 * results list.
 */
package app.weather.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.telvavo.trackntrail.data.LocationSearchAPI
import com.telvavo.trackntrail.data.LocationSearchClient

suspend fun fetchAutocomplete(
    client: LocationSearchClient,
    query: String,
    results: SnapshotStateList<LocationSearchAPI.PlaceAutocompletePrediction>
) {
    // Retrofit encodes the query itself.
    val response = client.locationSearchApi.autocomplete(
        query,
        "locality|neighborhood",       // cities and areas
        client.apiKey,
        client.sessionToken,
        "ipbias",
    )
    // Clearing only after the awaited call means a failing request leaves the previous suggestions
    // in place.
    results.clear()
    results.addAll(response.predictions)
}
