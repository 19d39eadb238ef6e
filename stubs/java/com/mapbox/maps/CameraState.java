// Stand-in for the Mapbox Maps SDK's CameraState (the Mapbox SDK is not served here): where the
// camera looks.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CameraState {
    private final Point center;
    private final EdgeInsets padding;
    private final double zoom, bearing, pitch;

    public CameraState(Point center, EdgeInsets padding, double zoom, double bearing, double pitch) {
        this.center = center;
        this.padding = padding;
        this.zoom = zoom;
        this.bearing = bearing;
        this.pitch = pitch;
    }

    public Point getCenter() {
        return center;
    }

    public EdgeInsets getPadding() {
        return padding;
    }

    public double getZoom() {
        return zoom;
    }

    public double getBearing() {
        return bearing;
    }

    public double getPitch() {
        return pitch;
    }

    @Override public boolean equals(Object other) {
        if (!(other instanceof CameraState)) return false;
        CameraState o = (CameraState) other;
        return o.center.equals(center) && o.padding.equals(padding) && o.zoom == zoom && o.bearing == bearing && o.pitch == pitch;
    }

    @Override public int hashCode() {
        return java.util.Objects.hash(center, padding, zoom, bearing, pitch);
    }
}
