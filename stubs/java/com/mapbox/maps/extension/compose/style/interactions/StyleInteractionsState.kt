// Stand-in for the Mapbox Maps SDK's Compose StyleInteractionsState (the Mapbox SDK is not served
// here): the handlers of clicks on the map itself.
package com.mapbox.maps.extension.compose.style.interactions

import com.mapbox.maps.InteractionContext

interface FeaturesetFeatureScope

class StyleInteractionsState {
    internal val mapClicks = mutableListOf<FeaturesetFeatureScope.(InteractionContext) -> Boolean>()

    fun onMapClicked(onClick: FeaturesetFeatureScope.(InteractionContext) -> Boolean): StyleInteractionsState =
        apply { mapClicks += onClick }
}
