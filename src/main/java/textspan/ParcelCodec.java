package textspan;

import app.common.CommonHelpers;

import units.TextUnitUtils;
import units.TextUnitComparator;

import android.os.Parcel;

import graphics.TextUnitConstants;

/**
 * Reads and writes span style values to a Parcel.
 */
public final class ParcelCodec {

    /**
     * Parcel object is used for serialization/deserialization.
     */
    public Parcel _parcel;

    /**
     * Deserializes a packed long value from parcel; ids from 16 upward in the
     * low six bits are shifted up by one.
     * @return deserialized value
     */
    public final long readPackedLong() {
        int n = TextUnitConstants.defaultId;
        long packed = this._parcel.readLong();
        long type = packed & 0x3fL;
        if (type < 16L) {
            return packed;
        }
        // Example: low bits 16 become 17 while the upper 58 bits are kept. Values 0 to 15 come
        // back unchanged.
        return packed & ~0x3fL | type + 1L;
    }

    /**
     * Deserializes a text unit written as a type byte followed by its float value
     * @return deserialized value
     */
    public final long readPackedFloat() {
        byte type = this._parcel.readByte();
        // Only tags 1 and 2 carry a float. Any other tag, 0 included, yields UNSPECIFIED and reads
        // nothing further.
        long u = type == 1 ? 0x1_0000_0000L : type == 2 ? 0x2_0000_0000L : 0L;

        if (TextUnitComparator.areEqual(u, 0L))
            return TextUnitUtils.UNSPECIFIED;
        else
            return CommonHelpers.packFloatBits(_parcel.readFloat(), u);
    }

    /**
     * Serializes a tag
     */
    public final void writeTag(byte v) {
        this._parcel.writeByte(v);
    }

    /**
     * Serializes a float value
     */
    public final void writeFloatValue(float v) {
        this._parcel.writeFloat(v);
    }

    /**
     * Serializes a text unit as a type byte, followed by its float value unless the type is unspecified
     */
    public final void writePackedLong(long v) {
        long type = TextUnitUtils.getRawType(v);
        // Types other than the three known ones are written as tag 0.
        this.writeTag(TextUnitComparator.areEqual(type, 0L)
                ? (byte) 0
                : TextUnitComparator.areEqual(type, 0x1_0000_0000L)
                    ? (byte) 1
                    : TextUnitComparator.areEqual(type, 0x2_0000_0000L)
                        ? (byte) 2
                        : (byte) 0);

        // An unspecified type writes the tag alone, and readPackedFloat reads no float after tag
        // 0.
        if (!TextUnitComparator.areEqual(TextUnitUtils.getRawType(v), 0L)) {
            this.writeFloatValue(TextUnitUtils.getValue(v));
        }
    }
}
