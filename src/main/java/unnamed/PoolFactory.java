/*
 * Creates hy1 pools, each backed by a synchronized androidx pool of the given maximum size. Every
 * pool receives the caller's listener and the single IdGenerator built once in the static
 * initializer.
 */
package unnamed;

import androidx.core.util.Pools;

public abstract class PoolFactory {

    public static final IdGenerator SHARED_FACTORY;

    public static hy1 createPool(int maxPoolSize, ErrorListener resetter) {
        return new hy1(new Pools.SynchronizedPool(maxPoolSize), resetter, SHARED_FACTORY);
    }

    static {
        IdGenerator factory = new IdGenerator(1);
        SHARED_FACTORY = factory;
    }
}
