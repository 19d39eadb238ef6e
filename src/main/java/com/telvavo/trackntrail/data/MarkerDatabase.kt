/*
 * Defines the Marker record, a typed map point with coordinates and an id, plus the fixed set of
 * marker kinds.
 */
package com.telvavo.trackntrail.data

import com.telvavo.trackntrail.utils.DontObfuscate
import java.util.UUID

abstract class MarkerDatabase {
    /**
     * If id is omitted, each new Marker gets a random UUID string; the type also allows null.
     */
    @DontObfuscate
    data class Marker(
        val type: MarkerType,
        val latitude: Double,
        val longitude: Double,
        val id: String? = UUID.randomUUID().toString(),
    )
    @DontObfuscate
    enum class MarkerType { Normal, Tree, Tent, Blood }
}
