package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills a map of a known size in insertion order; build hands it out read-only.
 */
public final class SizedMapBuilder {
    public final LinkedHashMap map;

    public SizedMapBuilder(int size) {
        this.map = new LinkedHashMap(size);
    }

    public final Object put(Object key, Object value) {
        return this.map.put(key, value);
    }

    public final Map build() {
        return Collections.unmodifiableMap(this.map);
    }
}
