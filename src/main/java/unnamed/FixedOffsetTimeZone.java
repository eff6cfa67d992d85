/*
 * A TimeZone whose offset never varies: every getOffset call returns rawOffset whatever the date,
 * and daylight time is neither used nor in effect.
 */
package unnamed;

import java.time.ZoneId;
import java.util.TimeZone;

import java.util.Date;
import java.util.TimeZone;

public final class FixedOffsetTimeZone
extends TimeZone {
    public int rawOffset;

    /**
     * All six date fields are ignored. With rawOffset 3600000, any date gives one hour ahead of
     * UTC.
     */
    public final int getOffset(int n, int n2, int n3, int n4, int n5, int n6) {
        return this.rawOffset;
    }

    public final int getRawOffset() {
        return this.rawOffset;
    }

    public final boolean inDaylightTime(Date date) {
        return false;
    }

    public final void setRawOffset(int n) {
        this.rawOffset = n;
    }

    /**
     * The java.time zone of this zone (java.util.TimeZone converts it).
     */
    public ZoneId toZoneId_2() {
        return toZoneId();
    }

    public final boolean useDaylightTime() {
        return false;
    }
}
