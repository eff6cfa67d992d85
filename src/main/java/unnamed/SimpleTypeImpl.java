package unnamed;

import java.util.List;

/** A simple type built by TypeFactory from its parts. */
public final class SimpleTypeImpl extends TypeBase {
    public final ErrorTypeBase constructor;
    public final List arguments;
    public final boolean nullable;
    public final IntKeyIndex attributes;
    public final TrackRepository memberScope;

    public SimpleTypeImpl(ErrorTypeBase constructor, List arguments, boolean nullable, IntKeyIndex attributes, TrackRepository memberScope) {
        constructor.getClass();
        arguments.getClass();
        attributes.getClass();
        this.constructor = constructor;
        this.arguments = arguments;
        this.nullable = nullable;
        this.attributes = attributes;
        this.memberScope = memberScope;
    }

    @Override
    public List getArguments() {
        return arguments;
    }

    @Override
    public IntKeyIndex getAttributes() {
        return attributes;
    }

    @Override
    public ErrorTypeBase getConstructor() {
        return constructor;
    }

    @Override
    public boolean isNullable() {
        return nullable;
    }

    /** A type built without a scope has none to give: its classifier is not one whose members can be listed. */
    @Override
    public TrackRepository getMemberScope() {
        if (memberScope == null) {
            throw new IllegalStateException("Unsupported classifier: " + constructor.getDeclarationDescriptor() + " for constructor: " + constructor);
        }
        return memberScope;
    }

    @Override
    public TypeBase withNullabilityCopy(boolean nullable) {
        return nullable == this.nullable ? this : new SimpleTypeImpl(constructor, arguments, nullable, attributes, memberScope);
    }

    @Override
    public OuterType withNullability(boolean nullable) {
        return withNullabilityCopy(nullable);
    }

    /** Built from its parts alone, the type has no other form to refine to. */
    @Override
    public TypeBase refine(TypeRefiner refiner) {
        return this;
    }

    @Override
    public Node refineType(TypeRefiner refiner) {
        return refine(refiner);
    }

    @Override
    public TypeBase withAttributes(IntKeyIndex attributes) {
        return attributes == this.attributes ? this : new SimpleTypeImpl(constructor, arguments, nullable, attributes, memberScope);
    }
}
