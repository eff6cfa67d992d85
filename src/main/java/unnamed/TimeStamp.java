/*
 * Holds a timestamp as whole seconds plus a fraction in [0, 1), counted from a fixed offset added
 * to the Java epoch. Instances can be built from a Date, from seconds, or from seconds and a
 * fraction, and they order by seconds first, then fraction. toString converts back to a Date by
 * adding the offset again.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public class TimeStamp implements Comparable {
    public long seconds = 0;

    public final double fraction;

    public TimeStamp(Date ntpTime) {
        // For example, a Date of 631065601500 ms gives 1500, so seconds is 1 and fraction is 0.5.
        long ntpTimeDate = (ntpTime.getTime() - 631065600000l); // epoch offset: 1989-12-31T00:00:00Z
        this.seconds = ntpTimeDate / 1000l;
        this.fraction = (double) (ntpTimeDate % 1000l) / 1000d;
    }

    /**
     * Creates a timestamp from whole seconds, with no fraction.
     */
    public TimeStamp(long ntpTime) {
        this.seconds = ntpTime;
        this.fraction = 0;
    }

    /**
     * Copy constructor.
     */
    public TimeStamp(TimeStamp timeStamp) {
        // Goes through the seconds-and-fraction constructor, which normalizes the fraction again;
        // for an in-range fraction this changes nothing.
        this(timeStamp.getSeconds(), new Double(timeStamp.fraction)
                .doubleValue());
    }

    public TimeStamp(long sec, double frac) {
        // Carries whole units from frac into seconds. For example, (10, 2.25) gives 12 and 0.25,
        // and (10, -0.25) gives 9 and 0.75.
        this.seconds = sec + (long) Math.floor(frac);
        this.fraction = frac - Math.floor(frac);
    }

    /** The FIT timestamp value: whole seconds since the offset. */
    public long getValue() {
        return this.seconds;
    }

    public Long getSeconds() {
        return new Long(this.seconds);
    }

    @Override
    public int compareTo(Object o) {
        TimeStamp other = (TimeStamp) o;

        // Equal seconds fall back to comparing fractions; otherwise the fraction is ignored.
        if (seconds == other.getSeconds().longValue()) {
            Double fraction2 = new Double(other.fraction);
            return Double.compare(fraction, fraction2);
        } else if (seconds > other.getSeconds())
            return 1;
        else
            return -1;
    }

    @Override
    public String toString() {
        // Rounds the fraction to whole milliseconds and restores the offset, the reverse of the
        // Date constructor.
        long msec = Math.round(fraction * 1000.0d);

        Date netDate = new Date(seconds * 1000l + msec + 631065600000l);
        return netDate.toString();
    }

    static {
        HashMap names = new HashMap();
        names.put(0x10000000l, "MIN");
    }
}
