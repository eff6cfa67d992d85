/*
 * Holds a single shared instance and a lazily created value built with publication-mode thread
 * safety.
 */
package unnamed;

public final class SingletonHolder2 {
    public static final SingletonHolder2 INSTANCE = new SingletonHolder2();
    public static final LazyValue lazyValue = StrategyFactory.createForType(ThreadSafetyMode.PUBLICATION, ValueInitializer.INSTANCE);
}
