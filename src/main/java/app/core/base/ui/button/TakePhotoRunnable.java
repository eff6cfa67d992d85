package app.core.base.ui.button;

import com.mc.miband1.ui.button.PictureActivity;

/** Takes a photo once the camera has started (posted after a delayed-shot start). */
public final class TakePhotoRunnable implements Runnable {
    public final PictureActivity activity;

    public TakePhotoRunnable(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PictureActivity.capturePhoto(activity);
    }
}
