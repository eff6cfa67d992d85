package unnamed;

import kotlin.jvm.functions.Function1;

public final class TypeParameterFilter extends ArityLambda implements Function1 {
    public static final TypeParameterFilter INSTANCE = new TypeParameterFilter(1);

    /**
     * True only when the constructor's declaration is a TypeParameter whose parent is a
     * CallableDescriptor. A null declaration gives false.
     */
    public final Object invoke(Object obj) {
        Node p1 = (OuterType) obj;
        // A null argument throws NullPointerException here. A non-OuterType argument fails the
        // cast above.
        p1.getClass();
        Route declaration = p1.getConstructor().getDeclarationDescriptor();
        if (declaration == null || !(declaration instanceof TypeParameter) || !(((TypeParameter) declaration).getParent() instanceof CallableDescriptor)) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    public TypeParameterFilter(int arity) {
        super(arity);
    }
}
