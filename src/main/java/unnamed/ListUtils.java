package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * List access from the end, small list builders and string joins that end in a StringBuilder.
 */
public final class ListUtils {

    private ListUtils() {
    }

    // ---- Elements counted from the end (1 is the last) ---------------------------------------

    public static Object getFromEnd(int fromEnd, List list) {
        return list.get(list.size() - fromEnd);
    }

    public static Object fromEnd(int fromEnd, List list) {
        return getFromEnd(fromEnd, list);
    }



    public static Object elementFromEnd(int fromEnd, List list) {
        return getFromEnd(fromEnd, list);
    }


    public static Object getItem(int fromEnd, List list) {
        return getFromEnd(fromEnd, list);
    }


    public static Object elementAt(int fromEnd, List list) {
        return getFromEnd(fromEnd, list);
    }

    /** Like getFromEnd, or null when the list is shorter than that. */
    public static Object getOrNull(int fromEnd, List list) {
        int index = list.size() - fromEnd;
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    // ---- Collections -------------------------------------------------------------------------

    /** A copy that stays the same while the original changes. */
    public static ArrayList snapshot(Collection collection) {
        return new ArrayList(collection);
    }

    public static <T> List<T> listOf(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> List<T> asList(T[] items) {
        return listOf(items);
    }

    /** The only element of the list. */
    public static Object single(List list) {
        if (list.size() != 1) {
            throw new IllegalArgumentException("List has " + list.size() + " elements, expected one.");
        }
        return list.get(0);
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    // ---- Strings -----------------------------------------------------------------------------

    /** value followed by suffix, in a new builder. */
    public static StringBuilder toStringBuilder(int value, String suffix) {
        return new StringBuilder().append(value).append(suffix);
    }


    public static StringBuilder builderOf(int value, String suffix) {
        return toStringBuilder(value, suffix);
    }

    /** value followed by suffix appended to sb, as text. */
    public static String formatWithSuffix(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }



    public static String appendAndBuild(int value, String suffix, StringBuilder sb) {
        return formatWithSuffix(value, suffix, sb);
    }

    public static String finish(int value, String suffix, StringBuilder sb) {
        return formatWithSuffix(value, suffix, sb);
    }

    /** Two string resources joined by separator, appended to sb. */
    public static String joinStrings(int firstRes, int secondRes, Context context, String separator, StringBuilder sb) {
        return sb.append(context.getString(firstRes)).append(separator).append(context.getString(secondRes)).toString();
    }

    /** first, a, second, b, third: e.g. ("/", z, "/", x, "/") for a tile path ending before y. */
    public static StringBuilder joinToBuilder(int a, String first, String second, String third, int b) {
        return new StringBuilder(first).append(a).append(second).append(b).append(third);
    }

    public static StringBuilder newBuilder(int a, String first, String second, String third, int b) {
        return joinToBuilder(a, first, second, third, b);
    }

    public static String join(char separator, String a, String b) {
        return a + separator + b;
    }

    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** Reports an error code that a callback without a screen got: it goes to the log. */
    public static void showError(int error) {
        android.util.Log.e(Constants.TAG, "error " + error);
    }
}
