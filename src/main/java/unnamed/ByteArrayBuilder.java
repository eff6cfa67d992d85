/*
 * Accumulates bytes in a growable array and builds a ByteArrayValue from a trimmed copy, so later
 * writes to data do not reach values already built.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;

public final class ByteArrayBuilder extends ArrayBuilder {
    public byte[] data;
    public int length;

    @Override
    public final Object build() {
        byte[] copyOf = Arrays.copyOf(this.data, this.length);
        return new ByteArrayValue(copyOf);
    }

    public ByteArrayBuilder(byte[] b, DefaultConstructorMarker marker) {
        b.getClass();
        this.data = b;
        this.length = b.length;
        ensureCapacity(10);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final void ensureCapacity(int length) {
        byte[] bArr = this.data;
        // Grows to the larger of the request and double the current size: length 4 asked for 10
        // gives 10, length 8 asked for 10 gives 16.
        if (bArr.length < length) {
            int doubledLength = bArr.length * 2;
            if (length < doubledLength) {
                length = doubledLength;
            }
            this.data = Arrays.copyOf(bArr, length);
        }
    }
}
