package app.core.base.ui.button;

import com.mc.miband1.ui.button.PictureActivity;

/**
 * Posted after every camera start: starts the preview of a camera that was built after onStart
 * (the permission came later), while the screen is still running.
 */
public final class CameraDelayedTask implements Runnable {
    public final PictureActivity activity;

    public CameraDelayedTask(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.running == 1 && PictureActivity.getCamera(activity) != null) {
            PictureActivity.getCamera(activity).a();
        }
    }
}
