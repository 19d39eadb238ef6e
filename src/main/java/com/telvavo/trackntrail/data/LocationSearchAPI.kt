/*
 * A Retrofit interface for a place-search service: autocomplete returns text predictions with
 * place ids, and placeDetails turns one id into coordinates, with nested data classes mirroring
 * the JSON.
 */
package com.telvavo.trackntrail.data

import com.telvavo.trackntrail.utils.DontObfuscate
import retrofit2.http.GET
import retrofit2.http.Query

interface LocationSearchAPI {
    @DontObfuscate
    data class Place(val geometry: Geometry)
    @DontObfuscate
    data class Geometry(val location: LatLngLiteral)
    @DontObfuscate
    data class LatLngLiteral(val lat: Double, val lng: Double)
    @DontObfuscate
    data class PlaceDetails(val result: Place)
    @GET("place/details/json")
    suspend fun placeDetails(
        @Query("place_id") placeId: String,
        @Query("fields") fields: String,
        @Query("key") key: String,
        @Query("sessiontoken") sessionToken: String,
    ): PlaceDetails
    @DontObfuscate
    data class PlaceAutocompletePrediction(val description: String, val place_id: String)
    @DontObfuscate
    data class AutoComplete(val predictions: List<PlaceAutocompletePrediction>)
    /**
     * Both calls are suspend functions and must run inside a coroutine; a non-2xx response throws
     * instead of returning a value.
     */
    @GET("place/autocomplete/json")
    suspend fun autocomplete(
        @Query("input") input: String,
        @Query("types") types: String,
        @Query("key") key: String,
        @Query("sessiontoken") sessionToken: String,
        @Query("locationbias") locationBias: String,
    ): AutoComplete
}
