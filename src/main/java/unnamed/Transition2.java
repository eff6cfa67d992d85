package unnamed;

import android.graphics.Rect;

public final class Transition2 {

    /** Gives the rect a transition starts from. */
    public abstract static class RectCallback {
        public abstract Rect getRect();
    }
}
