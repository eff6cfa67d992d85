package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Closed base of the data holders; the empty holder is one of its subclasses.
 */
public abstract class DataHolderBase {
    public DataHolderBase(DefaultConstructorMarker marker) {
    }
}
