/*
 * Mutable property implementation whose setter object comes from a lazy value, created by
 * StrategyFactory with a SetterInitializer for this property. getSetter and AdapterInvoker.invoke
 * both read that same lazy value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class LazyAdapterBase extends PropertyImpl implements MutableProperty {
    public final LazyValue lazy;

    /**
     * Setter that is also a one-argument function: invoking it fetches the owner's setter through
     * the lazy value, passes the argument to its call, and returns Unit.
     */
    public static final class AdapterInvoker extends PropertyBase.SetterBase implements Function1 {
        public final LazyAdapterBase owner;

        public AdapterInvoker(LazyAdapterBase lazyAdapterBase) {
            // The getClass call rejects a null owner with a NullPointerException before it is
            // stored.
            lazyAdapterBase.getClass();
            this.owner = lazyAdapterBase;
        }

        @Override
        public final CallableProperty getProperty() {
            return this.owner;
        }

        @Override
        public final Object invoke(Object obj) {
            ((LazyAdapterBase.AdapterInvoker) this.owner.lazy.invoke()).call(obj);
            return Unit.INSTANCE;
        }

        @Override
        public final PropertyBase getPropertyImpl() {
            return this.owner;
        }
    }

    public LazyAdapterBase(ReflectionBase reflectionBase, String str, String str2, Object obj) {
        super(reflectionBase, str, str2, obj);
        // Each argument is dereferenced so that a null fails here, after the superclass
        // constructor has already run.
        reflectionBase.getClass();
        str.getClass();
        str2.getClass();
        this.lazy = StrategyFactory.createForType(ThreadSafetyMode.PUBLICATION, new SetterInitializer(this));
    }

    @Override
    public final PropertyAccessor getSetter() {
        return (LazyAdapterBase.AdapterInvoker) this.lazy.invoke();
    }

    public LazyAdapterBase(ReflectionBase reflectionBase, PropertyDescriptor propertyDescriptor) {
        super(reflectionBase, propertyDescriptor);
        reflectionBase.getClass();
        propertyDescriptor.getClass();
        this.lazy = StrategyFactory.createForType(ThreadSafetyMode.PUBLICATION, new SetterInitializer(this));
    }
}
