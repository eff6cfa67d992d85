package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.helper.ImageFullScreenActivity;

import java.util.List;

/**
 * A preview image of a row of the mods list (ActionRunnable2 kind 7): opens the full-screen viewer
 * for that image, as the mod details screen does (ImageThumbnailClickListener). A click past the
 * end of the list does nothing.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final ActionRunnable2 task;
    public final List images;
    public final int index;

    public PreviewClickListener(ActionRunnable2 task, List images, int index) {
        this.task = task;
        this.images = images;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        if (images.size() > index) {
            Context context = v.getContext();
            Intent intent = new Intent(context, ImageFullScreenActivity.class);
            intent.putExtra("imageURL", ((ImageInfo) images.get(index)).getUrl());
            context.startActivity(intent);
        }
    }
}
