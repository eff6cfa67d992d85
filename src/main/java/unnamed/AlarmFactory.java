package unnamed;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.Reminder;

/** The band's reminder feature (id 18): reminders stored on the band, by id. */
public class AlarmFactory extends BandCommand2 {

    public AlarmFactory(BLEManager bleManager) {
        super(bleManager);
    }

    /** Not in this build: the band's delete layout for this feature is unknown, so no payload is built (null). */
    public static byte[] encodeDelete(long id) {
        return null;
    }

    /** Not in this build: the band's reminder layout for this feature is unknown, so no payload is built (null). */
    public byte[] encodeReminder(Reminder reminder) {
        return null;
    }
}
