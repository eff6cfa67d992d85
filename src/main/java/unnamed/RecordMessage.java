package unnamed;

import com.garmin.fit.DateTime;
import com.garmin.fit.RecordMesg;

/** A FIT record message (one sample: time, position, heart rate, distance...) of an exported workout. */
public class RecordMessage extends RecordMesg {
    public void setTimestamp(TimeStamp timeStamp) {
        setTimestamp(new DateTime(timeStamp.seconds));
    }

    /** Latitude in semicircles. */
    public void setLatitude(int semicircles) {
        setPositionLat(semicircles);
    }

    /** Longitude in semicircles. */
    public void setLongitude(int semicircles) {
        setPositionLong(semicircles);
    }

    public void setValue(int fieldNum, Object value) {
        setFieldValue(fieldNum, value);
    }
}
