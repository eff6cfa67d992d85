package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;


import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Clock reads, calendars for a time of day, list access from the end and small label builders.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    // ---- Clock -------------------------------------------------------------------------------

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return now();
    }

    public static long currentTimeMillis() {
        return now();
    }

    public static long currentMillis() {
        return now();
    }

    public static long nowMs() {
        return now();
    }



    public static long nowMillis() {
        return now();
    }

    /** Latest timestamp a sample may carry: now (samples from the future are not kept). */
    public static long maxTimestamp() {
        return now();
    }

    public static long getTodayStart() {
        return CommonHelper.today();
    }

    public static long startOfToday() {
        return CommonHelper.today();
    }

    public static long normalizeTimestamp(long millis) {
        return CommonHelper.roundTime(millis);
    }

    /** Today with two fields set (e.g. HOUR_OF_DAY and MINUTE), seconds and milliseconds cleared. */
    public static GregorianCalendar calendarWith(int field1, int value1, int field2, int value2) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(field1, value1);
        calendar.set(field2, value2);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }



    // ---- Lists (1 is the last element) -------------------------------------------------------

    public static Object getFromEnd(int fromEnd, List list) {
        return ListUtils.getFromEnd(fromEnd, list);
    }

    public static Object elementAt(int fromEnd, List list) {
        return ListUtils.getFromEnd(fromEnd, list);
    }

    public static Object elementFromEnd(int fromEnd, List list) {
        return ListUtils.getFromEnd(fromEnd, list);
    }

    public static Object listItemAt(int fromEnd, List list) {
        return ListUtils.getFromEnd(fromEnd, list);
    }

    public static Object getItemAt(int fromEnd, List list) {
        return ListUtils.getFromEnd(fromEnd, list);
    }

    // ---- Views -------------------------------------------------------------------------------

    /** Shows value in view and returns the next view (id) of row, so rows fill in a chain. */
    public static View bindStatView(int value, TextView view, View row, int nextId) {
        view.setText(String.valueOf(value));
        return row.findViewById(nextId);
    }



    // ---- Strings and bundles -----------------------------------------------------------------

    public static StringBuilder startLabel(int value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder formatDayOfMonth(int day) {
        return new StringBuilder().append(day);
    }

    /** sb, value, separator and the string resource, as text. */
    public static String appendWithString(int value, int resId, Context context, String separator, StringBuilder sb) {
        return sb.append(value).append(separator).append(context.getString(resId)).toString();
    }




    /** Two string resources joined by separator, appended to sb. */
    public static String join(int firstRes, int secondRes, Context context, String separator, StringBuilder sb) {
        return ListUtils.joinStrings(firstRes, secondRes, context, separator, sb);
    }

    /** text, separator and the string resource. */
    public static String formatResource(Context context, int resId, String text, String separator) {
        return text + separator + context.getString(resId);
    }

    /** first, a, second, b: e.g. ("", bandId, "_", version). */
    public static String joinNumbers(int a, int b, String first, String second) {
        return first + a + second + b;
    }

    public static String combine(String a, String b) {
        return a + b;
    }

    public static String concat(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Puts column under name and returns an empty set of the given capacity for the next table part. */
    @SuppressWarnings("unchecked")
    public static HashSet putColumnAndCreateSet(HashMap map, String name, Object column, int capacity) {
        map.put(name, column);
        return new HashSet(capacity);
    }
}
