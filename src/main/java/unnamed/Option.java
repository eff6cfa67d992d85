/*
 * A named option with a default value and a converter, identified by its key alone. equals and
 * hashCode ignore the default and the converter, so two Options with the same key are
 * interchangeable in sets and maps. The of factory builds one with the shared DEFAULT_CONVERTER.
 */
package unnamed;

import android.text.TextUtils;

public final class Option {
    public static final ValueHolder2 DEFAULT_CONVERTER = new ValueHolder2(1);
    public final DigestUpdater converter;
    public final Object defaultValue;
    public final String key;
    /**
     * Volatile, so a byte array stored by one thread is visible to others; this class neither sets
     * nor reads it.
     */
    public volatile byte[] permitCommonHostsSyntaxSugar;

    public Option(String key, Object defaultValue, DigestUpdater converter) {
        if (TextUtils.isEmpty(key)) {
            ErrorUtils.fail("Must not be null or empty");
            // Rejects a null or empty key. If ErrorUtils.fail returns, throw null still stops
            // construction with a NullPointerException.
            throw null;
        }
        this.key = key;
        this.defaultValue = defaultValue;
        this.converter = converter;
    }

    /**
     * The argument order is the reverse of the constructor's: default value first, then key.
     */
    public static Option of(Object object, String string2) {
        return new Option(string2, object, DEFAULT_CONVERTER);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Option) {
            Option option = (Option) object;
            return this.key.equals(option.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        // For key "x", this gives Option{key='x'}.
        return QueryFactory.appendParts(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
