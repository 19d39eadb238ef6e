// Stand-in for the Mapbox Maps SDK's viewport transitions (the Mapbox SDK is not served here): the
// stand-in moves the camera at once, so the options are only kept.
package com.mapbox.maps.plugin.viewport.transition

import com.mapbox.maps.plugin.viewport.data.DefaultViewportTransitionOptions

interface ViewportTransition

class DefaultViewportTransition(val options: DefaultViewportTransitionOptions) : ViewportTransition
