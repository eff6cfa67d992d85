package unnamed;

import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.mc.miband1.R;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

/**
 * Back press on the firmware update screen: refused while an update runs (as the toolbar's home
 * button is), else the screen closes.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final UpdateFirmwareActivity activity;
    public final int kind;

    public BackPressedCallback(UpdateFirmwareActivity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.isUpdating) {
            Toast.makeText(activity, R.string.firmware_cant_exit, Toast.LENGTH_LONG).show();
            return;
        }
        activity.finish();
    }
}
