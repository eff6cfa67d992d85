package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;

import com.mc.miband1.model.UserPreferences;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Small factories: one-condition queries, intent filters, version comparisons, string joins and
 * int-coded enum helpers.
 */
public final class QueryFactory {

    private QueryFactory() {
    }

    // ---- Queries opened with one condition, joined by AND to the next ------------------------

    private static QueryBuilder2 query(String field, String op, long value) {
        QueryBuilder2 qb = new QueryBuilder2();
        qb.addCondition(field, op, Long.toString(value));
        // The callers add their next condition straight after, so it comes joined by AND.
        qb.and();
        return qb;
    }

    /** field >= value. */
    public static QueryBuilder2 greaterOrEqual(long value, String field) {
        return query(field, ">=", value);
    }

    public static QueryBuilder2 atLeast(long value, String field) {
        return greaterOrEqual(value, field);
    }

    public static QueryBuilder2 since(long value, String field) {
        return greaterOrEqual(value, field);
    }

    public static QueryBuilder2 fromDate(long value, String field) {
        return greaterOrEqual(value, field);
    }



    /** field > value. */
    public static QueryBuilder2 greaterThan(long value, String field) {
        return query(field, ">", value);
    }



    /** field >= value, joined by AND to the next condition (WorkoutHelper adds its end straight after). */
    public static QueryBuilder2 startQuery(long value, String field) {
        return query(field, ">=", value);
    }

    /** field = value. */
    public static QueryBuilder2 queryLongEquals(long value, String field) {
        return query(field, "=", value);
    }

    // ---- Intent filters ----------------------------------------------------------------------

    public static IntentFilter createIntentFilter(String action) {
        return new IntentFilter(action);
    }

    public static IntentFilter createFilter(String action) {
        return new IntentFilter(action);
    }

    public static IntentFilter createActionFilter(String action) {
        return new IntentFilter(action);
    }

    public static IntentFilter intentFilterOf(String action) {
        return new IntentFilter(action);
    }

    /** True when action equals the UTF-8 text of bytes. */
    public static boolean matches(String action, byte[] bytes) {
        return action != null && action.equals(new String(bytes, StandardCharsets.UTF_8));
    }

    // ---- Versions ----------------------------------------------------------------------------

    /** The band's firmware version compared with version (negative, 0 or positive). */
    public static int compareFirmwareVersion(UserPreferences prefs, String version) {
        String firmware = prefs.getFirmwareVersion();
        return CommonHelper.compareVersions(firmware == null ? "0" : firmware.toUpperCase().replace("V", "").trim(), version);
    }

    public static int compareVersion(UserPreferences prefs, String version) {
        return compareFirmwareVersion(prefs, version);
    }



    // ---- Preferences and calendars -----------------------------------------------------------

    public static void putTimestamp(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** Sets two calendar fields and returns the resulting time. */
    public static long setFieldsAndGetTime(Calendar calendar, int field1, int value1, int field2, int value2) {
        calendar.set(field1, value1);
        calendar.set(field2, value2);
        return calendar.getTimeInMillis();
    }



    // ---- Int-coded enums (1..n) --------------------------------------------------------------

    public static int ordinalOf(int value) {
        return value - 1;
    }

    public static int stateIndex(int value) {
        return value - 1;
    }

    /** The codes 1..count. */
    public static int[] values(int count) {
        int[] out = new int[count];
        for (int i = 0; i < count; i++) {
            out[i] = i + 1;
        }
        return out;
    }

    /** Minute past the hour for a notification type: types 1..n at :00, :05, :10, ... */
    public static int notifyMinute(int type) {
        return Math.max(0, type - 1) * 5;
    }

    // ---- Lists and numbers -------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    public static void addSequence(int first, ArrayList list, int second, int third, int fourth) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }

    public static void addItems(int first, ArrayList list, int second, int third, int fourth) {
        addSequence(first, list, second, third, fourth);
    }


    public static int sum(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static int maxOf(int a, int b, int c, int d) {
        return Math.max(Math.max(a, b), Math.max(c, d));
    }

    /** (a - b) * c + d. */
    public static double productSum(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    /** Centre of slot index: start + (index + offset) * width. */
    public static float slotCenter(int index, float offset, float width, float start) {
        return start + (index + offset) * width;
    }

    public static Paint newPaint(int flags, int color) {
        Paint paint = new Paint(flags);
        paint.setColor(color);
        return paint;
    }

    public static int packColor(byte alpha, int red, int green, int blue) {
        return ((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
    }


    // ---- Strings -----------------------------------------------------------------------------

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newStringBuilder(int capacity, String text) {
        return new StringBuilder(capacity).append(text);
    }

    public static String appendParts(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }


    public static String concat(StringBuilder sb, String a, String b) {
        return appendParts(sb, a, b);
    }


    public static String join(StringBuilder sb, String a, String b) {
        return appendParts(sb, a, b);
    }

    public static String appendStrings(StringBuilder sb, String a, String b) {
        return appendParts(sb, a, b);
    }

    public static String appendAll(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }


    /** prefix followed by value. */
    public static String appendValue(byte value, String prefix) {
        return prefix + value;
    }

    public static String join(int value, String prefix) {
        return prefix + value;
    }

    /** Appends the string resource and then suffix to sb. */
    public static StringBuilder appendString(Context context, int resId, StringBuilder sb, String suffix) {
        return sb.append(context.getString(resId)).append(suffix);
    }




    /** sb followed by the string resource, as text. */
    public static String appendStringTo(Context context, int resId, StringBuilder sb) {
        return sb.append(context.getString(resId)).toString();
    }





    public static String formatResource(Context context, int resId, StringBuilder sb) {
        return appendStringTo(context, resId, sb);
    }

    /** text followed by a space and the string resource. */
    public static String formatString(Context context, int resId, String text) {
        return text + " " + context.getString(resId);
    }
}
