package unnamed;

import java.util.ArrayList;

/**
 * The status the band reports: its do-not-disturb mode and the on/off state of each alarm slot.
 */
public class BandStatus {
    public int dndMode;
    public ArrayList<AlarmState> alarms = new ArrayList<>();

    /** One alarm slot of the band: its index and whether the band has it switched on. */
    public static class AlarmState {
        public final int index;
        public final boolean enabled;

        public AlarmState(int index, boolean enabled) {
            this.index = index;
            this.enabled = enabled;
        }
    }
}
