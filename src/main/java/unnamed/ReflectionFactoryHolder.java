package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

/**
 * Holds the one factory that makes the class and callable references of the reflection support.
 */
public final class ReflectionFactoryHolder {

    public static final ReflectionFactoryHolder INSTANCE = new ReflectionFactoryHolder();

    public static final ReflectionFactory factory = new ReflectionFactory();

    private ReflectionFactoryHolder() {
    }
}
