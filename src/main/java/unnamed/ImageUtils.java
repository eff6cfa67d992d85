package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/** Image preparation for pictures sent to the band screen. */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Fits bitmap inside the screen of iconSize, keeping its aspect ratio, centred on a black
     * canvas of exactly the screen size, so that IconSize.encode can take it as processed. The
     * source bitmap is recycled when a new one is made.
     */
    public static Bitmap prepareBitmap(IconSize iconSize, Bitmap bitmap) {
        if (bitmap == null || iconSize.width <= 0 || iconSize.height <= 0) {
            return bitmap;
        }
        int width = iconSize.width;
        int height = iconSize.height;
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        int left = (width - scaledWidth) / 2;
        int top = (height - scaledHeight) / 2;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, null, new Rect(left, top, left + scaledWidth, top + scaledHeight), paint);
        bitmap.recycle();
        return result;
    }
}
