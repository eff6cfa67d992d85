package unnamed;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.settings.MorningSetupActivity;

/**
 * A step of the morning setup screen after the band answered (an ActivityResultHandler2 of kind
 * 3): 0 the loading dialog goes away, 1 the band gave no list, which the user is told.
 */
public final class SetupCallback implements Runnable {
    public final ActivityResultHandler2 handler;
    public final int step;

    public SetupCallback(ActivityResultHandler2 handler, int step) {
        this.handler = handler;
        this.step = step;
    }

    @Override
    public final void run() {
        MorningSetupActivity activity = (MorningSetupActivity) this.handler.arg3;
        if (this.step == 0) {
            ProgressDialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_LONG).show();
    }
}
