/*
 * Gives every chronology one shared identity and resolves one from a temporal provider. Any two
 * instances compare as 0 and are equal to each other, and each prints as "ISO". from asks the
 * provider with FileSecurityHelper.CHRONOLOGY_QUERY and falls back to DelegatingProvider.INSTANCE
 * when that query yields null.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Locale;

public abstract class AbstractChronology implements Comparable {

    static {
        new ConcurrentHashMap(16);
        new ConcurrentHashMap(16);
        try { Locale.class.getMethod("getUnicodeLocaleType", String.class); }
        catch (Throwable e) {}
    }

    public AbstractChronology() {}

    public static AbstractChronology from(EraProvider temporal) {
        java.util.Objects.requireNonNull(temporal, "temporal");
        AbstractChronology chronology = (AbstractChronology) temporal.query(FileSecurityHelper.CHRONOLOGY_QUERY);
        if (chronology != null) {
            return chronology;
        }
        return DelegatingProvider.INSTANCE;
    }

    /**
     * The cast throws ClassCastException for a non-chronology and getClass throws
     * NullPointerException for null; any other argument gives 0.
     */
    @Override
    public final int compareTo(Object object) {
        ((AbstractChronology) object).getClass();
        return 0;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof AbstractChronology) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return getClass().hashCode() ^ 0x11c65;
    }

    public final String toString() {
        return "ISO";
    }

    public AbstractChronology(int i) {}
}
