package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;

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
    public static final String TAG = "ActivityHolder4";
    /** The assistant server the session's requests (its keep-alive ping) go to, and the session's token. */
    public String baseUrl;
    public OkHttpClient httpClient = new OkHttpClient();
    public String accessToken;
    /** How many times the session's sign-in was retried after a missing token or an error (AuthRetryListener). */
    public int retryCount;
    private Handler mainHandler;

    /** Events of the session that are runnables run on the main thread. */
    public void dispatchEvent(Object event) {
        if (event instanceof Runnable) {
            runOnMain((Runnable) event);
        }
    }

    public synchronized void runOnMain(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
