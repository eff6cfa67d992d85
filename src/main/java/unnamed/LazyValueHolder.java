package unnamed;

/**
 * A zero-arity function that resolves the stored descriptor through KeyUtils on every invoke.
 */
public final class LazyValueHolder extends ArityLambda implements Supplier2 {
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
