package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

/**
 * Runs one of several steps; the mode given at construction picks it. target is the object the
 * step works on, secondary and tertiary the values handed over with it.
 */
public final class ActionRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object secondary;
    public final Object tertiary;

    public ActionRunnable(int mode, Object target, Object secondary) {
        this(mode, target, secondary, null);
    }

    public ActionRunnable(int mode, Object target, Object secondary, Object tertiary) {
        this.mode = mode;
        this.target = target;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public ActionRunnable(Object target, int mode) {
        this(mode, target, null, null);
    }

    @Override
    public final void run() {
        switch (mode) {
            case 15:
                // The text is set on the view once the view has been laid out.
                ((TextView) target).setText((String) secondary);
                return;
            case 18:
                // The loading toast shown a second earlier is taken away.
                ((Toast) secondary).cancel();
                return;
            case 21:
                // The firmware file the main screen was started with is installed from its Uri.
                if (target instanceof MainAppActivity) {
                    MainAppActivity activity = (MainAppActivity) target;
                    Intent intent = new Intent(activity, UpdateFirmwareActivity.class);
                    intent.putExtra("installFromURI", (Uri) secondary);
                    activity.startActivity(intent);
                }
                // The band handler's background task (made with the target first) shows no work
                // of its own in the tree: nothing is done for it.
                return;
            case 22:
                // A message for the user: shown now or kept until the screen can show it.
                ((MainAppActivity) target).deliverOrQueueMessage((String) secondary);
                return;
            case 23: {
                Intent intent = (Intent) secondary;
                ((MainAppActivity) target).showBatteryDialog(intent.getBooleanExtra("showBatteryDialog", false));
                return;
            }
            default:
                // Modes 1, 5, 6, 7, 8, 11, 14, 16, 20, 24, 27, 28 and 29: their callers hand a
                // value over but the tree does not show what is done with it, so nothing is done.
                return;
        }
    }
}
