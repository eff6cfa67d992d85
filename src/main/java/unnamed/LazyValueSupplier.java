/*
 * Wraps a LazyHolder.Entry as a no-argument function whose invoke resolves that entry through
 * LazyResolver.resolve with the flag true.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyValueSupplier extends ArityLambda implements Function0 {
    public final LazyHolder.Entry source;

    public LazyValueSupplier(LazyHolder.Entry lazyValue) {
        super(0);
        this.source = lazyValue;
    }

    @Override
    public final Object invoke() {
        return LazyResolver.resolve(this.source, true);
    }
}
