/*
 * Replaces Java reflection type variables with the types that a concrete context binds them to.
 * resolve walks arrays, parameterized types and wildcards, and hands each variable to
 * resolveVariable, which calls genericSupertype to find how the context extends or implements the
 * variable's declaring class and then reads the matching type argument. A type is rebuilt only
 * when some part of it changed; otherwise the same object is returned, which is how the callers
 * detect a change by identity. ArrayOf and Wildcard are the rebuilt array and wildcard forms.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashSet;
import java.util.Set;

/**
 * Resolves the type variables of generic types against the type they are seen from: for example
 * the element type E of Collection&lt;E&gt; as seen from ArrayList&lt;String&gt; is String.
 */
public final class TypeResolution {
    private TypeResolution() {
    }

    /**
     * The generic form of supertype toResolve as rawType declares it, seen from context: for
     * ArrayList and Collection, Collection&lt;E&gt; with ArrayList's E.
     */
    public static Type genericSupertype(Type context, Class<?> rawType, Class<?> toResolve) {
        // When the class sought is the raw type itself, the context already is its generic form.
        if (toResolve == rawType) {
            return context;
        }
        // A directly implemented interface that matches returns its generic form as rawType
        // declares it; one that only extends the target is searched again, with its own generic
        // form as the new context. Example: ArrayList implements List<E>, and List is assignable
        // to Collection, so the search recurses into List and returns Collection<E> with List's E.
        if (toResolve.isInterface()) {
            Class<?>[] interfaces = rawType.getInterfaces();
            Type[] genericInterfaces = rawType.getGenericInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (interfaces[i] == toResolve) {
                    return genericInterfaces[i];
                }
                if (toResolve.isAssignableFrom(interfaces[i])) {
                    return genericSupertype(genericInterfaces[i], interfaces[i], toResolve);
                }
            }
        }
        // Interfaces are skipped here because their getSuperclass is null; for classes the chain
        // is climbed until Object.
        if (!rawType.isInterface()) {
            while (rawType != Object.class) {
                Class<?> rawSupertype = rawType.getSuperclass();
                if (rawSupertype == null) {
                    break;
                }
                if (rawSupertype == toResolve) {
                    // A direct superclass match returns the superclass as rawType declares it, for
                    // example AbstractList<E> seen from ArrayList.
                    return rawType.getGenericSuperclass();
                }
                if (toResolve.isAssignableFrom(rawSupertype)) {
                    return genericSupertype(rawType.getGenericSuperclass(), rawSupertype, toResolve);
                }
                // No match at this level, so the search climbs one step up the chain and tests
                // again.
                rawType = rawSupertype;
            }
        }
        // When neither walk finds the class, the bare class is returned; being no
        // ParameterizedType, it makes resolveVariable leave the variable as it is.
        return toResolve;
    }

    /**
     * toResolve with every type variable replaced by what context (whose raw type is
     * contextRawType) binds it to. visited holds the variables being resolved, so that a variable
     * bound to itself ends the recursion.
     */
    public static Type resolve(Type context, Class<?> contextRawType, Type toResolve, Set<TypeVariable<?>> visited) {
        // Chains of variables are followed here. For Collection's E seen from ArrayList<String>:
        // resolveVariable gives List's E, then ArrayList's E, then String, which leaves the loop.
        while (toResolve instanceof TypeVariable) {
            TypeVariable<?> variable = (TypeVariable<?>) toResolve;
            // A variable already seen in this chain is a cycle, so it is returned unresolved to
            // end the recursion.
            if (!visited.add(variable)) {
                return toResolve;
            }
            toResolve = resolveVariable(context, contextRawType, variable);
            // resolveVariable hands back the same variable when it cannot bind it, and the loop
            // stops there.
            if (toResolve == variable) {
                return toResolve;
            }
        }
        // The component is resolved, and the array is rebuilt as ArrayOf only when the component
        // changed.
        if (toResolve instanceof Class && ((Class<?>) toResolve).isArray()) {
            Class<?> original = (Class<?>) toResolve;
            Type component = original.getComponentType();
            Type newComponent = resolve(context, contextRawType, component, visited);
            return component == newComponent ? original : new ArrayOf(newComponent);
        }
        if (toResolve instanceof GenericArrayType) {
            GenericArrayType original = (GenericArrayType) toResolve;
            Type component = original.getGenericComponentType();
            Type newComponent = resolve(context, contextRawType, component, visited);
            return component == newComponent ? original : new ArrayOf(newComponent);
        }
        if (toResolve instanceof ParameterizedType) {
            ParameterizedType original = (ParameterizedType) toResolve;
            Type ownerType = original.getOwnerType();
            // The owner and each argument get their own copy of visited, so a variable resolved in
            // one argument does not block the same variable in a sibling: both Ks of Map<K, K>
            // resolve.
            Type newOwnerType = ownerType == null ? null
                    : resolve(context, contextRawType, ownerType, new HashSet<TypeVariable<?>>(visited));
            boolean changed = newOwnerType != ownerType;
            Type[] arguments = original.getActualTypeArguments();
            for (int i = 0; i < arguments.length; i++) {
                Type resolved = resolve(context, contextRawType, arguments[i], new HashSet<TypeVariable<?>>(visited));
                if (resolved != arguments[i]) {
                    // The argument array is cloned on the first change only, so the array taken
                    // from the original type is never written and an unchanged type costs no copy.
                    if (!changed) {
                        arguments = arguments.clone();
                        changed = true;
                    }
                    arguments[i] = resolved;
                }
            }
            return changed ? new SimpleParameterizedType(newOwnerType, original.getRawType(), arguments) : original;
        }
        if (toResolve instanceof WildcardType) {
            WildcardType original = (WildcardType) toResolve;
            Type[] lower = original.getLowerBounds();
            Type[] upper = original.getUpperBounds();
            // Only a single bound is handled. "? super X" is rebuilt with Object as its upper
            // bound, and "? extends X" with no lower bounds; a wildcard with several bounds comes
            // back unchanged.
            if (lower.length == 1) {
                Type lowerBound = resolve(context, contextRawType, lower[0], visited);
                if (lowerBound != lower[0]) {
                    return new Wildcard(new Type[]{Object.class}, new Type[]{lowerBound});
                }
            } else if (upper.length == 1) {
                Type upperBound = resolve(context, contextRawType, upper[0], visited);
                if (upperBound != upper[0]) {
                    return new Wildcard(new Type[]{upperBound}, new Type[0]);
                }
            }
            return original;
        }
        return toResolve;
    }

    private static Type resolveVariable(Type context, Class<?> contextRawType, TypeVariable<?> unknown) {
        GenericDeclaration declaration = unknown.getGenericDeclaration();
        // A variable declared by a method or constructor is bound by no class context, so it comes
        // back unchanged.
        if (!(declaration instanceof Class)) {
            return unknown;
        }
        Class<?> declaredBy = (Class<?>) declaration;
        Type declaredBySupertype = genericSupertype(context, contextRawType, declaredBy);
        // The variable's position in declaredBy's parameter list selects the same position among
        // the actual arguments: for Map<K, V> seen as Map<String, Integer>, V (index 1) gives
        // Integer.
        if (declaredBySupertype instanceof ParameterizedType) {
            TypeVariable<?>[] variables = declaredBy.getTypeParameters();
            for (int i = 0; i < variables.length; i++) {
                if (variables[i].equals(unknown)) {
                    return ((ParameterizedType) declaredBySupertype).getActualTypeArguments()[i];
                }
            }
        }
        return unknown;
    }

    /** An array type whose component type is generic. */
    private static final class ArrayOf implements GenericArrayType {
        private final Type componentType;

        ArrayOf(Type componentType) {
            this.componentType = componentType;
        }

        @Override
        public Type getGenericComponentType() {
            return componentType;
        }

        @Override
        public boolean equals(Object other) {
            // Equality is checked against any GenericArrayType, not only ArrayOf, through
            // SleepUtils.typesEqual.
            return other instanceof GenericArrayType && SleepUtils.typesEqual(this, (GenericArrayType) other);
        }

        @Override
        public int hashCode() {
            return componentType.hashCode();
        }

        @Override
        public String toString() {
            return componentType.getTypeName() + "[]";
        }
    }

    /** A wildcard with the given bounds. */
    private static final class Wildcard implements WildcardType {
        private final Type[] upperBounds;
        private final Type[] lowerBounds;

        Wildcard(Type[] upperBounds, Type[] lowerBounds) {
            this.upperBounds = upperBounds;
            this.lowerBounds = lowerBounds;
        }

        @Override
        public Type[] getUpperBounds() {
            // Clones are returned so that callers cannot change the stored bounds.
            return upperBounds.clone();
        }

        @Override
        public Type[] getLowerBounds() {
            return lowerBounds.clone();
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof WildcardType && SleepUtils.typesEqual(this, (WildcardType) other);
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.hashCode(lowerBounds) ^ java.util.Arrays.hashCode(upperBounds);
        }

        @Override
        public String toString() {
            if (lowerBounds.length == 1) {
                return "? super " + lowerBounds[0].getTypeName();
            }
            // A single lower bound prints as "? super"; otherwise an Object upper bound prints as
            // a bare "?" and any other as "? extends".
            return upperBounds[0] == Object.class ? "?" : "? extends " + upperBounds[0].getTypeName();
        }
    }
}
