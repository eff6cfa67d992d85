package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * The shared empty, unmodifiable set.
 */
public final class EmptySetHolder {
    public static final Set INSTANCE = Collections.emptySet();

    private EmptySetHolder() {
    }
}
