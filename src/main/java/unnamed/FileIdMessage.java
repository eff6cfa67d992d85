package unnamed;

import com.garmin.fit.File;
import com.garmin.fit.FileIdMesg;

/** The FIT file id message of an exported workout. */
public class FileIdMessage extends FileIdMesg {
    /** The file holds an activity. */
    public void initType() {
        setType(File.ACTIVITY);
    }

    public void setValue(int fieldNum, Object value) {
        setFieldValue(fieldNum, value);
    }
}
