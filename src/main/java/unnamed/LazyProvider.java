package unnamed;

public final class LazyProvider extends ArityLambda implements Supplier2 {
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
