/*
 * Wraps one value, which may be null, with value-based equality, hashing and text. Two holders are
 * equal when FileSecurityHelper.areEqual accepts their values, and a null value hashes to 0.
 */
package unnamed;

public final class ValueHolder {
    public static final StubBuilder FACTORY = new StubBuilder(null);
    public static final ValueFactoryHolder FACTORY_HOLDER = new ValueFactoryHolder();

    /**
     * The value contained in this holder.
     */
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ValueHolder)) return false;

        Object v = ((ValueHolder) other).value;
        return FileSecurityHelper.areEqual(this.value, v);
    }

    @Override
    public final int hashCode() {
        Object v = this.value;
        return v == null ? 0 : v.hashCode();
    }

    @Override
    public final String toString() {
        Object v = this.value;
        // A wrapped ValueWrapper prints its own text, without the surrounding Value(...) form.
        if (v instanceof ValueWrapper) return ((ValueWrapper) v).toString();
        return "Value(" + v + ")";
    }
}
