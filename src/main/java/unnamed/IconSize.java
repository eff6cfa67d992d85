package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.mc.miband1.model.NotificationData;

import java.io.InputStream;

/**
 * The picture format of a band's screen: the size a picture is drawn at, and the encoding that
 * turns a picture into the bytes sent to the band (16-bit RGB565 pixels, row by row, little
 * endian). value is the size the app previews such pictures at, 0 when none is known.
 */
public class IconSize {
    public final int width;
    public final int height;
    public final int value;

    public IconSize(int width, int height, int value) {
        this.width = width;
        this.height = height;
        this.value = value;
    }

    /**
     * Encodes bitmap. An unprocessed bitmap is first scaled to the screen size. The bitmap is
     * recycled afterwards unless keepBitmap is set. Null for a null bitmap.
     */
    public byte[] encode(Context context, Bitmap bitmap, boolean processed, boolean keepBitmap) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap scaled = processed && bitmap.getWidth() == width && bitmap.getHeight() == height
                ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] out = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int rgb565 = ((Color.red(p) >> 3) << 11) | ((Color.green(p) >> 2) << 5) | (Color.blue(p) >> 3);
            out[2 * i] = (byte) rgb565;
            out[2 * i + 1] = (byte) (rgb565 >> 8);
        }
        if (scaled != bitmap) {
            scaled.recycle();
        }
        if (!keepBitmap) {
            bitmap.recycle();
        }
        return out;
    }

    public byte[] encodeBitmap(Context context, Bitmap bitmap, boolean processed, boolean keepBitmap) {
        return encode(context, bitmap, processed, keepBitmap);
    }

    /** Reads the picture at uri and encodes it; null when it cannot be read. */
    public byte[] decryptFile(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return encode(context, BitmapFactory.decodeStream(in), false, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Draws the notification's title and text, white on black, and encodes the picture. */
    public byte[] encodeNotification(Context context, NotificationData data) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        int margin = Math.max(2, width / 20);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(10f, height / 12f));
        String title = data.getTitle() == null ? "" : data.getTitle();
        String text = data.getText() == null ? "" : data.getText();
        String content = TextUtils.isEmpty(title) ? text : (TextUtils.isEmpty(text) ? title : title + "\n" + text);
        StaticLayout layout = new StaticLayout(content, paint, width - 2 * margin, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        canvas.save();
        canvas.translate(margin, margin);
        canvas.clipRect(0, 0, width - 2 * margin, height - 2 * margin);
        layout.draw(canvas);
        canvas.restore();
        return encode(context, bitmap, true, false);
    }
}
