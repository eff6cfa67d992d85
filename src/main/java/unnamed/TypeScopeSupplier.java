/*
 * Lazy supplier whose result depends on kind. Kind 0 builds a scope named after a type parameter
 * from its upper bounds. Kind 1 gathers, for each name of the static class scope's owner, the
 * functions and properties the scope finds. Any other kind returns the payload cast to List.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TypeScopeSupplier implements Function0 {
    public final Object payload;
    public final int kind;

    public TypeScopeSupplier(Object obj, int i) {
        super();
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final java.lang.Object invoke() {
        int taskId = this.kind;
        Object source = this.payload;
        switch (taskId) {
            case 0:
                TypeParameterHolder typeParameter = (TypeParameterHolder) source;
                return ScopeFactory.Builder.create("Scope for type parameter " + typeParameter.name.asString(), typeParameter.javaTypeParameter.getUpperBounds());
            case 1:
                StaticClassScope lazyJavaStaticClassScope = (StaticClassScope) source;
                Collection result = new HashSet();
                for (EntryKey name : (Set<EntryKey>) lazyJavaStaticClassScope.owner.names.get()) {
                    // The HashSet merges any member returned more than once across names.
                    result.addAll(lazyJavaStaticClassScope.findFunctions(name, 16));
                    result.addAll(lazyJavaStaticClassScope.findProperties(name, 16));
                }
                return result;
            default:
                // A payload that is not a List throws ClassCastException here.
                return (List) source;
        }
    }
}
