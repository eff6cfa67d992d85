package app.core.base.ui.button;

import android.graphics.Bitmap;

import com.mc.miband1.ui.button.PictureActivity;

/** Receives the taken photo: saves it to the gallery and keeps its address for share and delete. */
public final class PhotoBitmapCallback {
    public final PictureActivity activity;

    public PhotoBitmapCallback(PictureActivity activity) {
        this.activity = activity;
    }

    public final void onBitmap(Bitmap bitmap) {
        String title = PictureActivity.getTag() + "_" + System.currentTimeMillis();
        String uri = PictureActivity.saveImage(activity, activity.getContentResolver(), bitmap, title, title);
        PictureActivity.setSavedPictureUri(activity, uri);
    }
}
