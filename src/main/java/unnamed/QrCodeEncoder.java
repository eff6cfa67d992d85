/*
 * Encodes the text into a module matrix with zxing at its natural size and no built-in margin,
 * then paints each dark module itself onto a size-by-size bitmap filled with the background
 * colour. Module size follows from the bitmap size, the scale and the module count including the
 * quiet zone, and rowColor shades each row between the foreground and gradient colours. A given
 * logo is drawn over the centre and raises error correction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Renders a QrCodeBuilder to a square bitmap with zxing's QR writer.
 */
public final class QrCodeEncoder {

    /** The rendered code. */
    public static final class Result {
        /**
         * Null when the text is empty or the size is not positive.
         */
        public final Bitmap bitmap;

        public Result(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private QrCodeEncoder() {
    }

    public static Result encode(QrCodeBuilder builder) throws WriterException {
        if (builder.text == null || builder.text.isEmpty() || builder.size <= 0) {
            return new Result(null);
        }
        // Without options the defaults of QrCodeOptions are used.
        QrCodeOptions options = builder.options != null ? builder.options : new QrCodeOptions();
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        // A logo covers part of the code, so it needs the highest error correction.
        boolean hasLogo = builder.logo != null && builder.logo.bitmap != null;
        hints.put(EncodeHintType.ERROR_CORRECTION, hasLogo ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        // Width and height 0 ask zxing for one pixel per module, so the matrix width is the module
        // count.
        BitMatrix matrix = new QRCodeWriter().encode(builder.text, BarcodeFormat.QR_CODE, 0, 0, hints);

        int modules = matrix.getWidth() + 2 * Math.max(0, builder.margin);
        // Scale is clamped into (0, 1]; zero or negative means full size.
        float scale = builder.scale > 0 ? Math.min(builder.scale, 1.0f) : 1.0f;
        float moduleSize = builder.size * scale / modules;
        // Example: 25 modules, margin 4, size 330, scale 0.5 give modules 33, moduleSize 5 and
        // offset 82.5 + 20 = 102.5, so the code spans 102.5 to 227.5, centred.
        float offset = (builder.size - moduleSize * modules) / 2 + Math.max(0, builder.margin) * moduleSize;

        Bitmap bitmap = Bitmap.createBitmap(builder.size, builder.size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(options.backgroundColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        int rows = matrix.getHeight();
        for (int y = 0; y < rows; y++) {
            paint.setColor(rowColor(options, y, rows));
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (!matrix.get(x, y)) {
                    continue;
                }
                float left = offset + x * moduleSize;
                float top = offset + y * moduleSize;
                // Rounded modules are circles of diameter moduleSize inside each cell.
                if (options.rounded) {
                    canvas.drawCircle(left + moduleSize / 2, top + moduleSize / 2, moduleSize / 2, paint);
                } else {
                    canvas.drawRect(left, top, left + moduleSize, top + moduleSize, paint);
                }
            }
        }

        if (hasLogo) {
            // The logo takes at most a fifth of the code's side, centred.
            float logoSize = moduleSize * matrix.getWidth() / 5;
            // The bitmap centre is also the code's centre, as offset pads both sides equally.
            float centre = builder.size / 2.0f;
            canvas.drawBitmap(builder.logo.bitmap, null,
                    new RectF(centre - logoSize / 2, centre - logoSize / 2, centre + logoSize / 2, centre + logoSize / 2), null);
        }
        return new Result(bitmap);
    }

    private static int rowColor(QrCodeOptions options, int row, int rows) {
        // A gradient equal to the foreground is a plain fill and one equal to the background would
        // fade the code away, so both use the foreground; a single row has no span to shade.
        if (options.gradientColor == options.foregroundColor || options.gradientColor == options.backgroundColor || rows <= 1) {
            return options.foregroundColor;
        }
        // t runs from 0 at the top row to 1 at the bottom; with 25 rows, row 12 gets t 0.5, each
        // channel halfway between the two colours.
        float t = (float) row / (rows - 1);
        int from = options.foregroundColor;
        int to = options.gradientColor;
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }
}
