// Stand-in for the Mapbox Maps SDK's EdgeInsets (the Mapbox SDK is not served here): camera padding.
package com.mapbox.maps;

public final class EdgeInsets {
    private final double top, left, bottom, right;

    public EdgeInsets(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    @Override public boolean equals(Object other) {
        if (!(other instanceof EdgeInsets)) return false;
        EdgeInsets o = (EdgeInsets) other;
        return o.top == top && o.left == left && o.bottom == bottom && o.right == right;
    }

    @Override public int hashCode() {
        return java.util.Objects.hash(top, left, bottom, right);
    }
}
