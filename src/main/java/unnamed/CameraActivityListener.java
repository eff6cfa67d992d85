package unnamed;

import com.mc.miband1.ui.button.CameraActivity;

/**
 * Bridges camera callbacks to CameraActivity. Every event is consumed, and the camera starts once
 * it reports ready.
 */
public final class CameraActivityListener implements CameraCallbacks {
    public final CameraActivity cameraActivity;

    @Override
    public final void onStateChanged(CameraState cameraState) {
    }

    public CameraActivityListener(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public final void handleEvent(Event2 event2) {
        event2.proceed();
    }

    @Override
    public final void onCameraReady() {
        int i = CameraActivity.NO_RESULT;
        this.cameraActivity.startCamera(true);
    }
}
