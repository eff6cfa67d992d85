/*
 * Passes a Paint and DrawStyle to ParcelFileDescriptorAdapter and adds no behavior.
 */
package unnamed;

import android.graphics.Paint;

public class PaintRenderer extends ParcelFileDescriptorAdapter {
    public PaintRenderer(final Paint paint, final DrawStyle style) {
        super(paint, style);
    }
}
