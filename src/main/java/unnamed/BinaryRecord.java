/*
 * Turns a byte array into a BinaryRecord through the nested parser, whose shared instance is the
 * static Companion field; the parser wraps the bytes in a ByteCursor and passes two reads to the
 * constructor.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BinaryRecord extends BaseRecord {
    public static final Parser2 Companion = new Parser2(null);

    public static final class Parser2 implements ByteParser {
        public Parser2() {
        }

        public Parser2(DefaultConstructorMarker marker) {
            this();
        }

        @Override // unnamed.ByteParser
        public final Object parse(byte[] bArr) {
            ByteCursor byteCursor = new ByteCursor(bArr);
            return new BinaryRecord(byteCursor.read(0, 2), byteCursor.read(0, 4));
        }
    }

    public BinaryRecord(long j, int i) {
        super(j);
    }
}
