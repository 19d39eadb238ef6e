// Stand-in for the Mapbox Maps SDK's Compose MapStyle (the Mapbox SDK is not served here): gives the
// map its style URI and the style's interactions; no style is loaded.
package com.mapbox.maps.extension.compose.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import com.mapbox.maps.extension.compose.LocalMapView
import com.mapbox.maps.extension.compose.style.interactions.StyleInteractionsState

@Composable
fun MapStyle(style: String, styleInteractionsState: StyleInteractionsState = remember { StyleInteractionsState() }) {
    val map = LocalMapView.current.mapboxMap
    SideEffect {
        map.styleUri.value = style
        map.interactions = styleInteractionsState
    }
}
