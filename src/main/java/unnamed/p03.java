/*
 * Two-constant era enum, BCE then CE, whose value is its ordinal, so the declaration order fixes
 * the values 0 and 1. Among fn0 fields only ERA is supported: e reports the others as unsupported,
 * and c and g throw cz7 for them. Fields of any other type are delegated to the field with this
 * enum as the argument. In j, zy2.e yields kn0.ERAS, six other zy2 constants yield null, and any
 * other query is delegated with this enum as the argument.
 */
package unnamed;

public enum p03 implements ej7 {

    /**
     * The singleton instance for the before-current era 'BCE',
     * which has the value 0.
     */
    BCE,

    /**
     * The singleton instance for the current era 'CE'
     * which has the value 1.
     */
    CE;

    @Override
    public final long c(fj7 field) {
        if (field == fn0.ERA) {
            return ordinal();
        }

        if (field instanceof fn0) {
            throw new cz7(ListUtils.concat("Unsupported field: ", field));
        }

        return field.e(this);
    }

    @Override
    public final int d(fj7 field) {
        if (field == fn0.ERA) {
            return ordinal();
        }

        r28 range = g(field);
        long value = c(field);
        return range.a(value, field);
    }

    @Override
    public final boolean e(fj7 field) {
        if (field instanceof fn0) {
            return (field == fn0.ERA);
        }

        return (field != null && field.b(this));
    }

    @Override
    public final r28 g(fj7 field) {
        if (field == fn0.ERA) {
            return field.range();
        }

        if (field instanceof fn0) {
            throw new cz7(ListUtils.concat("Unsupported field: ", field));
        }

        return field.c(this);
    }

    @Override
    public final Object j(gj7 query) {
        if (query == zy2.e) {
            return kn0.ERAS;
        }

        if (query == zy2.d || query == zy2.f
                || query == zy2.c || query == zy2.g
                || query == zy2.h || query == zy2.i) {
            return null;
        }

        return query.h(this);
    }
}
