/*
 * Appends floats to the values array and size count inherited from FloatArrayBase, growing the
 * array when it is full.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;

public final class FloatArrayBuilder extends FloatArrayBase {
    public FloatArrayBuilder() {
        this(0, 1, null);
    }

    public FloatArrayBuilder(int capacity) {
        super(capacity, null);
    }

    public FloatArrayBuilder(int capacity, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 of the mask means the capacity was omitted, so 16 is used; the no-argument
        // constructor passes mask 1.
        this((defaultsMask & 1) != 0 ? 16 : capacity);
    }

    public final void append(float f) {
        int requiredSize = this.size + 1;
        float[] values = this.values;
        if (values.length < requiredSize) {
            // Grows by half, or to the exact size when that is larger: a full 16-slot array
            // becomes 24 slots.
            values = Arrays.copyOf(values, Math.max(requiredSize, values.length * 3 / 2));
            this.values = values;
        }
        int size = this.size;
        values[size] = f;
        this.size = size + 1;
    }
}
