package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * Writes the disconnection alert setting (kind 0: just turned off, 1: just turned on) to the band
 * through its protocol's applyPreferences, as the device handler does.
 */
public final class StatusRunnable implements Runnable {
    public final BandActionReceiver receiver;
    public final UserPreferences preferences;
    public final int kind;

    public StatusRunnable(BandActionReceiver receiver, UserPreferences preferences, int kind) {
        this.receiver = receiver;
        this.preferences = preferences;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (receiver.service.bleManager == null || receiver.service.bleManager.currentTask == null) {
            return;
        }
        receiver.service.bleManager.currentTask.applyPreferences(preferences);
    }
}
