/*
 * Holds the default channel buffer size, read from a system property within fixed bounds, default
 * 64.
 */
package unnamed;

public final class ChannelBufferDefaults {

    public static final ChannelBufferDefaults INSTANCE;

    static {
        INSTANCE = new ChannelBufferDefaults();
    }

    public static final int DEFAULT_BUFFER;

    static {
        DEFAULT_BUFFER = (int) kotlinx.coroutines.internal.SystemPropsKt.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
    }
}
