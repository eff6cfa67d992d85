package unnamed;

import com.garmin.fit.DateTime;
import com.garmin.fit.Event;
import com.garmin.fit.EventType;
import com.garmin.fit.SessionMesg;

/** The FIT session message (the workout's summary) of an exported workout. */
public class SessionMessage extends SessionMesg {
    /** The summary closes the session. */
    public void initEvent() {
        setEvent(Event.SESSION);
        setEventType(EventType.STOP);
    }

    public void setTimestamp(TimeStamp timeStamp) {
        setTimestamp(new DateTime(timeStamp.seconds));
    }

    public void setStartTime(TimeStamp timeStamp) {
        setStartTime(new DateTime(timeStamp.seconds));
    }
}
