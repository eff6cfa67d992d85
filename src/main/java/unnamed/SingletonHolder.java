/*
 * Eagerly created single instance; static initialization also constructs and discards a
 * DeviceStateHandler.
 */
package unnamed;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE;

    static {
        SingletonHolder instance = new SingletonHolder();
        new DeviceStateHandler();
        INSTANCE = instance;
    }
}
