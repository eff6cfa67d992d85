package unnamed;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.ui.button.CameraActivity;

/**
 * Buttons of the camera screen: action 0 (close) leaves the screen; action 1 (delete) asks before
 * the picture is deleted and the screen closed (ClickDispatcher kind 5), and just closes when no
 * picture is stored.
 */
public final class CameraButtonListener implements View.OnClickListener {
    public final CameraActivity activity;
    public final int action;

    public CameraButtonListener(CameraActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        CameraActivity activity = this.activity;
        if (this.action == 0 || activity.imagePath == null || activity.imagePath.isEmpty()) {
            activity.finish();
            return;
        }
        new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.notice_alert_title))
                .setMessage(activity.getString(R.string.are_you_sure))
                .setPositiveButton(activity.getString(R.string.delete), new ClickDispatcher(new CameraDialogListener(activity), 5))
                .setNegativeButton(activity.getString(android.R.string.cancel), null).show();
    }
}
