package unnamed;

/**
 * Resolves the type parameters of one owner inside a context; their indexes start at
 * indexOffset.
 */
public final class ScopedTypeResolver {
    public final ResolverContext context;
    public final ScopeOwner containingDeclaration;
    public final TypeParameterOwner typeParameterOwner;
    public final int indexOffset;

    public ScopedTypeResolver(ResolverContext context, ScopeOwner containingDeclaration, TypeParameterOwner typeParameterOwner, int indexOffset) {
        this.context = context;
        this.containingDeclaration = containingDeclaration;
        this.typeParameterOwner = typeParameterOwner;
        this.indexOffset = indexOffset;
    }
}
