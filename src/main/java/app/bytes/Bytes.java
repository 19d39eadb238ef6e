/*
 * Wraps a byte array as a value whose equality and hash follow the array contents, and whose
 * toString prints the bytes as lowercase hex inside "Bytes(...)".
 */
package app.bytes;

import java.util.Arrays;

public final class Bytes {
   public final byte[] data;

    /**
     * Copies the first length bytes into a new array, so later writes to the caller's array do not
     * show here; a length beyond data.length makes arraycopy throw.
     */
    public Bytes(int length, byte[] data) {
        this.data = new byte[length];
        System.arraycopy(data, 0, this.data, 0, length);
   }

   @Override
   public final boolean equals(Object other) {
       return other instanceof Bytes && Arrays.equals(((Bytes) other).data, data);
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(data);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Bytes(");
      byte[] bytes = this.data;
      StringBuilder hex = new StringBuilder(bytes.length * 2);
      byte[] source = this.data;
      int length = source.length;

      for(int index = 0; index < length; ++index) {
         // Masking with 255 maps a signed byte to 0..255: byte -1 becomes 255, and 255/16 and
         // 255%16 are both 15, so it prints "ff".
         int value = source[index] & 255;
         hex.append("0123456789abcdef".charAt(value / 16));
         hex.append("0123456789abcdef".charAt(value % 16));
      }

      builder.append(hex.toString());
      builder.append(")");
      return builder.toString();
   }
}
