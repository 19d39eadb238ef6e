// Stand-in for Mapbox Common's location error (the Mapbox SDK is not served here).
package com.mapbox.common.location;

public final class LocationError {
    private final String message;

    public LocationError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
