/*
 * Growable short buffer whose first size entries are its content; build copies exactly those
 * entries into a new ShortArrayValue.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;

public final class ShortListBuilder extends ArrayBuilder {

    public short[] data;
    public int size;

    public @Override Object build() {
        short[] copy = Arrays.copyOf(this.data, this.size);
        return new ShortArrayValue(copy);
    }

    public @Override void ensureCapacity(int requiredCapacity) {
        short[] current = this.data;
        if (current.length < requiredCapacity) {
            // Grows to the larger of the request and twice the current length: with length 3, a
            // request of 10 gives 10; with length 8, it gives 16.
            int doubled = current.length * 2;
            if (requiredCapacity < doubled) {
                requiredCapacity = doubled;
            }
            this.data = Arrays.copyOf(current, requiredCapacity);
        }
    }

    public @Override int getPosition() {
        return this.size;
    }

    public ShortListBuilder(short[] initial, DefaultConstructorMarker marker) {
        super();
        initial.getClass();
        this.data = initial;
        // size starts at the initial length, so every given value counts as content.
        this.size = initial.length;
        this.ensureCapacity(10);
    }
}
