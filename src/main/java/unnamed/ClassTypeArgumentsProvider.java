/*
 * A zero-argument function bound to a ClassDescriptor. With index 0, invoke passes each type
 * parameter of the descriptor's source class through the child context's resolver and collects the
 * results into a new list. Every other index returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collection;

public final class ClassTypeArgumentsProvider extends ArityLambda implements Function0 {
    /**
     * Chooses what invoke computes. It is fixed at construction.
     */
    public final int index;
    public final ClassDescriptor owner;

    public ClassTypeArgumentsProvider(ClassDescriptor qg, int i) {
        super(0);
        this.index = i;
        this.owner = qg;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        ClassDescriptor descriptor = this.owner;
        switch (i) {
            case 0:
                ClassifierType classifierType = descriptor.sourceClass;
                Collection<TypeParameter2> typeParameters = ((TypeParameterOwner) classifierType).getTypeParameters();
                // The list's starting capacity comes from CollectionUtils2.sizeOrDefault, given 10
                // and the parameter collection.
                Collection arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(10, typeParameters));
                for (TypeParameter2 typeParameter2 : typeParameters) {
                    TypeParameter typeParameterDescriptor = descriptor.childContext.typeParameterResolver.resolve(typeParameter2);
                    // A parameter that cannot be resolved aborts the whole call with
                    // AssertionError instead of yielding a partial list.
                    if (typeParameterDescriptor == null) {
                        throw new AssertionError("Parameter " + typeParameter2 + " surely belongs to class " + classifierType + ", so it must be resolved");
                    }
                    arrayList.add(typeParameterDescriptor);
                }
                return arrayList;
            default:
                if (TypeUtils.findParent(descriptor) != null) {
                    descriptor.outerContext.components.settings.getClass();
                    return null;
                }
                return null;
        }
    }
}
