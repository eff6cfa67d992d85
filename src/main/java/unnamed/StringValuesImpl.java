/*
 * Holds a map from names to lists of string values, plus a case flag, and answers lookups,
 * iteration, equality and hashing over that map. The map is produced lazily through valuesLazy,
 * which is built from a TaskDispatcher holding this instance and the given map; every accessor
 * reads it through getValues2. Two instances are equal when their case flags and entry sets match,
 * and this holds for any z97 with the same flag and entries.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Collections;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringValuesImpl implements z97 {
    public static final hc3[] propertyRefs;
    public final boolean ignoreCase;
    public final sd7 valuesLazy;

    static {
        ReflectionFactory reflectionFactory = ReflectionFactoryHolder.factory;
        propertyRefs = new hc3[]{reflectionFactory.f(new zp5(reflectionFactory.b(StringValuesImpl.class), "values", "getValues()Ljava/util/Map;"))};
    }

    public StringValuesImpl(boolean z, Map<String, ? extends List<String>> map) {
        // Throws NullPointerException for a null map before any field is set.
        map.getClass();
        this.ignoreCase = z;
        this.valuesLazy = StrategyFactory.createDefault(new TaskDispatcher(22, this, map));
    }

    @Override
    public final boolean a() {
        return this.ignoreCase;
    }

    @Override
    public final List b(String name) {
        return (List) getValues2().get(name);
    }

    @Override
    public final void c(Function2 action) {
        for (Map.Entry entry : (Set<Map.Entry>) getValues2().entrySet()) {
            String str = (String) entry.getKey();
            List list = (List) entry.getValue();
            action.invoke(str, list);
        }
    }

    public final Map getValues2() {
        hc3 property = propertyRefs[0];
        return (Map) this.valuesLazy.getValue();
    }

    @Override
    public final Set entries() {
        // Wrapped as unmodifiable so callers cannot change the stored entries through the returned
        // set.
        return Collections.unmodifiableSet(getValues2().entrySet());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof z97)) {
            return false;
        }
        z97 o = (z97) other;
        if (this.ignoreCase != o.a()) {
            return false;
        }
        return entries().equals(o.entries());
    }

    @Override
    public final String get(String name) {
        // Returns null when the name has no list; otherwise returns the result of gr0.y on that
        // list.
        List list = (List) getValues2().get(name);
        if (list != null) {
            return (String) gr0.y(list);
        }
        return null;
    }

    @Override
    public final int hashCode() {
        // Adds the flag's hash times 961 to the entry-set hash, so two instances that differ only
        // in the flag hash differently.
        return entries().hashCode() + (Boolean.valueOf(this.ignoreCase).hashCode() * 961);
    }

    @Override
    public final boolean isEmpty() {
        return getValues2().isEmpty();
    }

    @Override
    public String toString() {
        // Prints the inverse of ignoreCase, so "case=true" means the lookup is case-sensitive.
        return "StringValues(case=" + (!this.ignoreCase) + ") " + entries();
    }

    public StringValuesImpl() {
        // Mask 3 sets both bits, giving ignoreCase false and the map gq1.f.
        this(false, null, 3, null);
    }

    // Bit 0 of mask selects the default for ignoreCase, bit 1 the default for map.
    public StringValuesImpl(boolean ignoreCase, Map map, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : ignoreCase, (mask & 2) != 0 ? gq1.f : map);
    }
}
