/*
 * Zero-argument function that, on each invoke, fetches the type holder from the container's source
 * and returns container.query(holder, 2).
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyTypeGetter extends ArityLambda implements Function0 {
    public final ValueProvider container;

    public LazyTypeGetter(ValueProvider valueProvider) {
        super(0);
        this.container = valueProvider;
    }

    @Override
    public final Object invoke() {
        ValueProvider valueProvider = this.container;
        TypeHolder holder = valueProvider.getSource().getTypeHolder();
        // Throws NullPointerException on a null holder before query is reached.
        holder.getClass();
        return valueProvider.query(holder, 2);
    }
}
