package com.telvavo.trackntrail

import stubs.server.StubServer

/**
 * Starts the stub server once for the JVM and points the app's web API settings at it.
 */
object StubApis {
    val server: StubServer by lazy {
        StubServer.start(0).also { server ->
            for (name in listOf("places", "weather", "parcels", "referrals")) {
                System.setProperty("api.$name", "${server.baseUrl()}$name/")
            }
            System.setProperty("api.geocoding", server.baseUrl().removeSuffix("/"))
            System.setProperty("api.parcelTiles", "${server.baseUrl()}parcels/tile/")
        }
    }
}
