package unnamed;

import java.util.List;

/**
 * A type known only to lie between two simple types, from start up to end. Its constructor,
 * arguments, attributes, nullability and scope are those of the start.
 */
public abstract class RangeTypeBase extends OuterType {
    public final TypeBase start;
    public final TypeBase end;

    public RangeTypeBase(TypeBase start, TypeBase end) {
        start.getClass();
        end.getClass();
        this.start = start;
        this.end = end;
    }

    public TypeBase getStart() {
        return start;
    }

    public TypeBase getEnd() {
        return end;
    }

    /** The same range with both bounds refined. */
    public abstract RangeTypeBase copyWith(TypeRefiner refiner);

    @Override
    public List getArguments() {
        return getStart().getArguments();
    }

    @Override
    public IntKeyIndex getAttributes() {
        return getStart().getAttributes();
    }

    @Override
    public ErrorTypeBase getConstructor() {
        return getStart().getConstructor();
    }

    @Override
    public boolean isNullable() {
        return getStart().isNullable();
    }

    @Override
    public TrackRepository getMemberScope() {
        return getStart().getMemberScope();
    }
}
