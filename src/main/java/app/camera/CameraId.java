/*
 * Immutable key pairing a camera id string with a d_2 config id, with equality, hashing and text
 * all built from both fields. Two instances are equal only when both parts match, so it can key
 * maps and sets.
 */
package app.camera;

import B.d_2;

public final class CameraId {
    public final String cameraIdString;
    public final d_2 cameraConfigId;

    public CameraId(String cameraIdString, d_2 cameraConfigId) {
        // Both null checks run before assignment, so the fields are never null and equals and
        // hashCode need no null guards.
        if (cameraIdString == null) {
            throw new NullPointerException("Null cameraIdString");
        }
        this.cameraIdString = cameraIdString;
        if (cameraConfigId == null) {
            throw new NullPointerException("Null cameraConfigId");
        }
        this.cameraConfigId = cameraConfigId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CameraId) {
            CameraId other = (CameraId) o;
            if (this.cameraIdString.equals(other.cameraIdString) && this.cameraConfigId.equals(other.cameraConfigId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the string hash with the constant, multiplies, then XORs in the config hash, so
        // both fields and their order shape the result.
        return (this.cameraIdString.hashCode() ^ 1000003) * 1000003 ^ this.cameraConfigId.hashCode();
    }

    @Override
    public final String toString() {
        return "CameraId{cameraIdString=" + this.cameraIdString + ", cameraConfigId=" + this.cameraConfigId + "}";
    }
}
