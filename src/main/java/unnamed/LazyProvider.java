/*
 * No-argument function that builds a fresh PropertyImpl.Getter for the held property on every
 * invoke and never caches it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyProvider extends ArityLambda implements Function0 {
    public final PropertyImpl property;

    public LazyProvider(PropertyImpl propertyImpl) {
        super(0);
        this.property = propertyImpl;
    }

    @Override
    public final Object invoke() {
        return new PropertyImpl.Getter(this.property);
    }
}
