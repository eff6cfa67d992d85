package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** Restarts the link when the band's command queue is stuck (it has a backlog and no worker runs). */
public final class AlarmSync {

    public static final AlarmSync INSTANCE = new AlarmSync();

    /** Delay before the new connection attempt, so the old link is closed first. */
    private static final long RESTART_DELAY = 5000L;

    private AlarmSync() {
    }

    /** Drops the link and runs reconnect after RESTART_DELAY (a pending one is replaced). */
    public void restart(BLEManager manager, Runnable reconnect) {
        manager.handler.removeCallbacks(reconnect);
        manager.disconnect(false);
        manager.handler.postDelayed(reconnect, RESTART_DELAY);
    }
}
