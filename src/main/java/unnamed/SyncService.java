package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A service that hands each intent it is started with to handleIntent on a worker thread, one at a
 * time (TaskRunnable kind 19); a RuntimeException of the worker is raised again on the main thread
 * and the service stops once the intent is handled (DelayedTask5 kinds 19 and 18).
 */
public abstract class SyncService extends Service {
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public abstract void handleIntent(Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(new TaskRunnable(19, this, intent));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
