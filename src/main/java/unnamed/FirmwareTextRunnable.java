package unnamed;

import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

/**
 * Main-thread steps of the firmware update screen that carry a text, picked by kind: 0 downloads
 * the file at the address the screen was started with, 1 tells that the package holds no file of
 * the chosen part, 2 shows the version of the file read.
 */
public final class FirmwareTextRunnable implements Runnable {
    public final UpdateFirmwareActivity activity;
    public final String text;
    public final int kind;

    public FirmwareTextRunnable(UpdateFirmwareActivity activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UpdateFirmwareActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.downloadFile(text, "", true, "firmware.zip", null, null);
                return;
            case 1:
                activity.findViewById(R.id.buttonStartUpdate).setEnabled(false);
                activity.setStatusText(activity.getString(R.string.firmware_wrong_file) + ": " + text);
                return;
            default: {
                TextView newVersion = activity.findViewById(R.id.textViewNewVersion);
                String label = text;
                if (label == null && activity.firmwareInfo != null) {
                    label = String.valueOf(activity.firmwareInfo.getType());
                }
                newVersion.setText(label);
                newVersion.setVisibility(View.VISIBLE);
                activity.setStatusText(activity.getString(R.string.firmware_valid_file));
                return;
            }
        }
    }
}
