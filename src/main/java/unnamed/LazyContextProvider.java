package unnamed;

/**
 * Each get() builds a new ContextHolder.Entry for the same owner; nothing is cached.
 */
public final class LazyContextProvider extends ArityLambda implements Supplier2 {
    public final ContextHolder owner;

    @Override
    public final Object get() {
        return new ContextHolder.Entry(this.owner);
    }

    public LazyContextProvider(ContextHolder owner) {
        super(0);
        this.owner = owner;
    }
}
