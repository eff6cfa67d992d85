package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a message as a long toast on the activity. The mode tells which screen asked for it; all
 * modes show the message the same way. Run off the main thread, it hands itself to the UI thread.
 */
public final class ToastTask implements Runnable {
    public final Activity activity;
    public final String message;
    public final int mode;

    public ToastTask(Activity activity, String message, int mode) {
        this.activity = activity;
        this.message = message;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(this);
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
