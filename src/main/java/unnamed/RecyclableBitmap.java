/*
 * Bitmap drawable guarded by its own monitor: endUsing lowers usageCount and throws once it drops
 * below zero, and acquireBitmap hands out the bitmap only while the count is zero, marking it
 * released so isAvailable turns false.
 */
package unnamed;

import android.graphics.Bitmap;

public class RecyclableBitmap
extends StatefulBitmapDrawable {
    public boolean released = false;
    public int usageCount = 0;

    public RecyclableBitmap(Bitmap bitmap) {
        super(bitmap);
    }

    public final void endUsing() {
        synchronized (this) {
            --this.usageCount;
            // The count is already decremented when the exception is thrown, so it stays negative.
            if (this.usageCount >= 0) {
                return;
            }
            IllegalStateException illegalStateException = new IllegalStateException("Unbalanced endUsingDrawable() called.");
            throw illegalStateException;
        }
    }

    public final boolean isAvailable() {
        synchronized (this) {
            return this.released ^ true;
        }
    }

    public final Bitmap acquireBitmap() {
        Bitmap bitmap;
        synchronized (this) {
            if (this.usageCount != 0) {
                return null;
            }
            this.released = true;
            bitmap = this.getBitmap();
        }
        return bitmap;
    }
}
