/*
 * Bundles a Retrofit location search service with an API key and a random session token fixed per
 * instance.
 */
package com.telvavo.trackntrail.data

import network.ApiSettings
import java.util.UUID

class LocationSearchClient {
    val locationSearchApi = ApiSettings.retrofit.value.create(LocationSearchAPI::class.java)

    val apiKey = "YOUR_GOOGLE_API_KEY"

    val sessionToken = UUID.randomUUID().toString()
}
