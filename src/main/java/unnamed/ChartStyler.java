package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;

import java.util.Calendar;

/**
 * Small shared helpers: the x axis and bar range of the charts, string and builder joining,
 * intents carrying two values, calendars set to a time of day, intent filters with several
 * actions, and the names and ids of the cycle notifications.
 */
public class ChartStyler {

    // ---- Charts ----------------------------------------------------------------------------

    /**
     * Axis text in the colour, grid lines and labels as asked, at the bottom of the chart.
     */
    public static void styleXAxis(Context context, int colorRes, XAxis xAxis, boolean drawGridLines, boolean drawLabels) {
        xAxis.setTextColor(ContextCompat.getColor(context, colorRes));
        xAxis.setDrawGridLines(drawGridLines);
        xAxis.setDrawLabels(drawLabels);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    /**
     * The axis starts at minus the bar width (set with it), so bar i sits on index i; this ends
     * it the same distance after the last of count bars, and labels every space-th index at most.
     */
    public static void applyBarWidth(BarData barData, float space, int count, XAxis xAxis) {
        xAxis.setAxisMaximum((count - 1) + barData.getBarWidth());
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(Math.max(1, Math.min(count, (int) (count / space) + 1)));
    }





    // ---- Views and messages ------------------------------------------------------------------

    /** As setVisibilityPair(Activity, ...), for two views found under root. */
    public static void setVisibilityPair(View root, int firstId, int firstVisibility, int secondId, int secondVisibility) {
        View first = root.findViewById(firstId);
        if (first != null) {
            first.setVisibility(firstVisibility);
        }
        View second = root.findViewById(secondId);
        if (second != null) {
            second.setVisibility(secondVisibility);
        }
    }

    public static void setVisibilityPair(Activity activity, int firstId, int firstVisibility, int secondId, int secondVisibility) {
        View first = activity.findViewById(firstId);
        if (first != null) {
            first.setVisibility(firstVisibility);
        }
        View second = activity.findViewById(secondId);
        if (second != null) {
            second.setVisibility(secondVisibility);
        }
    }

    /**
     * Shows the string of resources on the toast context for the given length.
     */
    public static void showToast(Context resources, int messageRes, Context toastContext, int length) {
        Toast.makeText(toastContext, resources.getString(messageRes), length).show();
    }

    // ---- Strings -----------------------------------------------------------------------------

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String combine(String field, String modifier, String value) {
        return field + " " + modifier + " " + value;
    }

    public static String wrapNumber(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * A builder holding the text followed by the separator, ready for the next part.
     */
    public static StringBuilder toBuilder(CharSequence text, String separator) {
        return new StringBuilder(text).append(separator);
    }

    public static StringBuilder startBuilder(CharSequence text, String separator) {
        return toBuilder(text, separator);
    }


    public static StringBuilder appendParam(CharSequence text, String param) {
        return new StringBuilder(text).append(param);
    }

    /**
     * The name of a sign style: 1 NORMAL, 2 ALWAYS, 3 NEVER, 4 NOT_NEGATIVE, 5 EXCEEDS_PAD.
     */
    public static String nameOf(int signStyle) {
        switch (signStyle) {
            case 1:
                return "NORMAL";
            case 2:
                return "ALWAYS";
            case 3:
                return "NEVER";
            case 4:
                return "NOT_NEGATIVE";
            case 5:
                return "EXCEEDS_PAD";
            default:
                return "null";
        }
    }

    /**
     * The next capacity of a growing array: size times numerator over denominator, plus extra.
     */
    public static int growCapacity(int size, int numerator, int denominator, int extra) {
        return size * numerator / denominator + extra;
    }

    // ---- Intents -----------------------------------------------------------------------------

    /**
     * An app-internal intent for the action with two int extras.
     */
    public static Intent createIntent(int firstValue, String action, String firstKey, String secondKey, int secondValue) {
        Intent intent = CommonHelper.createInternalIntent(action);
        intent.putExtra(firstKey, firstValue);
        intent.putExtra(secondKey, secondValue);
        return intent;
    }


    public static Intent createActionIntent(int firstValue, String action, String firstKey, String secondKey, int secondValue) {
        return createIntent(firstValue, action, firstKey, secondKey, secondValue);
    }

    public static void addActions(IntentFilter filter, String... actions) {
        for (String action : actions) {
            filter.addAction(action);
        }
    }


    // ---- Calendars ---------------------------------------------------------------------------

    /**
     * Now, with two calendar fields set (for example HOUR_OF_DAY 11 to 0 and MINUTE 12 to 0).
     */
    public static Calendar calendarAt(int firstField, int firstValue, int secondField, int secondValue) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(firstField, firstValue);
        calendar.set(secondField, secondValue);
        return calendar;
    }

    public static Calendar calendarWith(int firstField, int firstValue, int secondField, int secondValue) {
        return calendarAt(firstField, firstValue, secondField, secondValue);
    }


    public static Calendar calendarWithFields(int firstField, int firstValue, int secondField, int secondValue) {
        return calendarAt(firstField, firstValue, secondField, secondValue);
    }

    // ---- Cycle notifications -----------------------------------------------------------------

    /**
     * The event name of a cycle notification type (1 to 4), as MenstrualNotificationScheduler
     * reads it back.
     */
    public static String typeName(int type) {
        switch (type) {
            case 1:
                return "PERIOD_IN_3_DAYS";
            case 2:
                return "PERIOD_TOMORROW";
            case 3:
                return "OVULATION_TOMORROW";
            default:
                return "CYCLE_LATE";
        }
    }

    /**
     * The request code of the alarm of a cycle notification type, one per type.
     */
    public static int alarmRequestCode(int type) {
        return 4700 + type;
    }

    /**
     * The id of the posted notification of a cycle notification type, one per type.
     */
    public static int notificationId(int type) {
        return 4800 + type;
    }
}
