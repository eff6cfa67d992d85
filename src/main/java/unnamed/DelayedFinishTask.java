package unnamed;

import android.app.Activity;

/**
 * Kind 0: closes the upload screen a moment after its final status is shown, with the result
 * telling whether the upload succeeded.
 */
public final class DelayedFinishTask implements Runnable {

    public final Activity activity;
    public final boolean success;
    public final int kind;

    public DelayedFinishTask(Activity activity, boolean success, int kind) {
        this.activity = activity;
        this.success = success;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind != 0 || this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        this.activity.setResult(this.success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
