package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class NullMessageException extends RuntimeException {
   // Default-argument constructor: bit 2 of the mask drops the cause
   public NullMessageException(String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
      // Mask 2 gives a null cause, while mask 0 keeps the given cause.
      this(message, (mask & 2) != 0 ? null : cause);
   }

   public NullMessageException(String message, Throwable cause) {
      super(message, cause);
   }
}
