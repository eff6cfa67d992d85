package unnamed;

import android.content.Context;

/**
 * A range of steps data waiting to be loaded (from start to end, in ms), with the context to load
 * it in; the dialog's OK (DialogClickHandler4 kind 4) loads it.
 */
public final class PendingItem implements ItemSource {
    public final Context context;
    public final long start;
    public final long end;

    public PendingItem(Context context, long start, long end) {
        this.context = context;
        this.start = start;
        this.end = end;
    }
}
