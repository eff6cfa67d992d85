package unnamed;

import kotlin.Lazy;

/**
 * What resolution inside one declaration sees: the shared components, the resolver of type
 * parameters in scope, and the default type qualifiers, computed lazily.
 */
public final class ResolverContext {
    public final ResolverComponents components;
    public final ScopedTypeResolver typeResolver;
    public final Lazy lazyType;

    public ResolverContext(ResolverComponents components, ScopedTypeResolver typeResolver, Lazy lazyType) {
        this.components = components;
        this.typeResolver = typeResolver;
        this.lazyType = lazyType;
    }
}
