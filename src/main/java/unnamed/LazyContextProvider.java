/*
 * A zero-argument function that builds a new ContextHolder.Entry for its owner on every invoke;
 * nothing is cached.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyContextProvider extends ArityLambda implements Function0 {
    public final ContextHolder owner;

    @Override
    public final Object invoke() {
        return new ContextHolder.Entry(this.owner);
    }

    public LazyContextProvider(ContextHolder owner) {
        super(0);
        this.owner = owner;
    }
}
