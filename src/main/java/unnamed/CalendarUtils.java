package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarUtils {

    private CalendarUtils() {
    }

    /** The current moment with two calendar fields set, e.g. (HOUR_OF_DAY, 23, MINUTE, 59). */
    public static Calendar withFields(int field1, int value1, int field2, int value2) {
        Calendar calendar = new GregorianCalendar();
        calendar.set(field1, value1);
        calendar.set(field2, value2);
        return calendar;
    }
}
