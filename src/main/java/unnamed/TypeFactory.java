package unnamed;

import java.util.List;

/** Builds simple types and the range between two of them. */
public final class TypeFactory {

    private TypeFactory() {
    }

    /** The refiner is not used: the type is built as given. */
    public static TypeBase simpleType(IntKeyIndex attributes, ErrorTypeBase constructor, List arguments, boolean nullable, Object refiner) {
        return createSimpleType(null, attributes, constructor, arguments, nullable);
    }

    public static TypeBase createSimpleType(TrackRepository memberScope, IntKeyIndex attributes, ErrorTypeBase constructor, List arguments, boolean nullable) {
        return new SimpleTypeImpl(constructor, arguments, nullable, attributes, memberScope);
    }

    /** Equal bounds give the bound itself. */
    public static OuterType flexibleType(TypeBase start, TypeBase end) {
        return start.equals(end) ? start : new RangeType(start, end);
    }
}
