/*
 * Represents a type as a pair of bounds, start and end, and applies each transformation to both
 * bounds. Nullability and attribute changes rebuild through TypeFactory.flexibleType with the two
 * updated bounds, while copyWith and refineType refine each bound with the given TypeRefiner and
 * build a new RangeType. Rendering prints either a raw "(start..end)" form or the renderer's own
 * range form.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RangeType extends RangeTypeBase implements SubstitutableType {

    static {
        // The Companion is created and discarded; nothing keeps the instance.
        new Companion(null);
    }

    public RangeType(TypeBase typeBase, TypeBase typeBase2) {
        super(typeBase, typeBase2);
    }

    @Override
    public final OuterType withNullability(boolean z) {
        return TypeFactory.flexibleType(this.start.withNullabilityCopy(z), this.end.withNullabilityCopy(z));
    }

    @Override
    public final OuterType withAttributes(IntKeyIndex index) {
        return TypeFactory.flexibleType(this.start.withAttributes(index), this.end.withAttributes(index));
    }

    @Override
    public final TypeBase getStart() {
        return this.start;
    }

    @Override
    public final String render(TypeRenderer renderer, TypeRenderer optionsRenderer) {
        String str;
        if (optionsRenderer.options.useRawRangeFormat()) {
            str = "(" + renderer.renderType(this.start) + ".." + renderer.renderType(this.end) + ")";
        } else {
            str = renderer.renderRange(renderer.renderType(this.start), renderer.renderType(this.end), TypeHelpers.contextOf(this));
        }
        return str;
    }

    @Override
    public final RangeTypeBase copyWith(TypeRefiner substitutor) {
        TypeBase lower = (TypeBase) substitutor.refineType(this.start);
        TypeBase upper = (TypeBase) substitutor.refineType(this.end);
        return new RangeType(lower, upper);
    }

    @Override
    public final OuterType approximate(Node node) {
        OuterType out;
        OuterType start = node.unwrap();
        // A range is returned as is; a plain TypeBase t widens to a range from t to its nullable
        // copy; any other unwrapped kind reaches AppLogger.unreachable and returns null.
        if (!(start instanceof RangeTypeBase)) {
            if (!(start instanceof TypeBase)) {
                AppLogger.unreachable();
                return null;
            }

            TypeBase simple = (TypeBase) start;
            out = TypeFactory.flexibleType(simple, simple.withNullabilityCopy(true));
        } else {
            out = start;
        }

        // Whichever branch built out, it is passed with the unwrapped node to
        // FileUtils.inheritFrom.
        return FileUtils.inheritFrom(out, start);
    }

    @Override
    public final String toString() {
        return "(" + start + ".." + end + ")";
    }

    @Override
    public final boolean isDegenerate() {
        TypeBase start = this.start;
        // True only when start's constructor declares a TypeParameter and both bounds'
        // constructors are equal by FileSecurityHelper.areEqual.
        return start.getConstructor().getDeclarationDescriptor() instanceof TypeParameter && FileSecurityHelper.areEqual(this.start.getConstructor(), this.end.getConstructor());
    }

    @Override
    public final Node refineType(TypeRefiner substitutor) {
        return copyWith(substitutor);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
