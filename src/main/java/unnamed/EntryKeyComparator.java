package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by their Integer keys with Kotlin's compareValues; a key that is not an
 * Integer makes the cast throw.
 */
public final class EntryKeyComparator implements Comparator {
    public EntryKeyComparator() {
    }
    @Override
    public int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
    }
}
