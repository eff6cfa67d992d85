package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * Holds the band manager that a delayed step of the band's connection was queued for; the shared
 * dispatchers read it back from manager.
 */
public final class WorkoutState {
    public final BLEManager manager;

    public WorkoutState(BLEManager manager) {
        this.manager = manager;
    }
}
