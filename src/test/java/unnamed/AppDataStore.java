package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.robolectric.RuntimeEnvironment;

/**
 * The app's data store as the band service runs it (BaseService.registerStateReceiver): the
 * database opened as the service opens it, and a DataSyncReceiver answering the store's requests
 * on its own thread. The service's filter action is hidden in this build, so the receiver listens
 * here on the action the requests are sent with (DataSyncReceiver.queryAndWait).
 */
final class AppDataStore {
    static final String REQUEST_ACTION = "fd6db777-2167-4d07-b4b8-8ee5a209e803";

    private AppDataStore() {
    }

    static DataSyncReceiver open(Context context) {
        DatabaseInitializer.instance = null;
        DataSyncReceiver.cache.clear();
        DatabaseInitializer.getInstance().initialize(context, false);
        // The app holds the (hidden) permission its own broadcasts go under.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.broadcastPermission.get());
        DataSyncReceiver receiver = new DataSyncReceiver(context);
        HandlerThread thread = new HandlerThread("data-store");
        thread.start();
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(REQUEST_ACTION),
                AppConstants.broadcastPermission.get(), new Handler(thread.getLooper()), ContextCompat.RECEIVER_EXPORTED);
        return receiver;
    }

    /** Runs the call on a worker thread, as the app does, while the main looper delivers the replies. */
    static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }
}
