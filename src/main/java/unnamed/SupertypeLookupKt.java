/*
 * Looks up mapped names and overridden members for built-in callables, and checks how a function's
 * superclass chain relates to a given member's container type. mappedNameOrNull relies on
 * mappedTypeOrNull to find the overridden built-in member, then reads its name from
 * PropertyMappings for properties or FunctionMappings for methods. mappedCompanionTypeOrNull tries
 * mappedTypeOrNull first and falls back to an override search for special names.
 * hasCorrespondingSupertype walks the superclasses and, for each class type, searches supertypes
 * breadth-first until it reaches the container's type constructor, substituting type arguments
 * back along the path it took.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

public abstract class SupertypeLookupKt
{
    /**
     * Returns null unless the callable is built-in and maps to a member whose first matching
     * override is found in the property or function name table.
     */
    public static final String mappedNameOrNull(final CallableDescriptor callable) {
        MemberDescriptor mapped;
        if (BuiltInChecks.isBuiltIn(callable)) {
            mapped = mappedTypeOrNull(callable);
        } else {
            mapped = null;
        }
        if (mapped != null) {
            final MemberDescriptor original = TypeUtils.original(mapped);
            if (original instanceof PropertyDescriptor) {
                BuiltInChecks.isBuiltIn(original);
                // Properties are keyed by the qualified name of the first override that
                // PropertyNameFilter accepts.
                final MemberDescriptor overridden = TypeUtils.firstOverridden(TypeUtils.original(original), PropertyNameFilter.INSTANCE);
                if (overridden != null) {
                    final EntryKey name = (EntryKey) PropertyMappings.nameByKey.get(TypeUtils.qualifiedName(overridden));
                    if (name != null) {
                        return name.asString();
                    }
                }
            } else if (original instanceof MethodDescriptor) {
                final MethodDescriptor method = (MethodDescriptor) original;
                final LinkedHashMap namesBySignature = FunctionMappings.nameBySignature;
                final String signature = Signatures.compute(method);
                EntryKey name;
                // A method with no computable signature cannot be looked up, so the result stays
                // null.
                if (signature == null) {
                    name = null;
                } else {
                    name = (EntryKey) namesBySignature.get(signature);
                }
                if (name != null) {
                    return name.asString();
                }
            }
        }
        return null;
    }
    
    /**
     * Returns the answer from the nearest superclass whose type reaches the target constructor:
     * true if that class is not built-in. Farther classes are not checked once one matches, and
     * false means no class matched.
     */
    public static final boolean hasCorrespondingSupertype(final FunctionDescriptor functionDescriptor, final MemberDescriptor descriptor) {
        final ItemState container = descriptor.getContainer();
        // The container must be a FunctionDescriptor; any other type throws ClassCastException.
        final Node supertype = ((FunctionDescriptor) container).getType();
        // Walk up the class chain and search each class type's supertypes breadth-first
        for (FunctionDescriptor current = Hierarchy.superClassOf(functionDescriptor); current != null; current = Hierarchy.superClassOf(current)) {
            if (current instanceof SyntheticClass) {
                continue;
            }
            final TypeBase subtype = current.getType();
            if (subtype == null) {
                // A class with no type is reported through ErrorReporting.failNotNull; if that
                // call returns, the method answers false without checking further classes.
                ErrorReporting.failNotNull("Argument for @NotNull parameter '%s' of %s.%s must not be null", new Object[] { "subtype", "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure", "findCorrespondingSupertype" });
                return false;
            }
            // Each SupertypePath links a type to the path that reached it, so following parents
            // leads back to the class type. Breadth-first order means the first match is a
            // shortest path.
            final ArrayDeque queue = new ArrayDeque<>();
            AdjustedType found = null;
            queue.add(new SupertypePath(subtype, null));
            final ErrorTypeBase target = supertype.getConstructor();
            while (!queue.isEmpty()) {
                final SupertypePath path = (SupertypePath) queue.poll();
                Node type = path.type;
                final ErrorTypeBase constructor = type.getConstructor();
                if (constructor == null) {
                    TypeChecking.reportNull(3);
                    // Throwing null raises a NullPointerException after the report.
                    throw null;
                }
                if (target == null) {
                    TypeChecking.reportNull(4);
                    throw null;
                }
                if (!constructor.equals(target)) {
                    // There is no visited set, so a supertype reachable along two paths is queued
                    // twice; requireNonNull rejects null supertypes.
                    for (final Node next : (Collection<Node>) constructor.getSupertypes()) {
                        queue.add(new SupertypePath(Objects.requireNonNull(next), path));
                    }
                    continue;
                }
                // Nullability builds up as an OR: a non-null match seen through one nullable
                // intermediate type comes out nullable.
                boolean nullable = type.isNullable();
                // Substitute the found type back along the path towards the subtype
                for (SupertypePath step = path.parent; step != null; step = step.parent) {
                    final Node stepType = step.type;
                    final Iterable arguments = (Iterable) stepType.getArguments();
                    final boolean isCollection = arguments instanceof Collection;
                    final Variance invariant = Variance.INVARIANT;
                    substitution: {
                        allInvariant: {
                            // An empty argument list, or one where every argument is invariant,
                            // falls through to plain substitution below; one non-invariant
                            // argument selects capture and approximation.
                            if (!isCollection || !((Collection) arguments).isEmpty()) {
                                final Iterator iterator = arguments.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        break allInvariant;
                                    }
                                } while (((TypeArgument) iterator.next()).getVariance() == invariant);
                                // Some argument is not invariant: capture and approximate
                                type = (Node) CapturedTypeApproximation.approximate(TypeSubstitutor.create(CapturedTypes.wrapWithCapturing(TypeSubstitutionProvider.FACTORY.substitute(stepType.getConstructor(), stepType.getArguments()))).apply(invariant, type)).upper;
                                break substitution;
                            }
                        }
                        type = TypeSubstitutor.create(TypeSubstitutionProvider.FACTORY.substitute(stepType.getConstructor(), stepType.getArguments())).apply(invariant, type);
                    }
                    if (!nullable && !stepType.isNullable()) {
                        nullable = false;
                    } else {
                        nullable = true;
                    }
                }
                final ErrorTypeBase substitutedConstructor = type.getConstructor();
                if (substitutedConstructor == null) {
                    TypeChecking.reportNull(3);
                    throw null;
                }
                // Substitution must keep the target constructor; a mismatch means the path was
                // rebuilt wrongly and aborts with details of both constructors.
                if (!substitutedConstructor.equals(target)) {
                    throw new AssertionError("Type constructors should be equals!\nsubstitutedSuperType: " + TypeRenderer.render(substitutedConstructor) + ", \n\nsupertype: " + TypeRenderer.render(target) + " \n" + substitutedConstructor.equals(target));
                }
                found = TypeNullability.withNullability(type, nullable);
                // Stops the search at the first match for this class.
                break;
            }
            if (found != null) {
                return !BuiltInChecks.isBuiltIn(current);
            }
        }
        return false;
    }
    
    /**
     * Only descriptors whose name, or whose original's name, appears in the function or property
     * name sets qualify. Properties and accessors use MappedPropertyFilter, methods use
     * ActiveJobPredicate, and any other kind returns null.
     */
    public static final MemberDescriptor mappedTypeOrNull(final MemberDescriptor descriptor) {
        if (FunctionMappings.names.contains(descriptor.getName()) || PropertyMappings.names.contains(TypeUtils.original(descriptor).getName())) {
            if (descriptor instanceof PropertyDescriptor || descriptor instanceof AccessorDescriptor) {
                return TypeUtils.firstOverridden(descriptor, MappedPropertyFilter.INSTANCE);
            }
            if (descriptor instanceof MethodDescriptor) {
                return TypeUtils.firstOverridden(descriptor, ActiveJobPredicate.INSTANCE);
            }
        }
        return null;
    }
    
    public static final MemberDescriptor mappedCompanionTypeOrNull(final MemberDescriptor descriptor) {
        final MemberDescriptor mapped = mappedTypeOrNull(descriptor);
        if (mapped != null) {
            return mapped;
        }
        final EntryKey name = descriptor.getName();
        // Ordinary names with no mapped member give null; only special names go on to the
        // FileNameFilter override search.
        if (!SpecialNames.isSpecial(name)) {
            return null;
        }
        return TypeUtils.firstOverridden(descriptor, FileNameFilter.INSTANCE);
    }
}
