package unnamed;

import java.util.Calendar;
import java.util.SimpleTimeZone;

/**
 * A date and time as the band sends it: year, month (1-12), day, hour, minute, second and the time
 * zone offset in quarters of an hour.
 */
public final class SyncRecord {
    public final int year;
    public final byte month;
    public final byte day;
    public final byte hour;
    public final byte minute;
    public final byte second;
    public final byte timezone;

    public SyncRecord(int year, byte month, byte day, byte hour, byte minute, byte second, byte timezone) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.timezone = timezone;
    }

    /**
     * The moment as a calendar. With useTimezone the fields are read in the band's own offset;
     * otherwise in the phone's time zone.
     */
    public final Calendar toCalendar(boolean useTimezone) {
        Calendar calendar = useTimezone
                ? Calendar.getInstance(new SimpleTimeZone(timezone * 15 * 60 * 1000, "band"))
                : Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar;
    }
}
