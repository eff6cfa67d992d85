package unnamed;

import android.content.Context;

/**
 * Puts the ringer (or do-not-disturb) back as it was before a call silenced it. Kind 0 is the 90 s
 * silence timeout, kind 1 the 2 s restore after a call.
 */
public final class RingerRestoreTask implements Runnable {
    public final CallManager manager;
    public final Context context;
    public final int kind;

    public RingerRestoreTask(CallManager manager, Context context, int kind) {
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            case 1:
                this.manager.restoreRingerIfNeeded(this.context);
                return;
            default:
                // No other kind is created.
                return;
        }
    }
}
