package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * A point in time as the band exchanges it: the calendar a sync starts from or has reached, with
 * the sample interval and the time zone byte sent with it. Time zone bytes count quarter hours
 * east of UTC.
 */
public final class SyncTimeRange {

    private static final int QUARTER_HOUR = 15 * 60 * 1000;

    public final Calendar calendar;
    /** Minutes between the samples asked for. */
    public byte interval = 1;
    public byte timezoneOffset;
    /** Failed attempts so far for the sync this time belongs to. */
    public int fails;

    public SyncTimeRange(Context context, long timeMillis) {
        this.calendar = Calendar.getInstance();
        this.calendar.setTimeInMillis(timeMillis);
        this.timezoneOffset = getTimeZoneByte(context, this.calendar);
    }

    /** A copy of other, with its own calendar. */
    public SyncTimeRange(SyncTimeRange other) {
        this.calendar = (Calendar) other.calendar.clone();
        this.interval = other.interval;
        this.timezoneOffset = other.timezoneOffset;
        this.fails = other.fails;
    }

    /**
     * The date and time as the band sends them, in the zone given by timezone (quarter hours east
     * of UTC); the phone's own zone when the byte is out of range.
     */
    public SyncTimeRange(Context context, int year, byte month, byte day, byte hour, byte minute, byte second, byte timezone, int fails) {
        TimeZone zone = timezone >= -48 && timezone <= 56
                ? new SimpleTimeZone(timezone * QUARTER_HOUR, "band") : TimeZone.getDefault();
        Calendar bandCalendar = Calendar.getInstance(zone);
        bandCalendar.clear();
        bandCalendar.set(year, month - 1, day, hour, minute, second);
        this.calendar = Calendar.getInstance();
        this.calendar.setTimeInMillis(bandCalendar.getTimeInMillis());
        this.timezoneOffset = timezone;
        this.fails = fails;
    }

    public long getTimeMillis() {
        return calendar.getTimeInMillis();
    }

    public void setTime(long timeMillis) {
        calendar.setTimeInMillis(timeMillis);
    }

    /** Moves the time by amount of the Calendar field given. */
    public void add(int field, int amount) {
        calendar.add(field, amount);
    }

    /** Zone offset at calendar's instant, daylight saving included, in quarter hours. */
    public static byte getTimeZoneByte(Context context, Calendar calendar) {
        TimeZone zone = calendar.getTimeZone();
        return (byte) (zone.getOffset(calendar.getTimeInMillis()) / QUARTER_HOUR);
    }

    /**
     * Zone byte for bands that get daylight saving as a flag of its own: then the byte leaves
     * daylight saving out.
     */
    public static byte getTimeZoneByte(UserPreferences preferences, Calendar calendar) {
        TimeZone zone = calendar.getTimeZone();
        if (isDstEnabled(preferences)) {
            return (byte) (zone.getRawOffset() / QUARTER_HOUR);
        }
        return (byte) (zone.getOffset(calendar.getTimeInMillis()) / QUARTER_HOUR);
    }

    /** True when the phone's zone observes daylight saving, which is then sent on its own. */
    public static boolean isDstEnabled(UserPreferences preferences) {
        return TimeZone.getDefault().useDaylightTime();
    }

    /**
     * The band counts its clock in the phone's local wall time; this turns such a time into the
     * phone's epoch time.
     */
    public static long toLocalTime(Context context, long bandMillis) {
        return bandMillis - TimeZone.getDefault().getOffset(bandMillis);
    }
}
