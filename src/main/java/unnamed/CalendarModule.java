package unnamed;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.Reminder;

/** The band's calendar feature (id 56): events sent from the app's reminders. */
public class CalendarModule extends BandCommand2 {

    public CalendarModule(BLEManager bleManager) {
        super(bleManager);
    }

    /** Not in this build: the band's event layout for this feature is unknown, so no payload is built (null). */
    public byte[] encodeEvent(Reminder reminder) {
        return null;
    }
}
