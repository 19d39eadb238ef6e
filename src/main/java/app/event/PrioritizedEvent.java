/*
 * Pairs a payload with a Priority as a value type whose equality and hash use both fields.
 */
package app.event;

public final class PrioritizedEvent {
   public final Object payload;
   public final Priority priority;

   public PrioritizedEvent(Object payload, Priority priority) {
      this.payload = payload;
      this.priority = priority;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof PrioritizedEvent) {
         PrioritizedEvent that = (PrioritizedEvent)other;
         // Both fields are dereferenced, so a null payload or priority makes equals throw
         // NullPointerException.
         return this.payload.equals(that.payload) && this.priority.equals(that.priority);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Each field's hash is mixed in by XOR and multiplied by 1000003 with silent int overflow,
      // so swapping the two fields' values changes the hash.
      int hash = (1000003 * 1000003 ^ this.payload.hashCode()) * 1000003;
      return (this.priority.hashCode() ^ hash) * -721379959;
   }

   @Override
   public final String toString() {
      // code, productData and eventContext always print as null because this class holds no such
      // fields.
      return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + ", productData=null, eventContext=null}";
   }
}
