// Stand-in for the Mapbox Maps SDK's InteractionContext and CoordinateInfo (the Mapbox SDK is not
// served here): where a click on the map landed.
package com.mapbox.maps

import com.mapbox.geojson.Point

class CoordinateInfo(val coordinate: Point, val isOnSurface: Boolean)

class InteractionContext(val coordinateInfo: CoordinateInfo, val screenCoordinate: ScreenCoordinate)
