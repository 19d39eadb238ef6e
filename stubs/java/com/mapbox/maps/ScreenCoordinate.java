// Stand-in for the Mapbox Maps SDK's ScreenCoordinate (the Mapbox SDK is not served here): a point
// on the map view in pixels.
package com.mapbox.maps;

public final class ScreenCoordinate {
    private final double x, y;

    public ScreenCoordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
