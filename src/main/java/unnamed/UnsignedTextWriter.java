/*
 * Writes byte, short, int and long values as unsigned decimal text. The flag chooses between
 * writeQuoted and writeRaw for every type.
 */
package unnamed;

public final class UnsignedTextWriter extends TextWriter {
    public final boolean unsigned;

    public UnsignedTextWriter(TextSink sink, boolean unsigned) {
        super(sink);
        this.unsigned = unsigned;
    }

    @Override
    public final void writeByte(byte b) {
        if (unsigned) {
            StubBuilder entry = UnsignedByte.Companion;
            // Masking gives the unsigned value, so byte -1 is written as "255".
            writeQuoted(String.valueOf(b & 255));
        } else {
            StubBuilder entry = UnsignedByte.Companion;
            writeRaw(String.valueOf(b & 255));
        }
    }

    @Override
    public final void writeUnsignedInt(int i) {
        if (unsigned) {
            StubBuilder companion = UnsignedInt.COMPANION;
            // Widening to long with the mask keeps all 32 bits unsigned, so -1 becomes
            // "4294967295".
            writeQuoted(Long.toString(i & 0xFFFFFFFFL, 10));
        } else {
            StubBuilder companion = UnsignedInt.COMPANION;
            writeRaw(Long.toString(i & 0xFFFFFFFFL, 10));
        }
    }

    @Override
    public final void writeUnsignedLong(long value) {
        String text = "0";
        if (unsigned) {
            StubBuilder companion = UnsignedLong.INSTANCE;
            if (value != 0) {
                // Non-negative values print directly; negative ones stand for numbers of 2^63 or
                // more and need the division below.
                if (value > 0) {
                    text = Long.toString(value, 10);
                } else {
                    char[] digits = new char[64];
                    // Shifting right by one and dividing by 5 is an unsigned divide by 10. For -1:
                    // quotient is 1844674407370955161, quotient * 10 wraps to -6, so the last
                    // digit is -1 - (-6) = 5, and the loop writes the quotient's digits before it
                    // to give "18446744073709551615".
                    long quotient = (value >>> 1) / 5;
                    digits[63] = Character.forDigit((int) (value - (quotient * 10)), 10);
                    int pos = 63;
                    while (quotient > 0) {
                        pos--;
                        digits[pos] = Character.forDigit((int) (quotient % 10), 10);
                        quotient /= 10;
                    }
                    text = new String(digits, pos, 64 - pos);
                }
            }
            writeQuoted(text);
        } else {
            StubBuilder companion = UnsignedLong.INSTANCE;
            if (value != 0) {
                if (value > 0) {
                    text = Long.toString(value, 10);
                } else {
                    char[] digits = new char[64];
                    long quotient = (value >>> 1) / 5;
                    digits[63] = Character.forDigit((int) (value - (quotient * 10)), 10);
                    int pos = 63;
                    while (quotient > 0) {
                        pos--;
                        digits[pos] = Character.forDigit((int) (quotient % 10), 10);
                        quotient /= 10;
                    }
                    text = new String(digits, pos, 64 - pos);
                }
            }
            writeRaw(text);
        }
    }

    @Override
    public final void writeUnsignedShort(short s) {
        if (unsigned) {
            StubBuilder stubBuilder = UnsignedShort.FACTORY;
            // Masking with 65535 gives the unsigned value, so short -1 is written as "65535".
            writeQuoted(String.valueOf(s & 65535));
        } else {
            StubBuilder stubBuilder = UnsignedShort.FACTORY;
            writeRaw(String.valueOf(s & 65535));
        }
    }
}
