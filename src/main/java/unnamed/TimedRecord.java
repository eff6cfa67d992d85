/*
 * Holds a start time and three integers decoded from a byte record. The static factory is the
 * parser that builds one from a byte array.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TimedRecord extends BaseRecord {
   public static final Factory factory = new Factory((DefaultConstructorMarker)null);
   public final int firstValue;
   public final int secondValue;
   public final int thirdValue;

   public TimedRecord(long startTime, int firstValue, int secondValue, int thirdValue) {
      super(startTime);
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.thirdValue = thirdValue;
   }

   public static final class Factory implements ByteParser {
      public Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      // Layout: 2-byte time, then three 2-byte values
      @Override
      public final Object parse(byte[] data) {
         // Reads four consecutive 2-byte fields at offsets 0, 2, 4 and 6, so the array must hold
         // at least 8 bytes. The first field is widened to a long for the base class.
         return new TimedRecord(ByteUtils.readLong(0, 2, data), ByteUtils.readInt(2, 2, data), ByteUtils.readInt(4, 2, data), ByteUtils.readInt(6, 2, data));
      }
   }
}
