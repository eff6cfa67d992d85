/*
 * Immutable type value that wraps a captured type constructor together with annotations, an
 * optional outer type, an attribute index and two nullability flags. Every modifier builds a new
 * instance instead of changing this one. Most of them go through the mask constructor, which
 * resets chosen fields to their defaults. Refinement rebuilds the constructor from a refined
 * projection, points it back at the first unrefined constructor, and refines the outer type
 * through the same refiner.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class CapturedTypeImpl extends TypeBase implements SleepSettingsContract {
    public final TypeAnnotations annotations;
    public final TypeConstructor constructor;
    public final OuterType outerType;
    public final IntKeyIndex attributes;
    public final boolean nullable;
    public final boolean definitelyNotNull;

    public CapturedTypeImpl(TypeAnnotations typeAnnotations, TypeConstructor typeConstructor, OuterType outerType, IntKeyIndex keyIndex, boolean nullable, boolean definitelyNotNull, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bits pick defaults over the passed values: 8 swaps keyIndex for IntKeyIndex.EMPTY,
        // 16 forces nullable to false and 32 forces definitelyNotNull to false. For example, 56 =
        // 8+16+32 applies all three, and 32 alone keeps the given attributes and nullable but
        // clears definitelyNotNull.
        this(typeAnnotations, typeConstructor, outerType, (mask & 8) != 0 ? IntKeyIndex.EMPTY : keyIndex, (mask & 16) != 0 ? false : nullable, (mask & 32) != 0 ? false : definitelyNotNull);
    }

    public CapturedTypeImpl(TypeAnnotations typeAnnotations, OuterType outerType, Feature feature, TypeParameter typeParameter) {
        // Mask 56 turns the null keyIndex into EMPTY before the main constructor's null check, and
        // starts the type as non-nullable and not definitely-not-null.
        this(typeAnnotations, new TypeConstructor(feature, null, null, typeParameter, 6, null), outerType, null, false, false, 56, null);
        // These getClass calls throw NullPointerException on a null argument, and they run only
        // after the delegated constructor has finished.
        typeAnnotations.getClass();
        feature.getClass();
        typeParameter.getClass();
    }

    public CapturedTypeImpl(TypeAnnotations typeAnnotations, TypeConstructor typeConstructor, OuterType outerType, IntKeyIndex keyIndex, boolean nullable, boolean definitelyNotNull) {
        typeAnnotations.getClass();
        typeConstructor.getClass();
        keyIndex.getClass();
        this.annotations = typeAnnotations;
        this.constructor = typeConstructor;
        this.outerType = outerType;
        this.attributes = keyIndex;
        this.nullable = nullable;
        this.definitelyNotNull = definitelyNotNull;
    }

    @Override
    public final OuterType withNullability(boolean nullable) {
        // The new nullability comes from the argument, annotations, constructor, outer type and
        // attributes are kept, and mask 32 clears definitelyNotNull.
        return new CapturedTypeImpl(this.annotations, this.constructor, this.outerType, this.attributes, nullable, false, 32, null);
    }

    @Override
    public final TypeBase withNullabilityCopy(boolean nullable) {
        return new CapturedTypeImpl(this.annotations, this.constructor, this.outerType, this.attributes, nullable, false, 32, null);
    }

    @Override
    public final TypeBase withAttributes(IntKeyIndex keyIndex) {
        keyIndex.getClass();
        return new CapturedTypeImpl(this.annotations, this.constructor, this.outerType, keyIndex, this.nullable, this.definitelyNotNull);
    }

    @Override
    public final CapturedTypeImpl refine(TypeRefiner refiner) {
        TypeConstructor typeConstructor = this.constructor;
        Feature projection = typeConstructor.projection.refine(refiner);
        // A TaskDispatcher is made only when the current constructor has a supplier; otherwise the
        // refined constructor gets none.
        TaskDispatcher dispatcher = typeConstructor.supplier != null ? new TaskDispatcher(16, typeConstructor, refiner) : null;
        // Reusing an existing original means repeated refinement keeps pointing at the same first
        // constructor rather than building a chain.
        TypeConstructor typeConstructor2 = typeConstructor.original;
        if (typeConstructor2 == null) {
            typeConstructor2 = typeConstructor;
        }
        TypeParameter typeParameter = typeConstructor.typeParameter;
        TypeConstructor typeConstructor3 = new TypeConstructor(projection, dispatcher, typeConstructor2, typeParameter);
        OuterType outerType = this.outerType;
        // A present outer type is refined and unwrapped, a null one stays null, and nullable is
        // carried over while mask 32 clears definitelyNotNull.
        return new CapturedTypeImpl(this.annotations, typeConstructor3, outerType != null ? refiner.refineType(outerType).unwrap() : null, this.attributes, this.nullable, false, 32, null);
    }

    @Override
    public final Node refineType(TypeRefiner refiner) {
        return refine(refiner);
    }

    @Override
    public final List getArguments() {
        // A captured type has no type arguments, so the same shared empty list is returned on
        // every call.
        return EmptyItemList.INSTANCE;
    }

    @Override
    public final IntKeyIndex getAttributes() {
        return this.attributes;
    }

    @Override
    public final ErrorTypeBase getConstructor() {
        return this.constructor;
    }

    @Override
    public final boolean isNullable() {
        return this.nullable;
    }

    @Override
    public final TrackRepository getMemberScope() {
        String[] args = new String[0];
        // Each call builds a fresh error scope of kind CAPTURED_TYPE_SCOPE, passing true and no
        // extra arguments.
        return ErrorScopeFactory.create(ScopeKind.CAPTURED_TYPE_SCOPE, true, args);
    }
}
