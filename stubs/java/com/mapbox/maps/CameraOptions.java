// Stand-in for the Mapbox Maps SDK's CameraOptions (the Mapbox SDK is not served here): a camera
// change; a null field leaves that part of the camera as it is.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CameraOptions {
    private final Point center;
    private final Double zoom, bearing, pitch;

    private CameraOptions(Point center, Double zoom, Double bearing, Double pitch) {
        this.center = center;
        this.zoom = zoom;
        this.bearing = bearing;
        this.pitch = pitch;
    }

    public Point getCenter() {
        return center;
    }

    public Double getZoom() {
        return zoom;
    }

    public Double getBearing() {
        return bearing;
    }

    public Double getPitch() {
        return pitch;
    }

    public static final class Builder {
        private Point center;
        private Double zoom, bearing, pitch;

        public Builder center(Point center) {
            this.center = center;
            return this;
        }

        public Builder zoom(Double zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bearing(Double bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder pitch(Double pitch) {
            this.pitch = pitch;
            return this;
        }

        public CameraOptions build() {
            return new CameraOptions(center, zoom, bearing, pitch);
        }
    }
}
