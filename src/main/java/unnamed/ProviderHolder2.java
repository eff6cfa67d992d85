/*
 * Holds the shared PatternFormatter: at class load it installs a DefaultProvider into the shared
 * reference unless one is already set, then keeps whichever is there.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ProviderHolder2 {
    public static final PatternFormatter provider;

    static {
        AtomicReference<PatternFormatter> ref = PatternFormatter.sharedRef;
        PatternFormatter defaultProvider = new DefaultProvider();
        while (!ref.compareAndSet(null, defaultProvider)) {
            if (ref.get() != null) {
                break;
            }
        }
        provider = ref.get();
    }
}
