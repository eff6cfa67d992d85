package unnamed;

import android.content.Context;

/**
 * Runs one context-bound action, selected by kind:
 * 18 starts the database layer again (DataSyncReceiver, when the app state is still not loaded
 * some time after it was started).
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 18:
                DatabaseInitializer.getInstance().initialize(context.getApplicationContext(), true);
                return;
            default:
                return;
        }
    }
}
