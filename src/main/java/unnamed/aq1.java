/*
 * Shared empty instance f of an fm subclass: a() returns 0, get always returns null, b always
 * throws IllegalStateException, and iteration comes from a new zp1.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;

public final class aq1 extends fm {

    public static final aq1 f = new aq1(null);

    @Override
    public final int a() {
        return 0;
    }

    @Override
    public final void b(int index, Object value) {
        Void unused = (Void) value;
        throw new IllegalStateException();
    }

    @Override
    public final Object get(int index) {
        return null;
    }

    @Override
    public final Iterator iterator() {
        return new zp1();
    }

    public aq1(DefaultConstructorMarker marker) {
        super(marker);
    }
}
