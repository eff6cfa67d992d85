package unnamed;

import java.util.AbstractList;

/**
 * Base of the message list fields. A list starts mutable; once frozen (isMutable false) every
 * change throws.
 */
public abstract class AbstractList2 extends AbstractList implements ProtoList {
    public boolean isMutable = true;

    public final void ensureMutable() {
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
