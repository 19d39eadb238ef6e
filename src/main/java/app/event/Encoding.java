/*
 * Immutable value holding a non-null encoding name; equality, hash and text all depend on that
 * name alone.
 */
package app.event;

public final class Encoding {
   public final String name;

   public Encoding(String name) {
      // Rejecting null here lets equals and hashCode call methods on name without checks.
      if (name == null) {
         throw new NullPointerException("name is null");
      } else {
         this.name = name;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Encoding)) {
         return false;
      } else {
         String otherName = ((Encoding)other).name;
         return this.name.equals(otherName);
      }
   }

   @Override
   public final int hashCode() {
      // Equal names give equal hashes, so XOR with a constant keeps hashCode consistent with
      // equals.
      return this.name.hashCode() ^ 1000003;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Encoding{name=\"");
      builder.append(this.name);
      builder.append("\"}");
      return builder.toString();
   }
}
