package unnamed;

import android.widget.Toast;

import com.mc.miband1.ui.button.CameraActivity;

/**
 * Error callback a screen hands to its controller. Kind 13 is the camera screen's
 * (CameraActivityListener): the error is logged and shown on the screen.
 */
public final class CallbackAdapter {
    public final Object target;
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void onError(Exception error) {
        if (this.kind == 13) {
            CameraActivity activity = ((CameraActivityListener) this.target).cameraActivity;
            ErrorLog.error("Camera error: " + error.getMessage());
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
