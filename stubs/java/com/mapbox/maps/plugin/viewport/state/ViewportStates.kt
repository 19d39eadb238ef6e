// Stand-in for the Mapbox Maps SDK's viewport states (the Mapbox SDK is not served here).
package com.mapbox.maps.plugin.viewport.state

import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateOptions

interface ViewportState

class FollowPuckViewportState(val options: FollowPuckViewportStateOptions) : ViewportState
