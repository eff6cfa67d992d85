package unnamed;

import android.content.Context;

import io.fotoapparat.view.CameraView;

/** What the camera screen sets up before it builds its CameraController. */
public final class CameraControllerBuilder {
    public final Context context;
    public CameraView cameraView;
    public LensSelector lensSelector;
    public CallbackAdapter callback;
    public Object scaleType;
    public Object configuration;
    public Object screen;

    public CameraControllerBuilder(Context context) {
        this.context = context;
    }
}
