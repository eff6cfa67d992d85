package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Storage for values computed once and kept: lazy values and memoized functions, all guarded by
 * one lock per storage. A value that asks for itself while it is being computed is an error.
 */
public class ValueCache implements ValueStore {

    /** Name of the cache a storage keeps when none is named. */
    public static final String defaultKey = "<default>";

    public final String debugName;
    final Object lock = new Object();

    public ValueCache(String debugName) {
        this.debugName = debugName;
    }

    /** A value computed on first use. value holds ComputationState markers until it is known. */
    public static class LazyValue {
        final ValueCache storage;
        final Function0 computable;
        public volatile Object value = ComputationState.NOT_COMPUTED;

        LazyValue(ValueCache storage, Function0 computable) {
            this.storage = storage;
            this.computable = computable;
        }

        public Object get() {
            Object current = value;
            if (current != ComputationState.NOT_COMPUTED && current != ComputationState.COMPUTING) {
                return current;
            }
            synchronized (storage.lock) {
                current = value;
                if (current == ComputationState.COMPUTING) {
                    throw new IllegalStateException("Recursive computation in " + storage.debugName);
                }
                if (current != ComputationState.NOT_COMPUTED) {
                    return current;
                }
                value = ComputationState.COMPUTING;
                try {
                    Object result = computable.invoke();
                    value = result;
                    return result;
                } catch (Throwable e) {
                    value = ComputationState.NOT_COMPUTED;
                    throw e;
                }
            }
        }
    }

    /** A lazy value handed to property delegates. */
    public static class Lazy extends LazyValue {
        Lazy(ValueCache storage, Function0 computable) {
            super(storage, computable);
        }
    }

    /** A lazy value that may not compute to null. */
    public static class NotNullLazyValue extends LazyValue {
        NotNullLazyValue(ValueCache storage, Function0 computable) {
            super(storage, computable);
        }

        @Override
        public Object get() {
            Object result = super.get();
            if (result == null) {
                throw new IllegalStateException("Lazy value computed to null in " + storage.debugName);
            }
            return result;
        }
    }

    /** A function whose results are kept by argument; values holds what is computed so far. */
    public static class Computer {
        final ValueCache storage;
        final Function1 compute;
        public final Map values = Collections.synchronizedMap(new HashMap());

        Computer(ValueCache storage, Function1 compute) {
            this.storage = storage;
            this.compute = compute;
        }

        public Object invoke(Object key) {
            synchronized (storage.lock) {
                if (values.containsKey(key)) {
                    return values.get(key);
                }
                Object result = compute.invoke(key);
                values.put(key, result);
                return result;
            }
        }
    }

    public static class MemoizedFunction extends Computer {
        MemoizedFunction(ValueCache storage, Function1 compute) {
            super(storage, compute);
        }
    }

    public static class CachedFunction extends Computer {
        CachedFunction(ValueCache storage, Function1 compute) {
            super(storage, compute);
        }
    }

    public final Computer createComputer(Function1 compute) {
        return new Computer(this, compute);
    }

    public final MemoizedFunction createMemoizedFunction(Function1 compute) {
        return new MemoizedFunction(this, compute);
    }

    public final CachedFunction createFactory(Function1 compute) {
        return new CachedFunction(this, compute);
    }

    public final Lazy createLazy(Function0 computable) {
        return new Lazy(this, computable);
    }

    public final NotNullLazyValue createLazyValue(Function0 computable) {
        return new NotNullLazyValue(this, computable);
    }
}
