/*
 * Dexter single-permission listener for the picture screen's camera request; the grant path is the
 * only one that reaches the camera.
 */
package app.core.base.ui.button;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import com.mc.miband1.ui.button.PictureActivity;

/**
 * The camera permission answer: once granted, starts the camera and takes a photo; denied, the
 * camera stays off.
 */
public final class CameraPermissionListener implements PermissionListener {
    public final PictureActivity activity;

    public CameraPermissionListener(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
        PictureActivity.launchCamera(activity, true);
    }

    /**
     * A denial shows no message and keeps the screen open with no camera started.
     */
    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // Dexter waits on the token; continuing here goes on with the request without a rationale,
        // and leaving the call out would keep the request pending.
        token.continuePermissionRequest();
    }
}
