package unnamed;

public final class LazyValueSupplier extends ArityLambda implements Supplier2 {
    public final LazyHolder.Entry source;

    public LazyValueSupplier(LazyHolder.Entry lazyValue) {
        // Arity 0, so get takes no arguments and resolves the entry on each call.
        super(0);
        this.source = lazyValue;
    }

    @Override
    public final Object get() {
        return LazyResolver.resolve(this.source, true);
    }
}
