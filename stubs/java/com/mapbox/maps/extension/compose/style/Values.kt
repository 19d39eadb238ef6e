// Stand-in for the Mapbox Maps SDK's Compose style values (the Mapbox SDK is not served here).
package com.mapbox.maps.extension.compose.style

class StringListValue(vararg value: String) {
    val value: List<String> = value.toList()
}

class LongValue(val value: Long)
