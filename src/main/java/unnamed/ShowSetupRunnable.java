package unnamed;

import com.mc.miband1.ui.heartmonitor.HeartMonitorSettingsActivity;

/**
 * Posted by the heart monitor settings screen when it is opened from setup (kind 23). What the
 * setup shows is not shown by the caller, so running it does nothing.
 */
public final class ShowSetupRunnable implements Runnable {
    public final HeartMonitorSettingsActivity activity;
    public final int kind;

    public ShowSetupRunnable(HeartMonitorSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 23: not shown by the caller; nothing is done.
    }
}
