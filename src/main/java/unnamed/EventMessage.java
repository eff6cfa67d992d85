package unnamed;

import com.garmin.fit.Event;
import com.garmin.fit.EventMesg;
import com.garmin.fit.EventType;

/** A FIT event message (timer start, stop, stop all) of an exported workout. */
public class EventMessage extends EventMesg {
    /** The FIT value of the event at a 1-based position of the SDK's event list (1: timer). */
    public static short toEvent(int position) {
        return Event.values()[position - 1].getValue();
    }

    /** The FIT value of the event type at a 1-based position of the SDK's list (1: start, 2: stop, 5: stop all). */
    public static short toEventType(int position) {
        return EventType.values()[position - 1].getValue();
    }

    public void setValue(int fieldNum, Object value) {
        setFieldValue(fieldNum, value);
    }
}
