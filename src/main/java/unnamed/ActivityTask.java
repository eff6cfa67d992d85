package unnamed;

import android.net.Uri;

import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

/**
 * Runs one of several steps on a screen; the mode given at construction picks it. target is the
 * screen, the other values are handed over with it.
 */
public final class ActivityTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object value;
    public final boolean flag;

    public ActivityTask(Object target, int mode) {
        this(target, null, false, mode);
    }

    public ActivityTask(Object target, boolean flag, Object value, int mode) {
        this(target, value, flag, mode);
    }

    public ActivityTask(Object target, Object value, boolean flag, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 17:
                // The firmware file the screen was started with is opened from its Uri; flag
                // ("extFile") says whether it is copied first, as the screen's other opens do.
                ((UpdateFirmwareActivity) target).openFirmwareUri((Uri) value, flag);
                return;
            case 18: {
                // The picked file could not be read as firmware (value is the error, flag whether
                // it is a zip): the start stays locked and the status says why.
                UpdateFirmwareActivity activity = (UpdateFirmwareActivity) target;
                activity.findViewById(com.mc.miband1.R.id.buttonStartUpdate).setEnabled(false);
                activity.setStatusText(activity.getString(com.mc.miband1.R.string.firmware_invalid_file)
                        + (value instanceof Exception && ((Exception) value).getMessage() != null ? "\n" + ((Exception) value).getMessage() : ""));
                return;
            }
            default:
                // Modes 6 and 7 (around the launch of the official
                // app): the tree does not show what they do, so nothing is done.
                return;
        }
    }
}
