package unnamed;

import com.mc.miband1.ui.button.CameraActivity;

/**
 * Bridges camera callbacks to CameraActivity. Every event is consumed, and the camera starts once
 * it reports ready or the camera permission is granted.
 */
public final class CameraActivityListener implements PermissionResultListener {
    public final CameraActivity cameraActivity;

    public CameraActivityListener(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    public final void handleEvent(Event2 event2) {
        event2.proceed();
    }

    public final void onCameraReady() {
        int i = CameraActivity.NO_RESULT;
        this.cameraActivity.startCamera(true);
    }

    @Override
    public final void onResult(boolean granted) {
        if (granted) {
            onCameraReady();
        }
    }
}
