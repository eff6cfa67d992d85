/*
 * Forwards both resolve and getValue unchanged to the wrapped ValueSource, so one object can serve
 * as both ValueSource and ValueProvider2; the scope argument is not kept.
 */
package unnamed;

public final class DelegatingValueSource implements ValueSource, ValueProvider2 {
    public final ValueSource delegate;

    public DelegatingValueSource(ValueSource delegate, ResolverScope scope) {
        this.delegate = delegate;
    }

    @Override
    public final Object resolve(ResolverKey key, ResolverContext context) {
        return this.delegate.resolve(key, context);
    }

    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }
}
