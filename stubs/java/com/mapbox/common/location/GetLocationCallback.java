// Stand-in for Mapbox Common's GetLocationCallback (the Mapbox SDK is not served here).
package com.mapbox.common.location;

public interface GetLocationCallback {
    void run(Location location);
}
