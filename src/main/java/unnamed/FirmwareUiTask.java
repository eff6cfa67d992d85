package unnamed;

import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

/**
 * The firmware screen's reaction to a finished download (MultiCallbackHandler mode 3): kind 0 the
 * download is done and its dialog closes, kind 1 the file could not be stored.
 */
public final class FirmwareUiTask implements Runnable {
    public final MultiCallbackHandler handler;
    public final int kind;

    public FirmwareUiTask(MultiCallbackHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        UpdateFirmwareActivity activity = (UpdateFirmwareActivity) handler.function;
        if (kind == 0) {
            if (activity.downloadDialog != null && activity.downloadDialog.isShowing()) {
                activity.downloadDialog.dismiss();
            }
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_LONG).show();
    }
}
