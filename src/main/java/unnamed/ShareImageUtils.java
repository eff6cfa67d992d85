package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

/**
 * Helpers for a view drawn into a picture to share: the picture's width, the look of the view in
 * it, and the hand-over of the result.
 */
public final class ShareImageUtils {
    private ShareImageUtils() {
    }

    /** Gives the view the app's background and its info texts the primary text colour. */
    public static void applyShareStyle(Context context, ViewGroup root, TextView[] infoViews) {
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
        int textColor = ContextCompat.getColor(context, R.color.primaryTextColor);
        for (TextView textView : infoViews) {
            textView.setTextColor(textColor);
        }
    }

    /** The width of the shared picture: the screen's width. */
    public static int getImageWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static void deliverBitmap(ImageCallback callback, Bitmap bitmap) {
        callback.onResult(bitmap);
    }
}
