/*
 * Hands the transition a fixed Rect: getRect returns the instance given to the constructor on
 * every call.
 */
package unnamed;

import android.graphics.Rect;

public final class RectProvider extends Transition2.RectCallback {
    public final Rect rect;

    public RectProvider(Rect rect) {
        super();
        this.rect = rect;
    }

    @Override
    public final Rect getRect() {
        return this.rect;
    }
}
