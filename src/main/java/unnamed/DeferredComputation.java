package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Computes, on first use, the default type qualifiers of a context derived from context. Mode 4
 * is a context for a new containing declaration (arg, a ScopeOwner), mode 5 one with additional
 * annotations (arg, a FilterableSource). Neither carries qualifiers of its own here, so both take
 * over the qualifiers of context.
 */
public final class DeferredComputation extends ArityLambda implements Function0 {
    public final int mode;
    public final ResolverContext context;
    public final Object arg;

    public DeferredComputation(int mode, ResolverContext context, Object arg) {
        super(0);
        this.mode = mode;
        this.context = context;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        return context.lazyType.getValue();
    }
}
