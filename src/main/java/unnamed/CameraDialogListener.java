package unnamed;

import com.mc.miband1.ui.button.CameraActivity;

/**
 * Holds the camera screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class CameraDialogListener {
    public final CameraActivity activity;

    public CameraDialogListener(CameraActivity activity) {
        this.activity = activity;
    }
}
