/*
 * Holds one serializable instance, and readResolve returns INSTANCE, so deserializing yields that
 * same object instead of a new one.
 */
package unnamed;

import java.io.Serializable;

public final class SerialSingleton implements Serializable {

    public static final SerialSingleton INSTANCE;
    private static final long serialVersionUID = 0;

    private final Object readResolve() {
        return INSTANCE;
    }

    static {
        SerialSingleton serialSingleton = new SerialSingleton();
        INSTANCE = serialSingleton;
    }
}
