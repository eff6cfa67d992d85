/*
 * Opens a full-screen image viewer for one image of a list, chosen by the slot index fixed when
 * the listener is built. The click passes the image's URL from ImageInfo.getUrl() as the imageURL
 * extra and does nothing when the list is too short for that slot.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.helper.ImageFullScreenActivity;
import com.mc.miband1.ui.watchfaces.bandbbs_cn.MiBandModDetailsActivity;

import java.util.List;

public final class ImageThumbnailClickListener implements View.OnClickListener {
    public final int index;
    /**
     * A raw list whose elements are cast to ImageInfo on click, so any other element type fails
     * only when clicked.
     */
    public final List images;
    public final MiBandModDetailsActivity activity;

    public ImageThumbnailClickListener(MiBandModDetailsActivity activity, List images, int index) {
        this.index = index;
        this.images = images;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int index = this.index;
        List images = this.images;
        Context context = this.activity;
        // Indexes 0 and 1 map to themselves, and every other index, negative or above 2 included,
        // opens position 2; index 5 therefore shows the third image when at least three exist.
        switch (index) {
            case 0: {
                if (images.size() > 0) {
                    Intent intent = new Intent(context, ImageFullScreenActivity.class);
                    intent.putExtra("imageURL", ((ImageInfo) images.get(0)).getUrl());
                    context.startActivity(intent);
                }
                break;
            }
            case 1: {
                if (images.size() > 1) {
                    Intent intent = new Intent(context, ImageFullScreenActivity.class);
                    intent.putExtra("imageURL", ((ImageInfo) images.get(1)).getUrl());
                    context.startActivity(intent);
                }
                break;
            }
            default: {
                if (images.size() > 2) {
                    Intent intent = new Intent(context, ImageFullScreenActivity.class);
                    intent.putExtra("imageURL", ((ImageInfo) images.get(2)).getUrl());
                    context.startActivity(intent);
                }
                break;
            }
        }
    }
}
