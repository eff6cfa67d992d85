/*
 * Chooses once, at class load, the probed logger if supported, otherwise the no-op logger.
 */
package unnamed;

public abstract class PlatformLogger {
    public static final LoggerApi PLATFORM;

    static {
        LoggerApi platform = LoggerProbe.candidate;
        if (!LoggerProbe.supported) {
            platform = null;
        }
        PLATFORM = platform != null ? platform : NoopLogger.INSTANCE;
    }
}
