package unnamed;

import android.view.View;
import android.widget.TextView;

import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

/**
 * Writes the version that a package's firmwares.json gives for one part next to that part's
 * option on the firmware update screen. With no option to label nothing is written.
 */
public final class VersionLabelRunnable implements Runnable {
    public final UpdateFirmwareActivity activity;
    public final View view;
    public final String label;
    public final String version;
    public final boolean sameLine;
    public final int kind;

    public VersionLabelRunnable(UpdateFirmwareActivity activity, View view, String label, String version, boolean sameLine, int kind) {
        this.activity = activity;
        this.view = view;
        this.label = label;
        this.version = version;
        this.sameLine = sameLine;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (view instanceof TextView) {
            ((TextView) view).setText(label + " (" + version + ")");
        }
    }
}
