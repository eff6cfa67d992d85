package unnamed;

import android.graphics.drawable.Drawable;

/** A held drawable whose size in memory and type a subclass gives. */
public abstract class SizeOfBase {
    public final Drawable drawable;

    public SizeOfBase(Drawable drawable) {
        this.drawable = drawable;
    }

    public abstract int getSizeInBytes();

    public abstract Class getType();

    public abstract void recycle();
}
