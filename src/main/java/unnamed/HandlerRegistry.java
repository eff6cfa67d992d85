/*
 * Returns the handler of the first entry whose type is the given class or one of its supertypes,
 * scanning in list order under the registry's lock, or null if none matches.
 */
package unnamed;

import java.util.ArrayList;

public class HandlerRegistry {

    public final ArrayList<RegistryEntry> entries = new ArrayList<>();

    public final RegistryHandler getHandler(Class<?> cls) {
        synchronized (this) {
            int size = this.entries.size();
            for (int i = 0; i < size; i++) {
                RegistryEntry entry = (RegistryEntry) this.entries.get(i);
                if (entry.type.isAssignableFrom(cls)) {
                    RegistryHandler handler = entry.handler;
                    return handler;
                }
            }
            return null;
        }
    }
}
