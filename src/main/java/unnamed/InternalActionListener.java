package unnamed;

import android.content.Context;

/**
 * Holds the screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from context.
 */
public final class InternalActionListener {
    public final Context context;

    public InternalActionListener(Context context) {
        this.context = context;
    }
}
