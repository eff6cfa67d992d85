package unnamed;

import java.util.GregorianCalendar;

/** The band's battery answer: level (percent), charging flag and charge status. */
public final class BatteryStatus {
    public int level;
    public int chargingFlag;
    /** 2 charging, 3 charged, 4 charger removed; 0 when the answer did not say. */
    public int status;

    /**
     * A date as the band writes it (the layout of the battery answer's last-charge time): year
     * (2 bytes, little-endian), month (1-12), day, hour, minute, second. Null when too short.
     */
    public static GregorianCalendar parseDate(byte[] data) {
        if (data == null || data.length < 7) {
            return null;
        }
        int year = CommonHelper.readUnsignedIntN(0, 2, data);
        return new GregorianCalendar(year, data[2] - 1, data[3], data[4], data[5], data[6]);
    }
}
