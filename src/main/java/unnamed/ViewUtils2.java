package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.mc.miband1.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * View and text helpers of the screens: the app language and theme, running code on an
 * activity's UI thread, finding and highlighting views, and the formats of times, numbers,
 * distances and paces.
 */
public final class ViewUtils2 {
    /**
     * The app theme from the "settings" preferences: 1 light, 2 dark.
     */
    public static int themeMode = 1;

    private ViewUtils2() {
    }

    /**
     * Loads the stored theme mode.
     */
    public static void init(Context context) {
        if (context != null) {
            themeMode = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("theme", 1);
        }
    }

    public static boolean isDarkTheme(Context context) {
        init(context);
        if (themeMode == 2) {
            return true;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return themeMode != 1 && night == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Switches the activity's resources to the language the user chose in the app, if any.
     */
    public static void applyLanguageLocale(Activity activity) {
        String saved = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", "");
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        String[] parts = saved.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(locale);
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }

    public static int getThemeColor(int attr, Context context) {
        return CommonHelper.resolveThemeColor(attr, context);
    }

    public static void setViewsVisibility(int visibility, java.util.List<? extends View> views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * The nearest scrolling parent of the view, or null.
     */
    public static View findScrollParent(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView) {
                return (View) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Marks the setting row with the highlight colour and scrolls it into sight.
     */
    public static void highlightView(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        if (view == null) {
            return;
        }
        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.weight_result_yellow));
        final View target = view;
        view.post(new Runnable() {
            @Override
            public void run() {
                target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), false);
            }
        });
    }

    /**
     * Sets the list's height to the sum of its rows, so it can sit inside a scrolling page.
     */
    public static void measureListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Runs the task on the UI thread of the host's activity (an Activity, or a Fragment's
     * activity); nothing runs once the host has no activity.
     */
    public static void runOnUi(Object host, Runnable task) {
        Activity activity = null;
        if (host instanceof Activity) {
            activity = (Activity) host;
        } else if (host instanceof Fragment) {
            activity = ((Fragment) host).getActivity();
        }
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(task);
        }
    }



    public static String formatTime(long millis) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(millis));
    }

    public static String formatDateTime(Context context, long millis) {
        return CommonHelper.formatDateTimeLocale(context, millis);
    }

    /**
     * The short weekday and day of a chart column.
     */
    public static String formatDayLabel(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE);
    }

    /**
     * The label in lower case, as it follows a dash in titles.
     */
    public static String formatLabel(String label) {
        return label == null ? "" : label.toLowerCase(Locale.getDefault());
    }

    public static String formatNumber(double value, int decimals) {
        return String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }

    /**
     * A workout value by its info mode: mode 3 is a distance in meters, the others are paces in
     * seconds per km (or mile).
     */
    public static String formatValue(int mode, double value, int distanceUnit, Context context) {
        if (mode == 3) {
            return CommonHelper.formatDistanceString((int) value, distanceUnit, context, Locale.getDefault(), false, true);
        }
        return formatPace(value, distanceUnit, context, true, false, false, 1.0f, false).toString();
    }

    /**
     * A pace in seconds per km as m:ss with its unit.
     */
    public static String formatPace(int secondsPerKm, Context context) {
        return formatPace(secondsPerKm, 0, context, true, false, false, 1.0f, false).toString();
    }

    /**
     * A pace in seconds per km as m:ss (h:mm:ss from an hour with withHours). With distanceUnit 1
     * it is given per mile. factor scales the pace first; withUnit appends "/km" or "/mi",
     * preceded by a space with spaceBeforeUnit, and newLine puts the unit on its own line.
     */
    public static CharSequence formatPace(double secondsPerKm, int distanceUnit, Context context, boolean withUnit,
                                          boolean withHours, boolean newLine, float factor, boolean spaceBeforeUnit) {
        double pace = secondsPerKm * factor;
        if (distanceUnit == 1) {
            pace = pace * 1.609344d;
        }
        if (Double.isNaN(pace) || Double.isInfinite(pace) || pace <= 0) {
            pace = 0;
        }
        long total = Math.round(pace);
        long hours = total / 3600;
        long minutes = (total % 3600) / 60;
        long seconds = total % 60;
        StringBuilder sb = new StringBuilder();
        if (withHours && hours > 0) {
            sb.append(hours).append(':').append(String.format(Locale.US, "%02d", minutes));
        } else {
            sb.append(total / 60);
        }
        sb.append(':').append(String.format(Locale.US, "%02d", seconds));
        if (withUnit) {
            sb.append(newLine ? "\n" : spaceBeforeUnit ? " " : "");
            sb.append(distanceUnit == 1 ? "/mi" : "/km");
        }
        return sb;
    }
}
