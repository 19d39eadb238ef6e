/*
 * Immutable value holding four zoom floats, with equals and hashCode that compare the exact bit
 * patterns of each float rather than their numeric values. It is plain data: the constructor
 * stores the arguments as given, without checking that the ratio lies between min and max.
 */
package app.camera;

public final class ImmutableZoomState {
    public final float zoomRatio;
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public final float linearZoom;

    public ImmutableZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    public String toString() {
        float zoom = this.zoomRatio;
        float max = this.maxZoomRatio;
        float min = this.minZoomRatio;
        float linear = this.linearZoom;
        return "ImmutableZoomState{zoomRatio=" + zoom + ", maxZoomRatio=" + max + ", minZoomRatio=" + min + ", linearZoom=" + linear + "}";
    }

    public int hashCode() {
        // Each step multiplies the running value by 1000003 and XORs in the next field's bits, so
        // every field and its position change the hash.
        int result = Float.floatToIntBits(this.zoomRatio) ^ 1000003;
        result = result * 1000003 ^ Float.floatToIntBits(this.maxZoomRatio);
        result = result * 1000003 ^ Float.floatToIntBits(this.minZoomRatio);
        return result * 1000003 ^ Float.floatToIntBits(this.linearZoom);
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            boolean equal;
            if (o instanceof ImmutableZoomState) {
                ImmutableZoomState other = (ImmutableZoomState)o;
                // Comparing floatToIntBits keeps this consistent with hashCode: NaN equals NaN,
                // while 0.0f and -0.0f count as different, unlike the == operator.
                if (Float.floatToIntBits(this.zoomRatio) == Float.floatToIntBits(other.zoomRatio) && Float.floatToIntBits(this.maxZoomRatio) == Float.floatToIntBits(other.maxZoomRatio) && Float.floatToIntBits(this.minZoomRatio) == Float.floatToIntBits(other.minZoomRatio) && Float.floatToIntBits(this.linearZoom) == Float.floatToIntBits(other.linearZoom)) {
                    equal = true;
                    return equal;
                }
            }

            equal = false;
            return equal;
        }
    }
}
