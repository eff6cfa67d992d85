/*
 * Cache size estimator for a Drawable that counts 4 bytes per pixel of its intrinsic size and has
 * nothing to release on recycle.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableSizeOf extends SizeOfBase {
    @Override
    public final int getSizeInBytes() {
        Drawable drawable = this.drawable;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Drawables report -1 when they have no intrinsic size, so the result is clamped to at
        // least 1. For example, 100x50 gives 20000 and -1x50 gives 1.
        return Math.max(1, width * height * 4);
    }

    @Override
    public final Class getType() {
        Class type = this.drawable.getClass();
        return type;
    }

    @Override
    public final void recycle() {
    }

    public DrawableSizeOf(Drawable drawable) {
        super(drawable);
    }
}
