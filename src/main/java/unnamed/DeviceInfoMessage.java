package unnamed;

import com.garmin.fit.DeviceInfoMesg;

/** The FIT device info message of an exported workout. */
public class DeviceInfoMessage extends DeviceInfoMesg {
    public void setValue(int fieldNum, Object value) {
        setFieldValue(fieldNum, value);
    }
}
