/*
 * Abstract substitution that projects a node by passing its constructor to resolveType. Its
 * Factory picks a lookup for a type constructor and an argument list. When the parameter chosen by
 * elementOrNull is reified, it builds a map keyed by parameter classifiers; otherwise it uses a
 * matcher over the parameters and arguments.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class TypeSubstitutionProvider extends TypeSubstitutionBase
{
    public static final Factory FACTORY = new Factory(null);
    
    @Override
    public final ProjectionNode project(final Node node) {
        return this.resolveType(node.getConstructor());
    }
    
    public abstract ProjectionNode resolveType(final ErrorTypeBase constructor);
    
    public static final class Factory
    {
        /**
         * The marker argument is ignored.
         */
        public Factory(final DefaultConstructorMarker marker) {}
        
        /**
         * Wraps the given map directly; the factory argument is not used.
         */
        public static EntryMapLookup fromMap(final Factory factory, final Map map) {
            return new EntryMapLookup(map);
        }
        
        public final TypeSubstitutionBase create(final ErrorTypeBase errorTypeBase, final List list) {
            final List parameters = errorTypeBase.getParameters();
            final TypeParameter selected = (TypeParameter)CollectionsExt.elementOrNull(parameters);
            // With no chosen parameter, or one that is not reified, the parameters and arguments
            // go to an IndexedMatcher instead.
            if (selected != null && selected.isReified()) {
                final Iterable iterable = errorTypeBase.getParameters();
                final ArrayList classifiers = new ArrayList(CollectionUtils2.sizeOrDefault(10, iterable));
                for (final TypeParameter typeParameter : (Iterable<TypeParameter>)iterable) {
                    classifiers.add(typeParameter.getClassifier());
                }
                final Map map = PropertyMapUtils.toMap(CollectionsExt.pairUp(classifiers, list));
                return new EntryMapLookup(map);
            }
            return new IndexedMatcher(parameters, list);
        }
    }
}
