package unnamed;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.ls.SupporterProjectsActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

/**
 * Runs one of several UI steps; the kind given at construction picks it, and target is the object
 * the step works on.
 */
public final class ActionRunnable8 implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable8(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // The sign-in page answered without a code: the sign-in failed.
                Activity activity = ((ActivityWebViewClient) target).host;
                Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_LONG).show();
                return;
            }
            case 5: {
                // The project list has been loaded: it is shown in the screen's container.
                SupporterProjectsActivity activity = (SupporterProjectsActivity) ((CallbackDispatcher3) target).target;
                if (activity.loader == null) {
                    Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_LONG).show();
                    return;
                }
                activity.loader.populate(activity, activity.containerView);
                return;
            }
            case 13: {
                // Runs on a worker thread: loads the preferences so the screen's later reads find
                // them ready.
                Activity activity = (Activity) target;
                UserPreferences.getInstance(activity.getApplicationContext());
                return;
            }
            case 16: {
                // Every upload operation is done: the update is reported as finished.
                UpdateFirmwareActivity activity = (UpdateFirmwareActivity) ((DispatchReceiver) target).target;
                activity.setStatusText(activity.getString(R.string.firmware_update_done));
                ((TextView) activity.findViewById(R.id.textViewProgress)).setText("100%");
                ((ProgressBar) activity.findViewById(R.id.progressBarUpdating)).setProgress(100);
                activity.onUpdateStopped();
                return;
            }
            case 24: {
                // The export starts: the user is told it is under way.
                Activity activity = (Activity) target;
                Toast.makeText(activity, activity.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                return;
        }
    }
}
