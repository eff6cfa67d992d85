package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** Tells the app's screens that the band's stored data changed, so they read it again. */
public final class DatabaseState {
    private final BLEManager manager;

    public DatabaseState(BLEManager manager) {
        this.manager = manager;
    }

    /** Sent once a day's sleep data is stored: the sleep screens reload. */
    public void notifyChanged() {
        CommonHelper.sendAction(manager.context, "com.mc.miband.uiSleepRefresh");
    }
}
