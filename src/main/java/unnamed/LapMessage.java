package unnamed;

import com.garmin.fit.DateTime;
import com.garmin.fit.Event;
import com.garmin.fit.EventType;
import com.garmin.fit.LapMesg;
import com.garmin.fit.LapTrigger;
import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;

/** The FIT lap message of an exported workout: the whole workout is one lap. */
public class LapMessage extends LapMesg {
    /** The lap closes with the workout. */
    public void initEvent() {
        setEvent(Event.LAP);
        setEventType(EventType.STOP);
    }

    /** The lap ends when the session ends. */
    public void initTrigger() {
        setLapTrigger(LapTrigger.SESSION_END);
    }

    public void initSubSport() {
        setSubSport(SubSport.GENERIC);
    }

    /** The FIT sport number (see WorkoutFitExporter.toFitSport). */
    public void setSport(int sport) {
        setSport(Sport.getByValue((short) sport));
    }

    /** Steps are written as strides, two steps each. */
    public void setTotalSteps(long steps) {
        setTotalStrides(steps / 2L);
    }

    public void setTimestamp(TimeStamp timeStamp) {
        setTimestamp(new DateTime(timeStamp.seconds));
    }

    public void setStartTime(TimeStamp timeStamp) {
        setStartTime(new DateTime(timeStamp.seconds));
    }
}
