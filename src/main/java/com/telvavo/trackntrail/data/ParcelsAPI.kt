/*
 * Declares a Retrofit GET to the geometry endpoint that passes a WKT string as the wkt query
 * parameter, plus the data classes the reply is parsed into. A ParcelInfo carries an optional
 * clicked point and a list of parcels, each with owner names, county, a derived lot area, its own
 * WKT geometry and an optional assessment.
 */
package com.telvavo.trackntrail.data

import com.telvavo.trackntrail.utils.DontObfuscate
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ParcelsAPI {
    /**
     * Returns the raw Response, so callers must check the status before trusting a body that may
     * be null.
     */
    @GET("geometry")
    suspend fun searchParcels(
        @Query("wkt") wkt: String
    ): Response<ParcelInfo>

    @DontObfuscate
    data class Lot(val size: Float?)

    @DontObfuscate
    data class OwnerName(val fullName: String)

    @DontObfuscate
    data class Owner(val names: List<OwnerName>, val streetAddress: String?)

    @DontObfuscate
    data class Parcel(
        val id: String,
        val owner: Owner,
        val county: String,
        val derived: Derived,
        val location: Location,
        val assessment: Assessment?
    )

    /**
     * Both the nested lot and lotSize are nullable, so any size read must handle either being
     * absent.
     */
    @DontObfuscate
    data class Assessment(val lot: Lot?, val lotSize: Float?)

    @DontObfuscate
    data class Location(val geometry: Geometry)

    @DontObfuscate
    data class Geometry(val wkt: String)

    /**
     * Unlike the assessment sizes, calculatedLotArea is non-null.
     */
    @DontObfuscate
    data class Derived(val calculatedLotArea: Float)

    /**
     * The clicked point (longitude, latitude) may be absent and parcels may be empty.
     */
    @DontObfuscate
    data class ParcelInfo(val location: Pair<Double, Double>?, val parcels: List<Parcel>)
}
