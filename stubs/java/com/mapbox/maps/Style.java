// Stand-in for the Mapbox Maps SDK's Style (the Mapbox SDK is not served here): the style URIs the
// app names.
package com.mapbox.maps;

public final class Style {
    public static final String OUTDOORS = "mapbox://styles/mapbox/outdoors-v12";

    private Style() {
    }
}
