/*
 * Holds a captured string and its Kotlin IntRange as final fields, compared by value so that two
 * groups with equal text and equal range are equal and hash alike.
 */
package unnamed;

import kotlin.ranges.IntRange;

/**
 * A captured value together with its range.
 */
public final class MatchGroup {

    public final String value;

    public final IntRange range;

    public MatchGroup(String value, IntRange range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MatchGroup)) return false;
        MatchGroup matchgroup = (MatchGroup) obj;
        // Both fields are dereferenced, so a group with a null value or range throws
        // NullPointerException here.
        return value.equals(matchgroup.value) && range.equals(matchgroup.range);
    }

    @Override
    public int hashCode() {
        return value.hashCode() * 31 + range.hashCode();
    }

    @Override
    public String toString() {
        return "MatchGroup(value=" + value + ", range=" + range + ")";
    }
}
