package unnamed;

import android.util.Log;

/**
 * A server environment with its log.
 */
public abstract class BaseServerEnvironment implements ServerEnvironment {
    public final ServerLog log;

    protected BaseServerEnvironment(String tag) {
        this.log = new ServerLog(tag);
    }

    /** Writes server log lines to the Android log under tag. */
    public static final class ServerLog {
        public final String tag;

        public ServerLog(String tag) {
            this.tag = tag;
        }

        public void info(String message) {
            Log.i(tag, message);
        }

        public void error(String message, Throwable throwable) {
            Log.e(tag, message, throwable);
        }
    }
}
