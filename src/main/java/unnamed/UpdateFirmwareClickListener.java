package unnamed;

import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

/**
 * Buttons of the firmware update screen (UpdateFirmwareActivity); action names the button.
 */
public final class UpdateFirmwareClickListener implements View.OnClickListener {
    public final UpdateFirmwareActivity activity;
    public final int action;

    public UpdateFirmwareClickListener(UpdateFirmwareActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        UpdateFirmwareActivity activity = this.activity;
        switch (this.action) {
            case 2:
                activity.openLatestFirmware();
                return;
            case 3:
            case 9:
                // A file of the device's own; the pick returns under 10037.
                activity.pickFile(activity.getString(R.string.file_custom));
                return;
            case 10:
            case 11:
                activity.openAgpsBrowser();
                return;
            default:
                // Help buttons (0, 4, 5), the download button (1), the external sources card (6),
                // device info (7), the modded app button (8) and the AGPS start (12): the screen
                // shows no method for them, so nothing is done here.
                return;
        }
    }
}
