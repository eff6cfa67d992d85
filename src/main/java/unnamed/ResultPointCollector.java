/*
 * Collects the candidate points that a ZXing reader reports while decoding, and wraps luminance
 * data in a bitmap that the reader can decode.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;

public class ResultPointCollector implements ResultPointCallback {
    public final ArrayList points = new ArrayList<>();
    public final Reader reader;

    @Override
    public final void foundPossibleResultPoint(ResultPoint resultPoint) {
        // Points are appended in the order the reader reports them.
        this.points.add(resultPoint);
    }

    public ResultPointCollector(Reader reader) {
        this.reader = reader;
    }

    public BinaryBitmap toBinaryBitmap(PlanarYUVLuminanceSource luminance) {
        // The hybrid binarizer turns the luminance source into black and white for decoding.
        return new BinaryBitmap(new HybridBinarizer(luminance));
    }
}
