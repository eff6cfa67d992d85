/*
 * An immutable snapshot of a back gesture that holds touch position, progress, swipe edge and
 * frame time. It can be built from a platform BackEvent, from a c45 event or from raw values.
 * Every constructor ends in the five-argument one, which only stores the fields.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Build;
import android.window.BackEvent;

public final class BackEventCompat {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;
    public final long frameTimeMillis;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    @Override
    public final String toString() {
        return "BackEventCompat(touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge
                + ", frameTimeMillis=" + this.frameTimeMillis + ")";
    }

    public BackEventCompat(BackEvent backEvent) {
        // getFrameTimeMillis is called only on SDK 36 or newer; on older releases the frame time
        // is 0.
        this(backEvent.getTouchX(), backEvent.getTouchY(), backEvent.getProgress(), backEvent.getSwipeEdge(), Build.VERSION.SDK_INT >= 36 ? backEvent.getFrameTimeMillis() : 0L);
    }

    public BackEventCompat(c45 navigationEvent) {
        // The c45 fields map by position: c to touchX, d to touchY, b to progress, a to swipeEdge
        // and e to frame time.
        this(navigationEvent.c, navigationEvent.d, navigationEvent.b, navigationEvent.a, navigationEvent.e);
    }

    public BackEventCompat(float touchX, float touchY, float progress, int swipeEdge, long frameTimeMillis) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
        this.frameTimeMillis = frameTimeMillis;
    }

    // default-argument constructor: bit 0x10 of the mask selects the default frameTimeMillis
    public BackEventCompat(float touchX, float touchY, float progress, int swipeEdge, long frameTimeMillis, int mask, DefaultConstructorMarker marker) {
        this(touchX, touchY, progress, swipeEdge, (mask & 16) != 0 ? 0L : frameTimeMillis);
    }

    public BackEventCompat(float touchX, float touchY, float progress, int swipeEdge) {
        // Passing mask 16 makes the default-argument constructor drop the 0L placeholder and use
        // the default frame time, which is also 0.
        this(touchX, touchY, progress, swipeEdge, 0L, 16, null);
    }
}
