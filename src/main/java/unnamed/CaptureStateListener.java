package unnamed;

import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.CameraPreview;

/**
 * Camera state of the barcode scanner: a camera error shows the error dialog, and a closed camera
 * finishes the screen when a finish was waiting for it.
 */
public final class CaptureStateListener implements CameraPreview.StateListener {

    public final BarcodeCaptureManager manager;

    public CaptureStateListener(BarcodeCaptureManager manager) {
        this.manager = manager;
    }

    @Override
    public void previewSized() {
    }

    @Override
    public void previewStarted() {
    }

    @Override
    public void previewStopped() {
    }

    @Override
    public void cameraError(Exception error) {
        this.manager.showErrorDialog(this.manager.activity.getString(R.string.zxing_msg_camera_framework_bug));
    }

    @Override
    public void cameraClosed() {
        if (this.manager.finishing) {
            this.manager.activity.finish();
        }
    }
}
