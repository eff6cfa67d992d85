/*
 * Keeps a thread-safe set of listeners next to a volatile current RegistryState, which starts as
 * null.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public volatile RegistryState current = null;
}
