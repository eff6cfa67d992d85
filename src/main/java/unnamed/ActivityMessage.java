package unnamed;

import com.garmin.fit.Activity;
import com.garmin.fit.ActivityMesg;
import com.garmin.fit.DateTime;
import com.garmin.fit.Event;
import com.garmin.fit.EventType;

/** The FIT activity message that closes an exported workout file. */
public class ActivityMessage extends ActivityMesg {
    public void initEvent() {
        setEvent(Event.ACTIVITY);
        setEventType(EventType.STOP);
    }

    /** The workout was recorded by hand, not by a FIT device. */
    public void initType() {
        setType(Activity.MANUAL);
    }

    /** The file holds one session. */
    public void initSessionCount() {
        setNumSessions(1);
    }

    public void setTimestamp(TimeStamp timeStamp) {
        setTimestamp(new DateTime(timeStamp.seconds));
    }
}
