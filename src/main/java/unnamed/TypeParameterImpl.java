/*
 * Describes a type parameter by its container, name and variance. Equality and hashing use only
 * the container and the name. The text form is an optional in/out prefix followed by the name.
 * Upper bounds are built on first request as a one-element list holding the type of Object, then
 * cached.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import kotlin.Unit;

public final class TypeParameterImpl implements TypeParameterRef {
    public static final Companion Companion = new Companion(null);
    public final Object container;
    public final String name;
    public final Variance variance;
    /**
     * Volatile, so a list built by one thread is visible to the others; two threads may both build
     * one on first use, and the last write wins.
     */
    public volatile List upperBoundsCache;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Variance ordinal 0 adds no prefix, 1 adds "in " and 2 adds "out "; for example, ordinal
         * 2 with name T gives "out T". Any other ordinal goes to noWhenBranchMatched and returns
         * null.
         */
        public static String render(TypeParameterRef typeParameter) {
            StringBuilder sb = new StringBuilder();
            int ordinal = typeParameter.getVariance().ordinal();
            if (ordinal == 0) {
                Unit unit = Unit.INSTANCE;
            } else if (ordinal == 1) {
                sb.append("in ");
            } else if (ordinal == 2) {
                sb.append("out ");
            } else {
                AppLogger.noWhenBranchMatched();
                return null;
            }
            sb.append(typeParameter.getName());
            return sb.toString();
        }
    }

    public TypeParameterImpl(Object container, String name, Variance variance, boolean reified) {
        name.getClass();
        variance.getClass();
        this.container = container;
        this.name = name;
        this.variance = variance;
    }

    /**
     * Variance is not compared, so two parameters that differ only in variance are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TypeParameterImpl) {
            TypeParameterImpl other = (TypeParameterImpl) obj;
            if (ObjectUtils.areEqual(container, other.container) && name.equals(other.name)) {
                return true;
            }
        }
        return false;
    }

    @Override // unnamed.TypeParameterRef
    public final String getName() {
        return name;
    }

    @Override // unnamed.TypeParameterRef
    public final List getUpperBounds() {
        List list = upperBoundsCache;
        if (list == null) {
            ReflectionFactory reflectionFactory = ReflectionFactoryHolder.factory;
            list = CollectionHelpers.listOf(reflectionFactory.typeOf(reflectionFactory.kotlinClassOf(Object.class)));
            upperBoundsCache = list;
        }
        return list;
    }

    @Override // unnamed.TypeParameterRef
    public final Variance getVariance() {
        return variance;
    }

    /**
     * Agrees with equals by using only the container and the name: the name's hash plus 31 times
     * the container's hash, with 0 for a null container.
     */
    @Override
    public final int hashCode() {
        Object obj = container;
        return name.hashCode() + ((obj != null ? obj.hashCode() : 0) * 31);
    }

    @Override
    public final String toString() {
        return Companion.render(this);
    }
}
