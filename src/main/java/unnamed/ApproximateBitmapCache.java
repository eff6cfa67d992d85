/*
 * Builds approximate tile bitmaps by cutting a square piece out of an available tile bitmap and
 * scaling it up to full tile size. register collects other tile modules and keeps the smallest of
 * their d() values, which this loader reports as its own d(); b() runs the superclass shutdown and
 * then empties that list. Its overrides name it "approximater", report TileLimits.MAX_LEVEL from
 * c() and hand out an ApproximationLoader as its worker.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApproximateBitmapCache extends zm4 {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public int minValue;

    /**
     * Returns null for zoom <= 0, for a piece narrower than one pixel, or for a recyclable
     * drawable that is no longer valid.
     */
    public static Bitmap getTileBitmap(BitmapDrawable drawable, long tileIndex, int zoom) {
        if (zoom <= 0) {
            return null;
        }
        int width = ((BitmapDrawable) drawable).getBitmap().getWidth();
        // The output is square with the source width as its side; a recycled bitmap is erased to
        // transparent because it may still hold earlier pixels.
        Bitmap bitmap = BitmapRecycler.INSTANCE.obtain(width, width);
        if (bitmap != null) {
            bitmap.setHasAlpha(true);
            bitmap.eraseColor(0);
        } else {
            bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        boolean drawn = true;
        RecyclableBitmap recyclableBitmap = drawable instanceof RecyclableBitmap ? (RecyclableBitmap) drawable : null;
        boolean z = drawable instanceof RecyclableBitmap;
        // The usage count is raised under the drawable's lock before it is read, and the finally
        // block releases it on every exit path.
        if (z && recyclableBitmap != null) {
            synchronized (recyclableBitmap) {
                recyclableBitmap.usageCount++;
            }
        }
        try {
            if (!z || (recyclableBitmap != null && recyclableBitmap.isValid())) {
                // Example: width 256 and zoom 2 give a 64-pixel piece; with wm4.b and wm4.c values
                // 9 and 6 the offsets are (9 % 4) * 64 = 64 and (6 % 4) * 64 = 128, so rect
                // (64,128)-(128,192) is drawn scaled onto 256x256.
                int i = width >> zoom;
                if (i != 0) {
                    int tileX = wm4.b(tileIndex);
                    int tileY = wm4.c(tileIndex);
                    int i2 = 1 << zoom;
                    int i3 = (tileX % i2) * i;
                    int i4 = (tileY % i2) * i;
                    Rect rect = new Rect(i3, i4, i3 + i, i4 + i);
                    canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), rect, new Rect(0, 0, width, width), null);
                } else {
                    drawn = false;
                }
            } else {
                drawn = false;
            }
            return drawn ? bitmap : null;
        } finally {
            if (drawable instanceof RecyclableBitmap) {
                recyclableBitmap.release();
            }
        }
    }

    public ApproximateBitmapCache(int i, int i2) {
        super(i, i2);
    }

    @Override // unnamed.zm4
    public final int c() {
        return TileLimits.MAX_LEVEL;
    }

    @Override // unnamed.zm4
    public final String e() {
        return "approximater";
    }

    @Override // unnamed.zm4
    public final zm4.a f() {
        return new ApproximationLoader(this);
    }

    @Override // unnamed.zm4
    public final boolean g() {
        return false;
    }

    @Override // unnamed.zm4
    public final void j(TileSourceInfo source) {
    }

    /**
     * Takes the loader thread count and queue size from the TileSettings instance.
     */
    public ApproximateBitmapCache() {
        this(((TileSettingsImpl) TileSettings.getInstance()).loaderThreads, ((TileSettingsImpl) TileSettings.getInstance()).loaderQueueSize);
    }

    /**
     * Recomputes the minimum over all registered modules on each call, seeding it with the first
     * module's d().
     */
    public final void register(TileModule tileModule) {
        this.listeners.add(tileModule);
        this.minValue = 0;
        Iterator it = this.listeners.iterator();
        boolean z = true;
        while (it.hasNext()) {
            int iD = ((zm4) it.next()).d();
            if (z) {
                this.minValue = iD;
                z = false;
            } else {
                this.minValue = Math.min(this.minValue, iD);
            }
        }
    }

    @Override // unnamed.zm4
    public final int d() {
        return this.minValue;
    }

    @Override // unnamed.zm4
    public final void b() {
        super.b();
        this.listeners.clear();
    }
}
