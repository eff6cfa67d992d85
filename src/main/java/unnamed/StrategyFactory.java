package unnamed;

import kotlin.jvm.functions.Function0;

public class StrategyFactory {

    /**
     * Creates a new lazy value based on the specified thread safety mode.
     *
     * @param threadSafetyMode The thread safety mode to use
     * @param supplier The initializer
     * @return A new lazy value, or null for an unexpected mode
     */
    public static LazyValue createForType(ThreadSafetyMode threadSafetyMode, Function0 supplier) {
        // Dispatch uses the enum's declaration order, so reordering ThreadSafetyMode constants
        // changes which lazy type gets built.
        switch (threadSafetyMode.ordinal()) {
            case 0: return new SynchronizedLazyValue(supplier, null, 2, null);
            case 1: return new PublicationLazyValue(supplier);
            case 2: return new UnsafeLazyValue(supplier);
            default: {
                BranchErrors.unexpected();
                return null;
            }
        }
    }

    /**
     * Creates a new synchronized lazy value.
     *
     * @param supplier The initializer
     * @return A new synchronized lazy value
     */
    public static SynchronizedLazyValue createDefault(Function0 supplier) {
        // Builds the same object as mode 0 of createForType, without the switch.
        return new SynchronizedLazyValue(supplier, null, 2, null);
    }
}
