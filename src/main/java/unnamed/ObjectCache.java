/*
 * Keeps entries in an insertion-ordered map; clear disposes every value in insertion order, then
 * empties the map.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public class ObjectCache {
    public final LinkedHashMap entries = new LinkedHashMap();

    public final void clear() {
        LinkedHashMap linkedHashMap = this.entries;
        // Each value must be a Disposable, or the cast fails during iteration.
        for (Disposable dispose : (Collection<Disposable>) linkedHashMap.values()) {
            dispose.dispose();
        }
        linkedHashMap.clear();
    }
}
