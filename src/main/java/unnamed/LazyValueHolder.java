/*
 * Wraps a ClassDescriptor as a zero-argument function, as the arity 0 given to the superclass
 * declares. Each invoke calls KeyUtils.resolve on that descriptor, and no result is cached here.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyValueHolder extends ArityLambda implements Function0 {
    public final ClassDescriptor descriptor;

    public LazyValueHolder(ClassDescriptor receiver) {
        super(0);
        this.descriptor = receiver;
    }

    @Override
    public final Object invoke() {
        return KeyUtils.resolve(this.descriptor);
    }
}
