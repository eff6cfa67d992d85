/*
 * Lazily computes a value and caches it behind a SoftReference, so the garbage collector may drop
 * it and the next invoke recomputes it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.lang.ref.SoftReference;

public class SoftLazyValue extends LazyBase implements Function0 {
    public final Function0 initializer;
    /**
     * Holds LazyBase.NULL_MARKER when the initializer returned null, so a cached null differs from
     * a cleared reference.
     */
    public volatile SoftReference cachedValue = null;

    public SoftLazyValue(Object obj, Function0 initializer) {
        super();
        if (initializer == null) {
            ErrorReporter.report("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties$LazySoftVal.<init> must not be null");
            throw null;
        }
        this.initializer = initializer;
        if (obj != null) {
            this.cachedValue = new SoftReference(obj);
        }
    }

    @Override
    public final Object invoke() {
        Object value = LazyBase.NULL_MARKER;
        SoftReference softReference = this.cachedValue;
        if (softReference != null) {
            Object obj = softReference.get();
            if (obj != null) {
                // The marker maps back to null without rerunning the initializer.
                if (obj == value) {
                    return null;
                }
                return obj;
            }
        }
        // No locking here: callers that miss the cache at the same time may each run the
        // initializer, and the last write wins.
        Object computed = this.initializer.invoke();
        if (computed != null) {
            value = computed;
        }
        this.cachedValue = new SoftReference(value);
        return computed;
    }
}
