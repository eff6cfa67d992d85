/*
 * Resolves substitution keys by map lookup in entries. isEmpty mirrors that map, isEnabled always
 * reports false, and resolveType throws on a null key through getClass.
 */
package unnamed;

import java.util.Map;

public final class EntryMapLookup
extends TypeSubstitutionProvider {
    public final Map entries;

    public EntryMapLookup(Map map) {
        this.entries = map;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return this.entries.isEmpty();
    }

    @Override
    public final GenericArgument resolveType(SubstitutionKey key) {
        key.getClass();
        return (GenericArgument)this.entries.get(key);
    }
}
