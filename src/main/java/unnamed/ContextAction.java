package unnamed;

import android.content.Context;

/**
 * Holds the context that a deferred action runs in; the shared dispatchers read it back from context.
 */
public final class ContextAction {
    public final Context context;

    public ContextAction(Context context) {
        this.context = context;
    }
}
