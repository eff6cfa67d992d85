/*
 * A closeable sink for fields tagged by an int number: bytes, double, null, long and string. Note
 * that writeDouble takes the value before the number.
 */
package unnamed;

import java.io.Closeable;

public interface ValueWriter extends Closeable {
    void writeBytes(int number, byte[] byteArray);

    void writeDouble(double value, int number);

    void writeNull(int number);

    void writeLong(int number, long value);

    void writeString(int number, String string);
}
