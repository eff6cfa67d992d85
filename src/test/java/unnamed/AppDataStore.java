package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mc.miband1.bluetooth.BaseService;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The app's data store as the band service runs it: the database opened as the service opens it,
 * and the service's DataSyncReceiver answering the store's requests on its own thread
 * (BaseService.registerStateReceiver).
 */
public final class AppDataStore {
    private AppDataStore() {
    }

    public static DataSyncReceiver open(Context context) {
        DatabaseInitializer.instance = null;
        DataSyncReceiver.cache.clear();
        DatabaseInitializer.getInstance().initialize(context, false);
        // The app holds the (hidden) permission its own broadcasts go under.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.broadcastPermission.get());
        // A started service already answers with its own receiver: one store, as in the app (no second one answering too).
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof DataSyncReceiver) {
                return (DataSyncReceiver) wrapper.broadcastReceiver;
            }
        }
        BaseService service = Robolectric.buildService(BaseService.class).get();
        service.registerStateReceiver();
        return service.stateReceiver;
    }

    /** Runs the call on a worker thread, as the app does, while the main looper delivers the replies. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }
}
