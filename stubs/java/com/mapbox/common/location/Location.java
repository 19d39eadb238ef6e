// Stand-in for Mapbox Common's Location (the Mapbox SDK is not served here): a fix's coordinates.
package com.mapbox.common.location;

public final class Location {
    private final double latitude;
    private final double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
