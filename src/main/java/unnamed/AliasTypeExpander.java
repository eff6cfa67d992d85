/*
 * Expands a type alias usage into its underlying type by substituting the usage's arguments into
 * the alias's declared expansion. expandAbbreviatedType wraps that expansion in an invariant
 * projection and passes it to expandProjection. expandProjection either replaces a type-parameter
 * reference with its argument from the RenderScope mapping, or walks the type's own arguments
 * through expandArguments, opening a new scope for each nested alias. combine merges the attribute
 * indexes of the substituted type and of the usage site. A recursion depth is passed down the
 * recursive calls and capped at 100, and an alias already in the current scope yields a
 * recursive-alias error type instead of expanding again.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AliasTypeExpander {

    public static final Companion COMPANION = new Companion((DefaultConstructorMarker) null);
    /**
     * When true, the argument loop in expandProjection also reads the original and substituted
     * types of each argument that contains no type parameter.
     */
    public final boolean checkArguments;

    static {
        // Builds an instance with the no-op listener and argument checks off; the instance is not
        // stored anywhere.
        new AliasTypeExpander(ExpansionListeners.NO_OP, false);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public AliasTypeExpander(ExpansionListener listener, boolean checkArguments) {
        // The listener is only null-checked, so a null listener throws NullPointerException; it is
        // not kept.
        listener.getClass();
        this.checkArguments = checkArguments;
    }

    /**
     * Returns the container's attributes unchanged when it is an error type, and the usage index
     * itself when both sides are empty. Otherwise it visits every key id known to
     * IntKeyIndex.FACTORY, merges the two entries stored under that id, and builds a new index
     * from the non-null merges, in the registry's id order.
     */
    public static IntKeyIndex combine(OuterType argumentsFromContainer, IntKeyIndex argumentsFromUsage) {
        if (KeyUtils.isErrorType(argumentsFromContainer))
            return argumentsFromContainer.getAttributes();

        IntKeyIndex containerArguments = argumentsFromContainer.getAttributes();
        argumentsFromUsage.getClass();
        KeyRegistry registry = IntKeyIndex.FACTORY;
        containerArguments.getClass();

        if (argumentsFromUsage.isEmpty() && containerArguments.isEmpty())
            return argumentsFromUsage;

        ArrayList items = new ArrayList();
        Iterator ids = registry.keyIds.values().iterator();

        while (ids.hasNext()) {
            int id = ((Number) ids.next()).intValue();

            AttributeEntry usageEntry = (AttributeEntry) argumentsFromUsage.entries.get(id);
            AttributeEntry containerEntry = (AttributeEntry) containerArguments.entries.get(id);

            // The usage entry is the receiver of merge whenever it exists; the container entry is
            // the receiver only when usage has none, and it receives null. Example: usage has no
            // entry at an id and the container has one, so containerEntry.merge(null) decides
            // whether that id survives; if both sides lack the id it is skipped.
            MergedEntry merged = usageEntry == null ? (containerEntry != null ? containerEntry.merge(usageEntry) : null) : usageEntry.merge(containerEntry);
            if (merged != null)
                items.add(merged);
        }

        return IntKeyIndex.Factory.of(items);
    }

    /**
     * Puts every key of the first source in a set, then looks up each key of the second source, so
     * both iterators and every getKey call run to the end; it returns nothing and keeps no state.
     */
    public final void compareKeys(FilterableSource source1, FilterableSource source2) {
        HashSet keys = new HashSet();

        Iterator iterator1 = source1.iterator();
        while (iterator1.hasNext()) {
            keys.add(((FilterableItem) iterator1.next()).getKey());
        }

        // The lookup result is not used
        Iterator iterator2 = source2.iterator();
        while (iterator2.hasNext()) {
            keys.contains(((FilterableItem) iterator2.next()).getKey());
        }
    }

    /**
     * Returns the projection with alias parameters replaced through context.mapping, recursing
     * into nested types and aliases. typeParameterBoundToArgument is the parameter this projection
     * fills; it is null for the top-level call.
     */
    public final Feature expandProjection(Feature resultProjection, RenderScope context, TypeParameter typeParameterBoundToArgument, int recursionDepth) {
        AliasDeclaration container = context.descriptor;
        COMPANION.getClass();

        // A depth of exactly 100 still expands; 101 throws an AssertionError naming the alias
        // being expanded.
        if (recursionDepth > 100) {
            String message = "Too deep recursion while expanding type alias " + ((NamedDeclaration) container).getName();
            throw new AssertionError(message);
        } else if (resultProjection.isStar()) {
            // A star projection needs a bound parameter; a null one throws NullPointerException
            // here.
            typeParameterBoundToArgument.getClass();
            return TypeOps.starProjection(typeParameterBoundToArgument);
        } else {
            Node type = resultProjection.getType();
            type.getClass();
            ErrorTypeBase errorTypeBase = type.getConstructor();
            errorTypeBase.getClass();
            Route declarationDescriptor = errorTypeBase.getDeclarationDescriptor();

            Feature expandedProjection;
            // Only a classifier that is a type parameter can be substituted; an unmapped parameter
            // also leaves expandedProjection null.
            if (declarationDescriptor instanceof TypeParameter) {
                expandedProjection = (Feature) context.mapping.get(declarationDescriptor);
            } else {
                expandedProjection = null;
            }

            VarianceKind variance = VarianceKind.INVARIANT;

            // No substitution applies, so the projected type is either kept as it is or rebuilt
            // with expanded arguments.
            if (expandedProjection == null) {
                OuterType param = resultProjection.getType().unwrap();

                // A LooseType or an error type is returned without expansion.
                if (param instanceof LooseType) {
                    return resultProjection;
                }

                TypeBase type2 = MiscUtils.asSimpleType(param);

                if (KeyUtils.isErrorType(type2)) {
                    return resultProjection;
                }

                AliasParameterFilter aliasParameterFilter = AliasParameterFilter.INSTANCE;
                aliasParameterFilter.getClass();
                // If matchesAny finds nothing that AliasParameterFilter accepts anywhere in the
                // type, there is nothing to substitute and the projection is returned as given.
                if (!TypeOps.matchesAny(type2, aliasParameterFilter, null)) {
                    return resultProjection;
                }

                ErrorTypeBase constructor = type2.getConstructor();
                Route classifier = constructor.getDeclarationDescriptor();
                List parameters = constructor.getParameters();
                List parameters2 = type2.getArguments();

                if (classifier instanceof TypeParameter) {
                    return resultProjection;
                }
                if (classifier instanceof AliasDeclaration) {
                    AliasDeclaration nestedAlias = (AliasDeclaration) classifier;
                    // An alias that is already in the scope chain would expand forever, so it
                    // becomes an invariant RECURSIVE_TYPE_ALIAS error type carrying the alias
                    // name.
                    if (context.contains(nestedAlias)) {
                        String aliasName = ((NamedDeclaration) nestedAlias).getName().text;
                        String[] errorArguments = new String[]{aliasName};
                        ErrorNode errorType = ErrorTypes.create(ErrorKind.RECURSIVE_TYPE_ALIAS, errorArguments);
                        return new FeatureImpl(variance, errorType);
                    }

                    // The nested alias's arguments are expanded in the outer scope first, paired
                    // by position with the alias's parameters, one level deeper.
                    List expandedArguments2 = new ArrayList(CollectionSizes.sizeOrDefault(10, parameters2));
                    int index = 0;

                    for (Object item : parameters2) {
                        if (index < 0) {
                            IndexChecks.overflow();
                            throw null;
                        }

                        Feature ta = (Feature) item;
                        Feature expandedArgument1 = expandProjection(ta, context, (TypeParameter) parameters.get(index), recursionDepth + 1);
                        expandedArguments2.add(expandedArgument1);
                        ++index;
                    }

                    RenderScope.COMPANION.getClass();
                    // The new scope maps the nested alias's parameters to those expanded
                    // arguments; expansion keeps the usage's nullability and attaches no
                    // abbreviation itself.
                    RenderScope newContext = ((RenderScope.Companion) null).create(context, nestedAlias, expandedArguments2);

                    TypeBase abbreviation2 = type2;
                    boolean arguments2 = type2.isNullable();
                    TypeBase nestedProjection2 = expandAbbreviatedType(newContext, abbreviation2.getAttributes(), arguments2, recursionDepth + 1, false);

                    // The usage, with its arguments expanded in the outer scope, is attached to
                    // the nested expansion as its abbreviation.
                    TypeBase nestedExpansion2 = expandArguments(type2, context, recursionDepth);

                    TypeBase expandedType2 = AbbreviatedTypes.attach(nestedProjection2, nestedExpansion2);
                    return new FeatureImpl(resultProjection.getVariance(), expandedType2);
                }

                // An ordinary class type: each of its arguments is expanded in the current scope,
                // and the result is passed to TypeChecks.verify.
                TypeBase nestedExpansion = expandArguments(type2, context, recursionDepth);
                TypeChecks.verify(nestedExpansion);

                int index = 0;

                // index follows each argument's position, including stars, so the original
                // projection and the constructor parameter at the same position can be fetched.
                for (Object item : nestedExpansion.getArguments()) {
                    if (index < 0) {
                        IndexChecks.overflow();
                        throw null;
                    }

                    Feature argument = (Feature) item;

                    if (argument.isStar()) {
                        ++index;
                    } else {
                        Node argumentType = argument.getType();
                        argumentType.getClass();

                        TypeParameterFilter typeParameterFilter = TypeParameterFilter.INSTANCE;
                        typeParameterFilter.getClass();
                        if (!TypeOps.matchesAny(argumentType, typeParameterFilter, null)) {
                            Feature originalProjection = (Feature) type2.getArguments().get(index);
                            TypeParameter typeParameter = (TypeParameter) type2.getConstructor().getParameters().get(index);

                            if (checkArguments) {
                                Node originalType = originalProjection.getType();
                                originalType.getClass();

                                Node substitutedType = argument.getType();
                                substitutedType.getClass();

                                typeParameter.getClass();
                            }
                        }

                        ++index;
                    }
                }

                return new FeatureImpl(resultProjection.getVariance(), nestedExpansion);
            }

            // A parameter mapped to a star projection becomes a star projection of the bound
            // parameter.
            if (expandedProjection.isStar()) {
                typeParameterBoundToArgument.getClass();
                return TypeOps.starProjection(typeParameterBoundToArgument);
            }

            Node substitutedArgument = expandedProjection.getType().unwrap();

            VarianceKind argumentVariance = expandedProjection.getVariance();
            argumentVariance.getClass();
            VarianceKind expandedVariance = resultProjection.getVariance();
            expandedVariance.getClass();

            // If the variance written in the alias body is not invariant and differs from the
            // argument's variance, an invariant argument takes on the body's variance. Example:
            // body writes out T and the argument is invariant, so the variance becomes out.
            if (expandedVariance != argumentVariance && expandedVariance != VarianceKind.INVARIANT) {
                if (argumentVariance == VarianceKind.INVARIANT) {
                    argumentVariance = expandedVariance;
                } else {
                    container.getClass();
                }
            }

            VarianceKind substitutionVariance;
            // With no bound parameter, as in the top-level call from expandAbbreviatedType, the
            // parameter's declared variance is treated as invariant.
            if (typeParameterBoundToArgument == null || (substitutionVariance = typeParameterBoundToArgument.getVariance()) == null) {
                substitutionVariance = VarianceKind.INVARIANT;
            }

            // Each branch ends with argumentVariance. Example: parameter declared in and argument
            // invariant, so variance stays at the INVARIANT set above.
            if (substitutionVariance != argumentVariance && substitutionVariance != VarianceKind.INVARIANT) {
                if (argumentVariance != VarianceKind.INVARIANT) {
                    container.getClass();
                    variance = argumentVariance;
                }
            } else {
                variance = argumentVariance;
            }

            compareKeys(type.getAnnotations(), substitutedArgument.getAnnotations());

            OuterType expandedType;
            // A LooseType is rebuilt from the standard types of its bound, with the merged
            // attributes. Any other type gets the nullability of the parameter reference in the
            // body and the merged attributes, unless it is an error type.
            if (substitutedArgument instanceof LooseType) {
                RangeType originalType = (LooseType) substitutedArgument;
                IntKeyIndex combined = combine(originalType, type.getAttributes());
                combined.getClass();
                StandardTypes standardTypes = SharedUtils.standardTypesOf(originalType.bound);
                expandedType = new LooseType(standardTypes, combined);
            } else {
                TypeBase originalType = TypeOps.withNullability(MiscUtils.asSimpleType(substitutedArgument), type.isNullable());
                IntKeyIndex combined = type.getAttributes();
                expandedType = !KeyUtils.isErrorType(originalType) ? MiscUtils.withArgumentsOrDefaults(originalType, null, combine(originalType, combined), 1) : originalType;
            }

            return new FeatureImpl(variance, expandedType);
        }
    }

    /**
     * Expands each argument against the constructor parameter at the same position, one level
     * deeper, and rebuilds the type with the new argument list.
     */
    public final TypeBase expandArguments(TypeBase type, RenderScope context, int recursionDepth) {
        ErrorTypeBase constructor = type.getConstructor();
        Iterable arguments = (Iterable) type.getArguments();
        ArrayList expandedArguments = new ArrayList(CollectionSizes.sizeOrDefault(10, arguments));
        int index = 0;

        for (Object item : arguments) {
            if (index < 0) {
                IndexChecks.overflow();
                throw null;
            }

            Feature arg = (Feature) item;
            TypeParameter parameter = (TypeParameter) constructor.getParameters().get(index);
            Feature substitutedArgument = expandProjection(arg, context, parameter, recursionDepth + 1);

            if (!substitutedArgument.isStar()) {
                // A reference written as nullable stays nullable after substitution. Example: the
                // body has List<T?> and T maps to String, so the argument becomes a nullable
                // String.
                substitutedArgument = new FeatureImpl(substitutedArgument.getVariance(), TypeOps.nullableIfNeeded(substitutedArgument.getType(), arg.getType().isNullable()));
            }

            expandedArguments.add(substitutedArgument);
            ++index;
        }

        return MiscUtils.withArgumentsOrDefaults(type, expandedArguments, null, 2);
    }

    /**
     * Entry point: expands context.descriptor's underlying type, applies the usage's attributes
     * and nullability, and optionally attaches the alias form as an abbreviation.
     */
    public final TypeBase expandAbbreviatedType(
            RenderScope context,
            IntKeyIndex argumentsForExpandedType,
            boolean canBeNullable,
            int recursionDepth,
            boolean withAbbreviation
    ) {
        AliasDeclaration abbreviation = context.descriptor;
        TypeBase underlyingType = ((ExpandableAlias) abbreviation).getExpandedType();
        VarianceKind substitutionVariance = VarianceKind.INVARIANT;
        Feature expandedProjection = expandProjection(new FeatureImpl(substitutionVariance, underlyingType), context, (TypeParameter) null, recursionDepth);

        Node expandedType = expandedProjection.getType();
        expandedType.getClass();
        TypeBase expandedTypeSimple = MiscUtils.asSimpleType(expandedType);

        // Error types return at once, without attributes, nullability or an abbreviation.
        if (KeyUtils.isErrorType(expandedTypeSimple)) {
            return expandedTypeSimple;
        } else {
            expandedProjection.getVariance();
            compareKeys(expandedTypeSimple.getAnnotations(), FilterableSources.of(argumentsForExpandedType));

            TypeBase withAttributes;
            if (!KeyUtils.isErrorType(expandedTypeSimple)) {
                IntKeyIndex appliedArguments = combine(expandedTypeSimple, argumentsForExpandedType);
                withAttributes = MiscUtils.withArgumentsOrDefaults(expandedTypeSimple, null, appliedArguments, 1);
            } else {
                withAttributes = expandedTypeSimple;
            }

            // The nullability is set to canBeNullable, whatever the expansion had.
            TypeBase nonNullableType = TypeOps.withNullability(withAttributes, canBeNullable);
            TypeBase result;
            // The abbreviation is built from the usage attributes, the alias annotations and the
            // scope's arguments. Nested alias expansion passes false because it attaches its own
            // abbreviation.
            if (withAbbreviation) {
                AnnotationList annotations = ((AnnotatedDeclaration) abbreviation).annotations;
                annotations.getClass();
                List list = context.arguments;
                TypeBase abbreviatedType = SimpleTypes.create(TypeCreationDefaults.DEFAULT, argumentsForExpandedType, annotations, list, canBeNullable);
                result = AbbreviatedTypes.attach(nonNullableType, abbreviatedType);
            } else {
                result = nonNullableType;
            }

            return result;
        }
    }
}
