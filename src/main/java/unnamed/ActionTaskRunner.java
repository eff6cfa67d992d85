package unnamed;

import android.os.Bundle;

/** Delivers a received bundle to an action task on the thread that runs it. */
public final class ActionTaskRunner implements Runnable {
    public final DataSyncReceiver.ActionTask task;
    public final Bundle bundle;

    public ActionTaskRunner(DataSyncReceiver.ActionTask task, Bundle bundle) {
        this.task = task;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        task.onResult(bundle);
    }
}
