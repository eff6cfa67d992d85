/*
 * Immutable value holding a gesture's swipe edge, progress, touch position and frame time. equals,
 * hashCode and toString use all five. Only the five-argument constructor assigns fields. The
 * shorter constructors pass a mask to the masked constructor, which swaps each flagged argument
 * for its default. The defaults are 0 for progress, touch coordinates and time, and 2 for swipe
 * edge.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * State of a navigation gesture: swipe edge, progress, touch position and frame time.
 */
public final class NavigationEvent {
    public final int swipeEdge;
    public final float progress;
    public final float touchX;
    public final float touchY;
    public final long frameTimeMillis;

    static {
        new Companion(null);
    }

    // Each set bit of defaultMask replaces the matching argument with its default value.
    public NavigationEvent(int swipeEdge, float progress, float touchX, float touchY, long frameTimeMillis, int defaultMask, DefaultConstructorMarker marker) {
        this((defaultMask & 1) != 0 ? 2 : swipeEdge, (defaultMask & 2) != 0 ? 0.0f : progress, (defaultMask & 4) != 0 ? 0.0f : touchX, (defaultMask & 8) != 0 ? 0.0f : touchY, (defaultMask & 0x10) != 0 ? 0L : frameTimeMillis);
    }

    /**
     * Floats are compared with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f. This
     * is the same distinction floatToIntBits makes for touchX in hashCode.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || NavigationEvent.class != o.getClass()) {
            return false;
        }
        NavigationEvent navigationEvent = (NavigationEvent) o;
        if (Float.compare(this.touchX, navigationEvent.touchX) == 0 && Float.compare(this.touchY, navigationEvent.touchY) == 0 && Float.compare(this.progress, navigationEvent.progress) == 0) {
            if (this.swipeEdge != navigationEvent.swipeEdge) {
                return false;
            }
            return this.frameTimeMillis == navigationEvent.frameTimeMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds touchX, touchY, progress and swipeEdge with multiplier 31, then adds the time
        // folded to an int by XOR of its two halves.
        int hash = Float.floatToIntBits(this.touchX) * 31;
        hash = HashCodes.addFloat(this.touchY, hash, 31);
        hash = (HashCodes.addFloat(this.progress, hash, 31) + this.swipeEdge) * 31;
        long frameTime = this.frameTimeMillis;
        // Example: 0x100000001 XOR 1 is 0x100000000, which becomes 0 when cast to int.
        return hash + (int) (frameTime ^ frameTime >>> 32);
    }

    @Override
    public final String toString() {
        return "NavigationEvent(touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + ", frameTimeMillis=" + this.frameTimeMillis + ")";
    }

    public NavigationEvent(int swipeEdge) {
        // Mask 30 is 2+4+8+16, so only swipeEdge is kept.
        this(swipeEdge, 0.0f, 0.0f, 0.0f, 0L, 30, null);
    }

    public NavigationEvent(int swipeEdge, float progress) {
        // Mask 28 is 4+8+16, so swipeEdge and progress are kept.
        this(swipeEdge, progress, 0.0f, 0.0f, 0L, 28, null);
    }

    public NavigationEvent(int swipeEdge, float progress, float touchX) {
        this(swipeEdge, progress, touchX, 0.0f, 0L, 24, null);
    }

    public NavigationEvent(int swipeEdge, float progress, float touchX, float touchY) {
        this(swipeEdge, progress, touchX, touchY, 0L, 16, null);
    }

    public NavigationEvent(int swipeEdge, float progress, float touchX, float touchY, long frameTimeMillis) {
        this.swipeEdge = swipeEdge;
        this.progress = progress;
        this.touchX = touchX;
        this.touchY = touchY;
        this.frameTimeMillis = frameTimeMillis;
    }

    public NavigationEvent() {
        // Mask 31 sets the swipe-edge bit, so the edge becomes 2, not the 0 passed here.
        this(0, 0.0f, 0.0f, 0.0f, 0L, 31, null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
