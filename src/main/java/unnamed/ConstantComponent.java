/*
 * Hands out one fixed object both as a Firebase component factory and as a Supplier; create
 * ignores its container and, like get, returns the value given to the constructor.
 */
package unnamed;

import androidx.core.util.Supplier;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ConstantComponent implements ComponentFactory, Supplier {
    public final int flags;
    public final Object value;

    public ConstantComponent(Object value, int flags) {
        this.flags = flags;
        this.value = value;
    }

    @Override
    public Object create(ComponentContainer container) {
        int flags = this.flags;
        return value;
    }

    @Override
    public Object get() {
        return value;
    }
}
