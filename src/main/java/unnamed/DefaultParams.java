/*
 * Holds no values: the no-argument constructor passes zeros, mask 7 and a null marker down to a
 * three-value constructor that stores nothing.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DefaultParams {
    public DefaultParams() {
        this(0, 0, 0L, 7, null);
    }

    public DefaultParams(int first, int second, long value, int mask, DefaultConstructorMarker marker) {
        this(first, second, value);
    }

    public DefaultParams(int first, int second, long value) {
    }
}
