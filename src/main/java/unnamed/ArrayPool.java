package unnamed;

/**
 * A bounded pool of reusable instances. Subclasses make new instances (create), clear one before
 * it is kept again (reset) and reject instances that do not belong to the pool (validate).
 */
public abstract class ArrayPool {

    public final int capacity;
    private final Object[] instances;
    private long top;

    public ArrayPool(int capacity) {
        this.capacity = capacity;
        this.instances = new Object[capacity];
    }

    public abstract Object create();

    public Object reset(Object instance) {
        return instance;
    }

    public void validate(Object instance) {
    }

    public static long topOf(ArrayPool pool) {
        synchronized (pool) {
            return pool.top;
        }
    }

    /** Takes a kept instance, or makes a new one when the pool is empty. */
    public final Object borrow() {
        synchronized (this) {
            if (top > 0) {
                int index = (int) --top;
                Object instance = instances[index];
                instances[index] = null;
                return reset(instance);
            }
        }
        return create();
    }
}
