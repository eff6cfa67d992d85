/*
 * Holds a timestamped record with two integer values and a flag, built from raw bytes by the
 * nested parser.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BinaryRecord2 extends BaseRecord {
    public static final Parser2 PARSER = new Parser2(null);
    public final int value1;
    public final int value2;
    public final int flag;

    public BinaryRecord2(long timestamp, int value1, int value2, int flag) {
        super(timestamp);
        this.value1 = value1;
        this.value2 = value2;
        this.flag = flag;
    }

    public static final class Parser2 implements ByteParser {
        @Override
        public final Object parse(byte[] data) {
            ByteCursor byteReader = new ByteCursor(data);
            // Java evaluates arguments left to right, so the three two-byte reads and the final
            // one-byte read map in order to timestamp, value1, value2 and flag.
            return new BinaryRecord2(byteReader.read(0, 2), byteReader.read(0, 2), byteReader.read(0, 2), byteReader.read(0, 1));
        }

        public Parser2() {
        }

        /**
         * Used by the static PARSER field; it delegates to the no-argument constructor.
         */
        public Parser2(DefaultConstructorMarker marker) {
            this();
        }
    }
}
