package app.core.base.ui.button;

import android.widget.Toast;

import com.mc.miband1.ui.button.PictureActivity;

/** Told when the camera fails: shows the error and closes the screen. */
public final class CameraErrorCallback {
    public final PictureActivity activity;

    public CameraErrorCallback(PictureActivity activity) {
        this.activity = activity;
    }

    public final void onError(Exception error) {
        Toast.makeText(activity, String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
