/*
 * Declares lookups by LookupKey that return one entry provider, one value or a collection,
 * alongside whole-store key, value and entry sets.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public interface KeyValueStore {
    Set getKeys();
    CacheKeyProvider lookupEntry(LookupKey key);
    Set getValues();
    Set getEntries();
    EntryValue lookupValue(LookupKey key);
    Collection lookupAll(LookupKey key);
}
