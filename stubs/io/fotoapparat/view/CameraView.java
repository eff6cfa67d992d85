// Stand-in for Fotoapparat (io.fotoapparat), which no registry this build reaches serves: only the members the app calls.
package io.fotoapparat.view;

/** The view the camera preview is shown in. */
public class CameraView extends android.widget.FrameLayout {
    public CameraView(android.content.Context context) {
        super(context);
    }

    public CameraView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
