package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * Alert level 0 written to the band's alert level characteristic (0x2a06): ends the vibration or
 * light alert under way. Tasks put one first, to clear an earlier alert, and one last.
 */
public class SpecialStep extends BasePacket {

    public SpecialStep() {
        super(BleUuids.uuid2a06, new byte[]{0});
    }

    public static SpecialStep create(UserPreferences preferences) {
        return new SpecialStep();
    }

    /** Clears any alert left before a task starts. */
    public static SpecialStep begin(UserPreferences preferences) {
        return create(preferences);
    }

    /** Ends the alert at the end of a task. */
    public static SpecialStep end(UserPreferences preferences) {
        return create(preferences);
    }


}
