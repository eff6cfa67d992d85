package unnamed;

import java.util.Timer;
import java.util.concurrent.Future;

/**
 * The running voice-assistant data store of the service (BaseService.dataStore): its background
 * task, its session and its timer, and whether it was cancelled or stopped.
 */
public final class ActivityHolder4 {
    public volatile boolean cancelled;
    public volatile boolean stopped;
    public Future<?> task;
    public Object session;
    public Timer timer;
    /** Told of a failure of the session's background work (its keep-alive ping). */
    public ErrorCallback callback;
}
