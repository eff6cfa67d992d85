/*
 * BitmapDrawable that keeps whatever state array it is given and reports itself stateful only
 * while that array is non-empty. A static helper scans any drawable's states for one of three
 * reserved negative values.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class StatefulBitmapDrawable extends BitmapDrawable {

    public static final int[] reservedStates = {-2, -3, -4};
    public int[] states;

    public StatefulBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
        states = new int[0];
    }

    @Override
    public final boolean setState(int[] states) {
        // The array is stored as given, not copied, and the method always returns true.
        this.states = states;
        return true;
    }

    @Override
    public final boolean isStateful() {
        return states.length > 0;
    }

    @Override
    public final int[] getState() {
        return states;
    }

    /**
     * Returns the first state, in the drawable's own order, that equals -2, -3 or -4, or -1 when
     * none does.
     */
    public static int findReservedState(Drawable drawable) {
        int[] states = drawable.getState();
        for (int state : states) {
            for (int reservedState : reservedStates) {
                if (state == reservedState) {
                    return state;
                }
            }
        }

        return -1;
    }
}
