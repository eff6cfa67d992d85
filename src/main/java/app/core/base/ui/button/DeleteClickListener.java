/*
 * Deletes the picture the screen last saved, found by its MediaStore id in the external images
 * collection, then forgets its address so that share and a second delete do nothing.
 */
package app.core.base.ui.button;

import android.content.ContentUris;
import android.provider.MediaStore;
import android.view.View;

import com.mc.miband1.ui.button.PictureActivity;

/** The camera screen's delete button: removes the last saved picture from the gallery. */
public final class DeleteClickListener implements View.OnClickListener {
    public final PictureActivity activity;

    public DeleteClickListener(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (PictureActivity.getSavedPictureUri(activity) == null) {
            return;
        }
        long id = PictureActivity.getSavedPictureId(activity);
        // The row id comes from the screen, not from parsing the saved address.
        activity.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), null, null);
        PictureActivity.setSavedPictureUri(activity, null);
    }
}
