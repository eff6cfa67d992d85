package unnamed;

import java.util.List;

/**
 * A type: its constructor, its arguments, its nullability and its attributes (annotations among
 * them). unwrap gives the concrete form, a TypeBase or a RangeTypeBase.
 */
public abstract class Node {

    public abstract List getArguments();

    public abstract IntKeyIndex getAttributes();

    public abstract ErrorTypeBase getConstructor();

    public abstract boolean isNullable();

    public abstract TrackRepository getMemberScope();

    public abstract OuterType unwrap();

    /** This type as the refiner's module sees it. */
    public abstract Node refineType(TypeRefiner refiner);

    /** The annotations held among the attributes. */
    public FilterableSource getAnnotations() {
        return AnnotationAttributes.annotationsOf(getAttributes());
    }
}
