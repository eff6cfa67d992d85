package unnamed;

import android.content.Context;

import io.fotoapparat.view.CameraView;

/**
 * The camera screen's controller on the camera stand-in path: this build has no camera library, so
 * no preview is shown and no picture is taken. Starting it, or asking it for its lens
 * capabilities, tells the error callback the screen gave (once).
 */
public final class CameraController {
    public final Context context;
    public final CameraView cameraView;
    public final LensSelector lensSelector;
    public final CallbackAdapter errorCallback;
    public final Object screen;
    public boolean started;
    private boolean errorReported;

    public CameraController(Context context, CameraView cameraView, Object logger, LensSelector lensSelector, Object scaleType,
                            Object configuration, CallbackAdapter errorCallback, Object executor, Object screen,
                            int mask, Object marker) {
        this.context = context;
        this.cameraView = cameraView;
        this.lensSelector = lensSelector;
        this.errorCallback = errorCallback;
        this.screen = screen;
    }

    public final void start() {
        started = true;
        reportUnavailable();
    }

    public final void stop() {
        started = false;
    }

    public final void queryCapabilities() {
        reportUnavailable();
    }

    private void reportUnavailable() {
        if (errorReported || errorCallback == null) {
            return;
        }
        errorReported = true;
        errorCallback.onError(new IllegalStateException("Camera not available in this build"));
    }
}
