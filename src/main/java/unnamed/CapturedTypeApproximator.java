/*
 * Computes a lower and an upper approximation of a type as a Bounds pair. Flexible types are split
 * into their two halves, each approximated recursively and recombined. A type whose constructor
 * carries a projection is bounded by that projection's type and the top or bottom type. Otherwise
 * each type argument is turned into a ParameterBounds pair and approximated recursively, and
 * substituteTypes writes the pairs back into a lower and an upper copy of the type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public abstract class CapturedTypeApproximator {
    /**
     * Recursion ends at types with no arguments, or whose argument count differs from the
     * constructor's parameter count; these come back unchanged as both bounds.
     */
    public static final Bounds approximateCapturedTypes(Node type) {
        if ((type.unwrap() instanceof FlexibleNode)) {
            // Each half is approximated on its own; the two lower results form the new lower
            // flexible type and the two upper results the new upper one, and each rebuilt type is
            // passed to FileUtils.inheritFrom with the original type.
            Bounds lowerPair = approximateCapturedTypes(ForeignKeyChecker.lowerOf(type));
            Bounds upperPair = approximateCapturedTypes(ForeignKeyChecker.upperOf(type));
            return new Bounds(
                    FileUtils.inheritFrom(NodeFactory.flexibleOf(ForeignKeyChecker.lowerOf((Node) lowerPair.lower), ForeignKeyChecker.upperOf((Node) upperPair.lower)), type),
                    FileUtils.inheritFrom(NodeFactory.flexibleOf(ForeignKeyChecker.lowerOf((Node) lowerPair.upper), ForeignKeyChecker.upperOf((Node) upperPair.upper)), type)
            );
        } else {
            ErrorTypeBase typeConstructor = type.getConstructor();
            if ((type.getConstructor() instanceof ProjectionProvider)) {
                Feature projection = ((ProjectionProvider) typeConstructor).getProjection();
                Node upper = projection.getType();
                // The projection's type takes on the outer type's nullability, so a nullable outer
                // type yields a nullable bound.
                Node newUpper = NullabilityUtils.makeNullableIf(upper, type.isNullable());
                Node lower;
                // Switches on the variance's declaration position.
                switch (projection.getSettings().ordinal()) {
                    // Ordinal 2 keeps the projection type as upper bound and uses the bottom type,
                    // made nullable along with the outer type, as lower bound.
                    case 2: {
                        lower = Objects.requireNonNull(NullabilityUtils.makeNullableIf(BuiltinsLookup.builtinsOf(type).bottomType(), type.isNullable()));
                        return new Bounds(lower, newUpper);
                    }
                    // Ordinal 1 swaps roles: the nullability-adjusted projection type becomes the
                    // lower bound and the top type the upper.
                    case 1:
                        return new Bounds(newUpper, Objects.requireNonNull(BuiltinsLookup.builtinsOf(type).topType()));
                    default: {
                        // Any other ordinal is reported through illegalState; null is returned
                        // only if that call comes back.
                        ChannelWrapper.illegalState(projection, "Only nontrivial projections should have been captured, not: ");
                        return null;
                    }
                }
            }

            if (type.getArguments().isEmpty() || type.getArguments().size() != typeConstructor.getParameters().size()) {
                return new Bounds(type, type);
            }

            // Both lists gain one entry per argument, in the same order, because zip pairs
            // arguments with parameters by position.
            ArrayList<ParameterBounds> lower = new ArrayList<>();
            ArrayList<ParameterBounds> upper = new ArrayList<>();
            for (UnderlyingProperty pair : (ArrayList<UnderlyingProperty>) CollectionOps.zip(type.getArguments(), typeConstructor.getParameters())) {
                Feature projection = (Feature) pair.first;
                TypeParameter param = (TypeParameter) pair.second;

                VarianceKind variance = param.getVariance();
                if (variance == null) {
                    // If reportNull returns, throw null raises a NullPointerException, so a
                    // missing variance or projection always stops the approximation.
                    VarianceResolver.reportNull(35);
                    throw null;
                }

                if (projection == null) {
                    VarianceResolver.reportNull(36);
                    throw null;
                }

                VarianceResolver helper = VarianceResolver.INSTANCE;
                // An active projection is treated as OUT_VARIANCE whatever the parameter;
                // otherwise VarianceResolver combines the parameter's declared variance with the
                // projection's own.
                VarianceKind effectiveVariance = projection.isActive() ? VarianceKind.OUT_VARIANCE : VarianceResolver.effectiveVariance(variance, projection.getSettings());

                ParameterBounds substitution;
                // Switches on the variance's declaration position.
                switch (effectiveVariance.ordinal()) {
                    // Ordinal 0 pins both bounds to the argument type; ordinal 1 keeps it as lower
                    // bound under the top type; ordinal 2 puts the bottom type beneath it.
                    case 0: {
                        substitution = new ParameterBounds(param, Objects.requireNonNull(projection.getType()), Objects.requireNonNull(projection.getType()));
                        break;
                    }
                    case 1: {
                        substitution = new ParameterBounds(param, Objects.requireNonNull(projection.getType()), Objects.requireNonNull(TypeUtils.builtinsOf(param).topType()));
                        break;
                    }
                    case 2: {
                        substitution = new ParameterBounds(param, TypeUtils.builtinsOf(param).bottomType(), Objects.requireNonNull(projection.getType()));
                        break;
                    }
                    default: {
                        AppLogger.unreachable();
                        return null;
                    }
                }

                // Active projections go into both lists as computed, without recursive
                // approximation.
                if (projection.isActive()) {
                    lower.add(substitution);
                    upper.add(substitution);
                    continue;
                }

                // The recursive results are crossed: the lower-list pair runs from
                // upper(lowerBound) to lower(upperBound), the narrowest range, and the upper-list
                // pair from lower(lowerBound) to upper(upperBound), the widest.
                Bounds lowerPair = approximateCapturedTypes(substitution.lowerBound);
                Node lowerSub = (Node) lowerPair.lower;
                Node upperSub = (Node) lowerPair.upper;

                Bounds boundPair = approximateCapturedTypes(substitution.upperBound);
                Node newLower = (Node) boundPair.lower;
                Node newUpper = (Node) boundPair.upper;

                Bounds subResult = new Bounds(new ParameterBounds(substitution.parameter, upperSub, newLower), new ParameterBounds(substitution.parameter, lowerSub, newUpper));
                ParameterBounds subLower = (ParameterBounds) subResult.lower;
                ParameterBounds subUpper = (ParameterBounds) subResult.upper;

                lower.add(subLower);
                upper.add(subUpper);
            }

            // If any lower-list pair fails NodeRelation between its bounds, the lower result
            // collapses to the bottom type; the upper result is always built by substitution.
            boolean hasInconsistentArgument = false;
            Iterator<ParameterBounds> iter = lower.iterator();
            while (iter.hasNext()) {
                ParameterBounds substitution = iter.next();
                if (!NodeRelation.INSTANCE.holds(substitution.lowerBound, substitution.upperBound)) {
                    hasInconsistentArgument = true;
                    break;
                }
            }

            Node newLower;
            if (hasInconsistentArgument) {
                newLower = BuiltinsLookup.builtinsOf(type).bottomType();
            } else {
                newLower = substituteTypes(type, lower);
            }

            return new Bounds(newLower, substituteTypes(type, upper));
        }
    }

    /**
     * Builds one projection per substitution, in list order, and puts them in the copy of type, so
     * the list must line up with the type's arguments.
     */
    public static final Node substituteTypes(Node type, ArrayList<ParameterBounds> substitutions) {
        type.getArguments().size();
        substitutions.size();

        ArrayList<ProjectionEntry> arrayList = new ArrayList<>(CollectionUtils2.sizeOrDefault(10, substitutions));

        Iterator<ParameterBounds> iterator = substitutions.iterator();
        ProjectionEntry element;
        while( iterator.hasNext()) {
            ParameterBounds pair = iterator.next();
            Node lower = pair.lowerBound;
            Node upper = pair.upperBound;
            TypeParameter typeParameter = pair.parameter;

            NodeRelation.INSTANCE.holds(lower, upper);
            // Equal bounds, or an IN_VARIANCE parameter, give a plain projection of the lower
            // bound.
            if (lower.equals(upper) || typeParameter.getVariance() == VarianceKind.IN_VARIANCE) {
                element = new ProjectionEntry(lower);
            } else if (NodeChecks.isBottomType(lower) && typeParameter.getVariance() != VarianceKind.IN_VARIANCE) {
                // A bottom lower bound keeps only the upper bound, as OUT_VARIANCE, or INVARIANT
                // when the parameter is already OUT_VARIANCE.
                element = new ProjectionEntry(typeParameter.getVariance() != VarianceKind.OUT_VARIANCE ? VarianceKind.OUT_VARIANCE : VarianceKind.INVARIANT, upper);
            } else if (NodeChecks.isTopType(upper) && upper.isNullable()) {
                // A nullable top upper bound keeps only the lower bound; IN_VARIANCE parameters
                // never reach this branch, so the projection here is IN_VARIANCE.
                element = new ProjectionEntry(typeParameter.getVariance() == VarianceKind.IN_VARIANCE ? VarianceKind.INVARIANT : VarianceKind.IN_VARIANCE, lower);
            } else {
                // Every other range falls back to the upper bound, treated as in the bottom case.
                element = new ProjectionEntry(typeParameter.getVariance() != VarianceKind.OUT_VARIANCE ? VarianceKind.OUT_VARIANCE : VarianceKind.INVARIANT, upper);
            }
            arrayList.add(element);
        }

        return MiscUtils.copyWithAnnotations(type, arrayList, null, 6);
    }
}
