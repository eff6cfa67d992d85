/*
 * Static Android UI helpers that turn timestamps, durations, speeds, paces, energy and signed
 * changes into display text, as plain strings or as SpannableBuilder values with bold, colored or
 * resized spans. They also apply the stored theme, language and orientation lock from the
 * "settings" preferences, walk and change view trees, show notice dialogs without stacking
 * duplicates, and hand work to the UI thread, with guards that skip it once the activity or
 * fragment is finishing, detached or gone. Process-wide state lives in four static fields.
 * cachedThemeMode and cachedDensity use -1 to mean "not loaded yet" and are filled by initialize,
 * getDensity, applyThemeMode and saveThemePreference. dialogReference and lastDialogKey let
 * showNoticeDialog return a dialog that is already on screen.
 */
package unnamed;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainActivity;
import com.mc.miband1.ui.MainActivityNight;
import com.mc.miband1.ui.MainAppActivity;

import java.lang.ref.WeakReference;
import java.text.Format;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;

public class UiUtils {

    /**
     * Gives the medium-length time of day in the default locale. Any formatting failure returns an
     * empty string instead of an exception, like the other formatters here that catch Exception.
     */
    public static String formatTime(long timestamp) {
        try {
            java.text.DateFormat timeFormat = java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM);
            return timeFormat.format(new java.util.Date(timestamp));
        } catch (Exception e) {
            return "";
        }
    }

    /** The time of day, short form, in the given locale. */
    public static String formatTime(long timestamp, java.util.Locale locale) {
        try {
            return java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, locale).format(new java.util.Date(timestamp));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same as formatTime(long), but uses the SHORT style instead of MEDIUM. Failures give an empty
     * string.
     */
    public static String formatTimeShort(long timestamp) {
        try {
            java.text.DateFormat timeFormat = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT);
            return timeFormat.format(new java.util.Date(timestamp));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The cast to SimpleDateFormat is inside the try, so a different DateFormat subclass gives ""
     * rather than a ClassCastException. The long is passed to format directly, which DateFormat
     * accepts as a Number of milliseconds.
     */
    public static String formatDate(long timestamp) {
        try {
            java.text.SimpleDateFormat dateFormat = (java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
            return dateFormat.format(timestamp);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Joins the medium date and the medium time from CommonHelper.getTimeFormat with one space. A
     * failure in either half turns the whole result into "".
     */
    public static String formatDateTime(Context context, long timestamp) {
        try {
            java.text.SimpleDateFormat dateFormat = (java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
            Format timeFormat = CommonHelper.getTimeFormat(java.text.DateFormat.MEDIUM, context);
            return dateFormat.format(timestamp) + " " + timeFormat.format(timestamp);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds today's date with the given hour and minute and zero seconds, then prints only the
     * short time, so the date never shows. Calendar.getInstance is lenient, so out-of-range input
     * rolls over: hour 25 becomes 01 of the next day.
     */
    public static String formatTimeOfDay(int hour, int minute) {
        try {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.set(java.util.Calendar.HOUR_OF_DAY, hour);
            cal.set(java.util.Calendar.MINUTE, minute);
            cal.set(java.util.Calendar.SECOND, 0);
            java.text.DateFormat timeFormat = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT);
            return timeFormat.format(new java.util.Date(cal.getTimeInMillis()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * When CommonHelper.isSameDay says the timestamp is today, only the medium time is returned.
     * Otherwise an abbreviated day-and-month date without the year, then a space, comes before the
     * time.
     */
    public static String formatRelativeDateTime(Context context, long timestamp) {
        String timeStr = formatTime(timestamp);
        if (CommonHelper.isSameDay(timestamp, System.currentTimeMillis())) {
            return timeStr;
        } else {
            String dateStr = android.text.format.DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
            return dateStr + " " + timeStr;
        }
    }

    /**
     * Same result as formatTime(long, Locale). Failures give "".
     */
    public static String formatTimeLocale(long timestamp, java.util.Locale locale) {
        try {
            java.text.DateFormat timeFormat = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, locale);
            return timeFormat.format(new java.util.Date(timestamp));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Today becomes the current_day string, but only when that string is at most 5 characters, so
     * it fits where a weekday abbreviation would. Longer translations fall through to the weekday.
     * Other days use the "EEE" pattern in the default locale. For Portuguese locales, an
     * abbreviation longer than 4 characters is cut to its first 3.
     */
    public static String formatDayName(Context context, long timestamp) {
        if (CommonHelper.isSameDay(timestamp, System.currentTimeMillis())) {
            String currentDay = context.getString(R.string.current_day);
            if (currentDay.length() <= 5) {
                return currentDay;
            }
        }

        java.text.SimpleDateFormat dayFormat = new java.text.SimpleDateFormat("EEE");
        java.util.Date dayDate = new java.util.Date();
        dayDate.setTime(timestamp);
        String dayName = dayFormat.format(dayDate);
        if (dayName.length() > 4 && java.util.Locale.getDefault().getLanguage().toLowerCase().contains("pt")) {
            dayName = dayName.substring(0, 3);
        }
        return dayName;
    }

    /**
     * Builds the battery panel: a level entry, then, only when a last charge time is known,
     * entries for the last charge, the days since it and the estimated life with its end date.
     * Entries are separated by a blank line. A level of 0 is treated as not known yet and gives
     * only the retrieving message. BatteryInfo.ensureLoaded is called before each BatteryInfo
     * read.
     */
    public static SpannableStringBuilder getBatteryInfoText(Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        BatteryInfo.ensureLoaded();
        int batteryLevel = BatteryInfo.getLevel(context);
        if (batteryLevel == 0) {
            builder.append(context.getString(R.string.retrieving_battery_level));
            return builder;
        }
        // Quotes and colons are removed from the level label and it is trimmed, so the label line
        // ends without a colon above its value.
        appendLabeledValue(context, builder,
                context.getString(R.string.current_battery_level).replace("\"", "").replace(":", "").trim(),
                QueryFactory.formatResource(context, R.string.perc, TimeUtils.startLabel(batteryLevel)));
        BatteryInfo.ensureLoaded();
        long lastChargeTime = BatteryInfo.getLastTime(context);
        if (lastChargeTime > 0L) {
            // If a translated format string rejects its arguments, the IllegalFormatException is
            // swallowed. Entries already appended stay, so the text can end after any of the three
            // later entries.
            try {
                long sinceLastCharge = System.currentTimeMillis() - lastChargeTime;
                long estimatedEnd = CommonHelper.estimateBatteryEnd(sinceLastCharge, batteryLevel, context);
                // daysSinceCharge counts started days as integer division plus one: 30 hours gives
                // 1 + 1 = 2, and 10 minutes gives 1. daysRemaining rounds the time left until
                // estimatedEnd to the nearest day and clamps at 0: 36 hours left gives 2, and an
                // end already past gives 0.
                int daysSinceCharge = (int) (sinceLastCharge / 86400000L + 1L);
                // 8.64E07 ms is one day
                int daysRemaining = (int) Math.max(0L, Math.round((estimatedEnd - System.currentTimeMillis()) * 1.0 / 8.64E07));
                // append returns the same builder, so the blank-line separator lands before each
                // entry.
                appendLabeledValue(context, builder.append("\n\n"),
                        context.getString(R.string.last_charge).replace(":", "").trim(),
                        formatDateTime(context, lastChargeTime));
                appendLabeledValue(context, builder.append("\n\n"),
                        context.getString(R.string.battery_time_since_last_charge),
                        context.getResources().getQuantityString(R.plurals.battery_days_count, daysSinceCharge, Integer.valueOf(daysSinceCharge)));
                appendLabeledValue(context, builder.append("\n\n"),
                        context.getString(R.string.battery_estimated_life),
                        context.getString(R.string.battery_estimated_remaining,
                                context.getResources().getQuantityString(R.plurals.battery_days_count, daysRemaining, Integer.valueOf(daysRemaining)),
                                formatDate(estimatedEnd)));
            } catch (IllegalFormatException e) {
            }
        }
        return builder;
    }

    /**
     * Appends a label line and a value line. The label gets bold and the theme's colorPrimary, or
     * gray when that attribute can't be resolved. The value gets 1.2 times the text size.
     * EXCLUSIVE_EXCLUSIVE spans don't grow when text is appended at their end, so the newline, the
     * value and anything callers append later don't inherit the label's style.
     */
    public static void appendLabeledValue(Context context, SpannableStringBuilder builder, String label, String value) {
        int labelStart = builder.length();
        builder.append(label);
        builder.setSpan(new StyleSpan(Typeface.BOLD), labelStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(MaterialColors.getColor(context, R.attr.colorPrimary, Color.GRAY)),
                labelStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("\n");
        int valueStart = builder.length();
        builder.append(value);
        builder.setSpan(new RelativeSizeSpan(1.2f), valueStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Compares against the current moment.
     */
    public static String formatTimestamp(Context context, long timestamp) {
        return formatTimestampWithCalendar(context, timestamp, Calendar.getInstance());
    }

    /**
     * curCalendar holds the timestamp and currentCalendar is the reference day. On the same day,
     * the result is only the short time. Otherwise it is weekday, day and month without the year,
     * a space, then the short time. A time format failure gives "" on the same day, and on other
     * days leaves the date with its trailing space.
     */
    public static String formatTimestampWithCalendar(Context context, long timestamp, Calendar currentCalendar) {
        String formatted;
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(timestamp);
        if (CommonHelper.isSameDayCalendar(currentCalendar, curCalendar)) {
            Date target = curCalendar.getTime();
            try {
                formatted = CommonHelper.getTimeFormat(java.text.DateFormat.SHORT, context).format(target);
            } catch (Exception e) {
                formatted = "";
            }
        } else {
            formatted = android.text.format.DateUtils.formatDateTime(context, curCalendar.getTime().getTime(), android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_NO_YEAR | android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY) + " ";
            Date target = curCalendar.getTime();
            try {
                formatted += CommonHelper.getTimeFormat(java.text.DateFormat.SHORT, context).format(target);
            } catch (Exception ignored) {
            }
        }
        return formatted;
    }

    /**
     * Plain-text form of the duration, without spans.
     */
    public static String formatDuration(int durationInMinutes, Context context) {
        return formatDuration(context, durationInMinutes, false).toString();
    }

    /**
     * Splits minutes into hours and remaining minutes: 135 gives 2 and 15, and -135 gives "-"
     * followed by the same parts. With useSmallFontForUnit, each unit label is appended at half
     * size right after its number. Without it, the result has no spans. Under an hour, the hours
     * part is left out. Once there are hours, the minutes are always shown, so 120 gives 2, hour
     * label, space, 0, minute label.
     */
    public static SpannableBuilder formatDuration(Context context, int durationInMinutes, boolean useSmallFontForUnit) {
        String spanText = "";
        if (durationInMinutes < 0) {
            spanText = "-";
        }
        durationInMinutes = Math.abs(durationInMinutes);
        int h = durationInMinutes / 60;
        int m = durationInMinutes - h * 60;

        if (useSmallFontForUnit) {
            if (h == 0) {
                SpannableBuilder b = new SpannableBuilder(spanText);
                b.append(String.valueOf(m));
                b.appendSpan(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)),
                        new RelativeSizeSpan(0.5f));
                return b;
            } else {
                SpannableBuilder b = new SpannableBuilder(spanText);
                b.append(String.valueOf(h));
                b.appendSpan(pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)),
                        new RelativeSizeSpan(0.5f));
                b.append(" ");
                b.append(String.valueOf(m));
                b.appendSpan(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)),
                        new RelativeSizeSpan(0.5f));
                return b;
            }
        } else {
            if (h == 0) {
                SpannableBuilder b = new SpannableBuilder(spanText);
                b.append(TimeUtils.startLabel(m).append(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local))).toString());
                return b;
            } else {
                SpannableBuilder b = new SpannableBuilder(spanText);
                b.append(TimeUtils.startLabel(h).append(pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local))).append(" ").append(m).append(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local))).toString());
                return b;
            }
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5. Zero parts are mostly
     * left out, each printed part is followed by its short label, and parts are separated by
     * spaces. An input of 0 prints 0 with the second label.
     */
    public static String formatDurationWithSpaces(Context context, int durationInSeconds, boolean spaces) {
        int h = durationInSeconds / 3600;
        int m = (durationInSeconds - h * 3600) / 60;
        int s = durationInSeconds % 60;
        String spanText;
        if (h == 0) {
            if (m == 0) {
                spanText = (TimeUtils.startLabel(s).append(pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local)))).toString();
            } else {
                if (s == 0) {
                    spanText = (TimeUtils.startLabel(m).append(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)))).toString();
                } else {
                    spanText = (TimeUtils.startLabel(m).append(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)))).append(" ").append(s).append(pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local))).toString();
                }
            }
        } else {
            if (s == 0) {
                if (m == 0) {
                    spanText = (TimeUtils.startLabel(h).append(pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)))).toString();
                } else {
                    spanText = (TimeUtils.startLabel(h).append(pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)))).append(" ").append(m).append(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local))).toString();
                }
            } else {
                if (m == 0) {
                    spanText = (TimeUtils.startLabel(h).append(pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)))).toString();
                } else {
                    spanText = (TimeUtils.startLabel(h).append(pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)))).append(" ").append(m).append(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local))).append(" ").append(s).append(pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local))).toString();
                }
            }
        }

        // With spaces false, every space is removed, including any inside the unit labels.
        if (!spaces) {
            spanText = spanText.replace(" ", "");
        }
        return spanText;
    }

    /**
     * Same splitting and same cases as formatDurationWithSpaces, but the parts are joined with no
     * separators: 125 seconds gives 2, minute label, 5, second label in one run.
     */
    public static String formatDurationFull(int durationInSeconds, Context context) {
        int h = durationInSeconds / 3600;
        int m = (durationInSeconds - h * 3600) / 60;
        int s = durationInSeconds % 60;

        if (h == 0) {
            if (m == 0) {
                return (TimeUtils.startLabel(s).append(pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local)))).toString();
            } else {
                if (s == 0) {
                    return (TimeUtils.startLabel(m).append(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)))).toString();
                } else {
                    return (TimeUtils.startLabel(m).append(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)))).append(s).append(pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local))).toString();
                }
            }
        } else {
            if (s == 0) {
                if (m == 0) {
                    return (TimeUtils.startLabel(h).append(pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)))).toString();
                } else {
                    return (TimeUtils.startLabel(h).append(pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)))).append(m).append(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local))).toString();
                }
            } else {
                if (m == 0) {
                    return (TimeUtils.startLabel(h).append(pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)))).toString();
                } else {
                    return (TimeUtils.startLabel(h).append(pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)))).append(m).append(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local))).append(s).append(pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local))).toString();
                }
            }
        }
    }

    /**
     * Under an hour, only the minute number is returned (45 gives "45"). Otherwise hours, a colon
     * and minutes follow, with a leading 0 added when minutes are below 10. For 125, h is 2 and m
     * is 5, so m gets the 0.
     */
    public static String formatMinutesClock(int durationInMinutes) {
        int h = durationInMinutes / 60;
        int m = durationInMinutes - h * 60;

        if (h == 0) {
            return String.valueOf(m);
        } else {
            return StringUtils2.builderOf(h, ":").append(m < 10 ? "0" : "").append(m).toString();
        }
    }

    /**
     * Shows only one unit: minutes under an hour, otherwise whole hours with the leftover minutes
     * dropped. 90 gives 1 with the hour label.
     */
    public static String formatHoursMinutes(int durationInMinutes, Context context) {
        int h = durationInMinutes / 60;
        int m = durationInMinutes - h * 60;

        if (h == 0) {
            return (TimeUtils.startLabel(m).append(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)))).toString();
        } else {
            return (TimeUtils.startLabel(h).append(pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)))).toString();
        }
    }

    /**
     * Resolves a color attribute from the context's theme, returning 0 when it has no color value.
     * The TypedArray is recycled in finally, even when getColor throws, because typed arrays are
     * pooled and must be handed back.
     */
    public static int getThemeColor(int attr, Context context) {
        int color = 0;
        TypedArray a = null;
        try {
            a = context.getTheme().obtainStyledAttributes(new int[]{attr});
            color = a.getColor(0, 0);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
        return color;
    }

    /**
     * A null ringtone, or any failure while looking up the title (including getRingtone returning
     * null), gives the caller_name_field_default string.
     */
    public static String getRingtoneTitle(Context context, String ringtone) {
        String stringTone;

        if (ringtone == null) {
            stringTone = context.getString(R.string.caller_name_field_default);
        } else {
            try {
                stringTone = RingtoneManager.getRingtone(context, Uri.parse(ringtone)).getTitle(context);
            } catch (Exception e1) {
                stringTone = context.getString(R.string.caller_name_field_default);
            }
        }
        return stringTone;
    }

    /**
     * Chooses the app-wide night mode. The stored "theme" value is read once, then kept in
     * cachedThemeMode. Stored 0 or 3 follow the system UiModeManager when it reports night yes or
     * no. Any other stored value, and 0 or 3 when the system reports anything else, is passed to
     * setDefaultNightMode as is. When nothing is stored, MODE_NIGHT_NO is set and saved through
     * saveThemePreference(0), which stores 1.
     */
    public static void applyThemeMode(ContextWrapper contextWrapper) {
        int themeMode = cachedThemeMode;
        if (themeMode == -1) {
            themeMode = contextWrapper.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("theme", -1);
            cachedThemeMode = themeMode;
        }
        if (themeMode != -1) {
            if (themeMode == 0 || themeMode == 3) {
                UiModeManager uiModeManager = (UiModeManager) contextWrapper.getSystemService(Context.UI_MODE_SERVICE);
                if (uiModeManager != null) {
                    if (uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        return;
                    } else if (uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_NO) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        return;
                    }
                }
            }

            // Here cachedThemeMode equals themeMode, so the stored number is used directly as an
            // AppCompatDelegate mode constant.
            AppCompatDelegate.setDefaultNightMode(cachedThemeMode);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            saveThemePreference(0, contextWrapper);
        }
    }

    /**
     * Maps item to the stored value: 0 to 1 (AppCompatDelegate MODE_NIGHT_NO), 1 to 2
     * (MODE_NIGHT_YES), 2 to 0, and anything else to -1. The cache is updated along with the
     * preference, so applyThemeMode uses the new value without reading storage again. apply writes
     * asynchronously.
     */
    public static void saveThemePreference(int item, Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        int value;
        switch (item) {
            case 0:
                value = 1;
                break;
            case 1:
                value = 2;
                break;
            case 2:
                value = 0;
                break;
            default:
                value = -1;
                break;
        }
        edit.putInt("theme", value);
        cachedThemeMode = value;
        edit.apply();
    }

    /**
     * Does nothing when the view has no ScrollView or NestedScrollView ancestor. The
     * ViewActionRunnable is posted on the scroll parent, so it runs later on the UI thread rather
     * than inside this call.
     */
    public static void postScrollLayout(final View newView) {
        View scrollParent = UiUtils.findScrollParent(newView);
        if (scrollParent != null) {
            if (scrollParent instanceof ViewGroup) {
                scrollParent.post(new ViewActionRunnable(newView, 3));
            }
        }
    }

    /**
     * Walks up the parents and returns the first ScrollView or NestedScrollView, including the
     * view itself. The parent check comes first, so a view whose parent is not a View (the top of
     * the hierarchy, or a detached view) yields null even if it is a scroll view itself.
     */
    public static View findScrollParent(View newView) {
        if (newView == null || !(newView.getParent() instanceof View)) {
            return null;
        }

        if (newView instanceof ScrollView || newView instanceof NestedScrollView) {
            return newView;
        } else {
            return findScrollParent((View) newView.getParent());
        }
    }

    /**
     * Same upward walk as findScrollParent, looking for a MaterialCardView.
     */
    public static View findParentCard(View newView) {
        if (newView == null || !(newView.getParent() instanceof View)) {
            return null;
        }

        if (newView instanceof MaterialCardView) {
            return newView;
        } else {
            return findParentCard((View) newView.getParent());
        }
    }

    /**
     * Collects leaf views depth-first in child order. ViewGroups themselves never appear in the
     * result, so an empty group adds nothing. A view that is not a group, null included, is
     * returned as a one-element list.
     */
    public static ArrayList getAllChildViews(View v) {

        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<>();

        ViewGroup viewGroup = (ViewGroup) v;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            View child = viewGroup.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.addAll(getAllChildViews(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    /**
     * Null entries are skipped.
     */
    public static void setViewsVisibility(int visibility, java.util.List<View> views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }

    /**
     * Only direct children are set to GONE. The parent stays visible, and grandchildren keep their
     * own visibility.
     */
    public static void hideChildren(View parent) {
        if (parent instanceof ViewGroup) {
            ViewGroup cg = (ViewGroup) parent;
            for (int i = 0; i < cg.getChildCount(); i++) {
                cg.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Zeroes all four margins only when the layout params carry margins, then asks for a relayout
     * so the change takes effect. Other layout params are left as they are.
     */
    public static void clearMargins(View button) {
        if (button.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) button.getLayoutParams()).setMargins(0, 0, 0, 0);
            button.requestLayout();
        }
    }

    /** Gives every view of the list the same visibility. */
    public static void setVisibilityAll(int visibility, java.util.List<View> views) {
        // Each view goes through DialogUtils.setVisibility rather than View.setVisibility
        // directly.
        for (View view : views) {
            DialogUtils.setVisibility(visibility, view);
        }
    }

    /**
     * Read from a boolean resource, so the answer follows the resource configuration of the given
     * context. A null context gives false.
     */
    public static boolean isNightMode(Context context) {
        return context != null && context.getResources().getBoolean(R.bool.isNightMode);
    }

    /**
     * Skips when the provider has no context, when the view is null, or when UI effects are
     * disabled in UserPreferences. Exceptions from startAnimation are swallowed.
     */
    public static void animateViewRotation(final ContextProvider fragment, final View view) {
        Context context = fragment.getContext();
        if (context == null || view == null) {
            return;
        }

        if (UserPreferences.getInstance(context).getDisableUIEffects()) {
            return;
        }

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.small_rotate_0_30);
        anim.setAnimationListener(new RotateAnimationListener(fragment, view, 1));
        try {
            view.startAnimation(anim);
        } catch (Exception ignored) {
        }
    }

    /**
     * Pads the root so content clears the system bars: left and top come from the status bar
     * insets, right and bottom from the navigation bar insets. WindowInsets.Type needs API 30 or
     * later.
     */
    public static void applySystemBarPadding(View root, WindowInsets windowInsets) {
        root.setPadding(
                windowInsets.getInsets(WindowInsets.Type.statusBars()).left,
                windowInsets.getInsets(WindowInsets.Type.statusBars()).top,
                windowInsets.getInsets(WindowInsets.Type.navigationBars()).right,
                windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom);
    }

    /**
     * Dims what lies behind a popup that is showing. With a background drawable, the content is
     * wrapped in one extra view, so the window's root is the grandparent; without one, it is the
     * parent. The assignment replaces all window flags with FLAG_DIM_BEHIND, at a dim amount of
     * 0.9. Any error, such as a null parent when the popup isn't shown, is only printed.
     */
    public static void dimPopupBackground(PopupWindow popup) {
        try {
            View container;
            if (popup.getBackground() == null) {
                container = (View) popup.getContentView().getParent();
            } else {
                container = (View) popup.getContentView().getParent().getParent();
            }
            Context context = popup.getContentView().getContext();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.9f;
            wm.updateViewLayout(container, p);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Paints the highlight color on the view with this id and scrolls to it. A missing view or a
     * null activity does nothing.
     */
    public static void highlightViewById(Activity parent, int viewId) {
        if (parent == null) {
            return;
        }
        View view = parent.findViewById(viewId);
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(parent, R.color.highlightLight));
            UiUtils.postScrollLayout(view);
        }
    }

    /**
     * Every view found gets the highlight color, but scrolling targets only the first id, and only
     * when that view exists.
     */
    public static void highlightViewsById(Activity parent, int... listViewsId) {
        if (parent == null || listViewsId.length == 0) {
            return;
        }
        for (int id : listViewsId) {
            View view = parent.findViewById(id);
            if (view != null) {
                view.setBackgroundColor(ContextCompat.getColor(parent, R.color.highlightLight));
            }
        }
        View view = parent.findViewById(listViewsId[0]);
        if (view != null) {
            UiUtils.postScrollLayout(view);
        }
    }

    /**
     * Uses a different color resource from highlightViewById.
     */
    public static void highlightView(Context parent, View view) {
        if (parent != null && view != null) {
            view.setBackgroundColor(ContextCompat.getColor(parent, R.color.weight_result_yellow));
        }
    }

    /**
     * Runs the task only while the fragment is attached, not being removed and still has an
     * activity. The fragment itself must not be null. runOnUiThread runs the task at once when
     * already on the UI thread; otherwise it posts it.
     */
    public static void runOnFragmentUi(androidx.fragment.app.Fragment fragment, Runnable runnable) {
        if (fragment.isDetached() || fragment.isRemoving() || fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(runnable);
    }

    /**
     * Same checks as runOnFragmentUi, except that a null fragment is also ignored.
     */
    public static void runOnFragmentUiSafe(androidx.fragment.app.Fragment fragment, Runnable runnable) {
        if (fragment == null || fragment.isDetached() || fragment.isRemoving() || fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(runnable);
    }

    /**
     * Skips null, finishing or destroyed activities.
     */
    public static void runOnActivityUi(Activity activity, Runnable runnable) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(runnable);
    }

    public static void runOnActivityUiSafe(Activity activity, Runnable runnable) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(runnable);
    }

    /**
     * Applies two stored settings and returns the locale in effect. For an activity, an unlocked
     * orientation is released to UNSPECIFIED, and a locked one pins the orientation the screen has
     * now, worked out from rotation and size. Then a non-empty "language" preference becomes both
     * the default locale and the resource configuration. An empty preference leaves the default
     * locale as it is and returns it.
     */
    public static Locale applyLanguageLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        if (context instanceof Activity) {
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            if (userPreferences == null || !userPreferences.isOrientationLocked()) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                int rotation = display.getRotation();

                Point size = new Point();
                display.getSize(size);
                int height = size.y;
                int width = size.x;

                // Rotation alone can't tell portrait from landscape, because some devices are
                // landscape at ROTATION_0, so each case also compares width and height. For
                // example, ROTATION_90 at 1920x1080 pins LANDSCAPE, while at 1080x1920 it pins
                // REVERSE_PORTRAIT.
                switch (rotation) {
                    case Surface.ROTATION_90:
                        if (width > height) {
                            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                        }
                        break;
                    case Surface.ROTATION_180:
                        if (height > width) {
                            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                        } else {
                            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }
                        break;
                    case Surface.ROTATION_270:
                        if (width > height) {
                            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        } else {
                            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        break;
                    default:
                        if (height > width) {
                            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        break;
                }
            }
        }

        SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String localeLang = preferences.getString("language", "");
        if (!localeLang.equals("")) {
            Locale myLocale;

            // Values in resource-qualifier form, such as "pt-rBR", are split into language and
            // country, giving Locale("pt", "BR"). Plain values such as "de" become a language-only
            // locale.
            if (localeLang.contains("-r")) {
                String[] code = localeLang.split("-r");
                myLocale = new Locale(code[0], code[1]);
            } else {
                myLocale = new Locale(localeLang);
            }
            // Setting both the JVM default locale and the resources' configuration makes java.text
            // formatters and getString use the same language.
            Locale.setDefault(myLocale);
            Configuration config = context.getResources().getConfiguration();
            config.setLocale(myLocale);
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

            return myLocale;
        } else {
            return Locale.getDefault();
        }
    }

    /**
     * Returns defaultVal when it is non-null and at most 3 characters long; otherwise returns
     * secondaryVal, which may be null. The duration formatters use this to pick each unit label.
     */
    public static String pickShortLabel(String defaultVal, String secondaryVal) {
        if (defaultVal != null && defaultVal.length() <= 3) {
            return defaultVal;
        } else {
            return secondaryVal;
        }
    }

    /**
     * Prints exactly `decimals` fraction digits, using the default locale's grouping and decimal
     * separators. For example, 3.14159 with 2 gives 3.14 in an English locale and 3,14 in a German
     * one. DecimalFormat rounds HALF_EVEN by default.
     */
    public static String formatFixedDecimal(double speed, int decimals) {
        java.text.DecimalFormat decimalFormat =
                (java.text.DecimalFormat) java.text.DecimalFormat.getNumberInstance();
        decimalFormat.setMaximumFractionDigits(decimals);
        decimalFormat.setMinimumFractionDigits(decimals);

        return decimalFormat.format(speed);
    }

    /**
     * Zero, NaN and infinite values print "-". Otherwise the result is the positive or negative
     * marker, then the absolute value with exactly one decimal, then the unit with no space. For
     * example, -2.36 with "kg" gives the negative marker, 2.4, then kg.
     */
    public static String formatSignedValue(double value, String unit) {
        if (value == 0 || Double.isNaN(value) || Double.isInfinite(value)) {
            return "-";
        }

        String sign;
        if (value > 0) {
            sign = "\u25b2";
        } else {
            sign = "\u25bc";
        }

        StringBuilder sb = new StringBuilder(sign);
        double v = Math.abs(value);
        java.text.DecimalFormat decimalFormat =
                (java.text.DecimalFormat) java.text.DecimalFormat.getNumberInstance();
        decimalFormat.setMaximumFractionDigits(1);
        decimalFormat.setMinimumFractionDigits(1);

        sb.append(decimalFormat.format(v));

        return sb.append(unit).toString();
    }

    /**
     * Zero gives an empty string. Otherwise the magnitude is rounded to a whole percent, so -12.6
     * gives the negative marker followed by 13%.
     */
    public static String formatSignedPercent(double progress) {
        if (progress == 0) {
            return "";
        }

        String sign;
        if (progress > 0) {
            sign = "\u25B2";
        } else {
            sign = "\u25BC";
        }

        return sign + Math.round(Math.abs(progress)) + "%";
    }

    /**
     * Zero gives "0". Otherwise the result is the marker followed by formatDuration of the
     * absolute minutes; string concatenation turns that builder into text through toString.
     */
    public static String formatSignedDuration(int durationInMinutes, Context context) {
        if (durationInMinutes == 0) {
            return "0";
        }
        String sign;
        if (durationInMinutes > 0) {
            sign = "\u25b2";
        } else {
            sign = "\u25bc";
        }
        return sign + formatDuration(context, Math.abs(durationInMinutes), false);
    }

    /**
     * Zero gives "0". Otherwise the result is the marker plus the absolute value with the default
     * locale's grouping, so 12345 gives 12,345 in an English locale.
     */
    public static String formatSignedInt(int data) {
        if (data == 0) {
            return "0";
        }
        String sign;
        if (data > 0) {
            sign = "\u25b2";
        } else {
            sign = "\u25bc";
        }

        StringBuilder sb = new StringBuilder(sign);
        int v = Math.abs(data);
        java.text.DecimalFormat decimalFormat =
                (java.text.DecimalFormat) java.text.DecimalFormat.getNumberInstance();
        decimalFormat.setMaximumFractionDigits(0);
        decimalFormat.setMinimumFractionDigits(0);
        sb.append(decimalFormat.format(v));
        return sb.toString();
    }

    /** Fills the cached display density and the stored theme mode from the app's context. */
    public static void initialize(Context context) {
        getDensity(context);
        // Loads the preference only when applyThemeMode or saveThemePreference hasn't filled the
        // cache yet.
        if (cachedThemeMode == -1) {
            cachedThemeMode = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("theme", -1);
        }
    }

    /**
     * The density is read once and then cached. Until a non-null context has been passed, the
     * result is the -1 sentinel.
     */
    public static float getDensity(Context context) {
        if (cachedDensity == -1 && context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            cachedDensity = dm.density;
        }
        return cachedDensity;
    }

    /**
     * True only for at least 240 dpi together with a display height of at least 1920 pixels in the
     * current orientation.
     */
    public static boolean isTallScreen(MainAppActivity mainActivity) {
        DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();
        float screenDensityDpi = displayMetrics.densityDpi;
        boolean highRes = screenDensityDpi >= 240;

        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int y = size.y;

        if (highRes) {
            if (y >= 1920) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same test as isTallScreen, but on width: at least 240 dpi and at least 1080 pixels wide.
     */
    public static boolean isWideScreen(Activity mainActivity) {
        DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();
        float screenDensityDpi = displayMetrics.densityDpi;
        boolean highRes = screenDensityDpi >= 240;

        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int x = size.x;

        if (highRes) {
            if (x >= 1080) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Width in pixels of the default display, as reported through this activity's window manager.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Returns true when the overlay permission is missing and the notice was shown, and false when
     * the app can already draw overlays. officialApp picks which hint text appears.
     */
    public static boolean showOverlayPermissionNotice(Context context, boolean officialApp) {
        if (!Settings.canDrawOverlays(context)) {
            String message;
            if (officialApp) {
                message = context.getString(R.string.permission_overlay_officialapp_hint);
            } else {
                message = context.getString(R.string.overlay_permission_hint);
            }
            DialogUtils.showAlert(context, context.getString(R.string.notice_alert_title),
                    message,
                    new ContextCallback(context, 23));
            return true;
        } else {
            return false;
        }
    }

    /**
     * A weak reference, so a remembered dialog doesn't keep its activity alive. Together with
     * lastDialogKey, it lets showNoticeDialog return a dialog that is still showing.
     */
    public static WeakReference dialogReference;
    /**
     * Key of the last notice shown: the message, "|", then the button mode.
     */
    public static String lastDialogKey = "";
    /**
     * Stays -1 until getDensity runs with a context.
     */
    public static float cachedDensity = -1;
    /**
     * -1 means not yet read from preferences. Otherwise it holds the stored theme value as mapped
     * by saveThemePreference.
     */
    public static int cachedThemeMode = -1;

    /**
     * Always posts to the main looper, even when called on the main thread, so the runnable runs
     * after the current work. A null context does nothing.
     */
    public static void runOnMainUi(Context context, Runnable runnable) {
        if (context == null) {
            return;
        }
        try {
            Handler mainHandler = new Handler(context.getMainLooper());
            mainHandler.post(runnable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable notice whose text and extra button come from the intent extras
     * "message" and "buttonMode". If a dialog with the same message and mode is still showing,
     * that dialog is returned instead of stacking a second one. For example, two intents with the
     * same message and mode 7 give one dialog. A null activity or intent, or a destroyed activity,
     * gives null.
     */
    public static AlertDialog showNoticeDialog(final Activity activity, final android.content.Intent intent) {
        if (activity == null || intent == null || activity.isDestroyed()) {
            return null;
        }

        int buttonMode = intent.getIntExtra("buttonMode", -1);
        // With no buttonMode extra, the mode is -1 and the key ends in "|-1".
        String key = intent.getStringExtra("message") + "|" + buttonMode;
        AlertDialog currentDialog = null;
        if (dialogReference != null) {
            currentDialog = (AlertDialog) dialogReference.get();
        }

        if (currentDialog != null && currentDialog.isShowing() && key.equals(lastDialogKey)) {
            return currentDialog;
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity)
                .setMessage(intent.getStringExtra("message"))
                .setTitle(activity.getString(R.string.notice_alert_title))
                .setCancelable(false)
                .setPositiveButton(activity.getString(android.R.string.ok), new DialogClickListener(18));

        // Modes 1, 2, 3 and 5 add a tutorial button, each wired to a different
        // DialogActionListener code, and mode 4 adds a neutral button. Modes 6, 7 and 8 replace
        // the OK button with their own positive button. Mode 9, unknown modes and a missing extra
        // keep only OK.
        if (buttonMode == 1) {
            builder.setNegativeButton(activity.getString(R.string.open_tutorial), new DialogActionListener(activity, 13));
        } else if (buttonMode == 4) {
            builder.setNeutralButton(activity.getString(R.string.auth_key), new DialogActionListener(activity, 14));
        } else if (buttonMode == 9) {
            // no additional buttons for this mode
        } else if (buttonMode == 5) {
            builder.setNegativeButton(activity.getString(R.string.open_tutorial), new DialogActionListener(activity, 5));
        } else if (buttonMode == 3) {
            builder.setNegativeButton(activity.getString(R.string.open_tutorial), new DialogActionListener(activity, 6));
        } else if (buttonMode == 2) {
            builder.setNegativeButton(activity.getString(R.string.open_tutorial), new DialogActionListener(activity, 7));
        } else if (buttonMode == 6) {
            builder.setPositiveButton(activity.getString(R.string.login), new DialogActionListener(activity, 8));
        } else if (buttonMode == 7) {
            builder.setPositiveButton(activity.getString(R.string.reconnect), new DialogActionListener(activity, 9));
        } else if (buttonMode == 8) {
            builder.setPositiveButton(activity.getString(R.string.help), new DialogActionListener(activity, 10));
        }

        // Checked again just before show, because show attaches a window to the activity, and the
        // activity must still be alive for that.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }

        // The dialog and its key are stored only after the dialog is shown, so the reuse check
        // compares against what is actually on screen.
        AlertDialog alertDialog = builder.show();
        dialogReference = new WeakReference<AlertDialog>(alertDialog);
        lastDialogKey = key;

        return alertDialog;
    }

    /**
     * A non-activity context counts as alive whenever it is non-null.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rounds to the nearest hundred with Math.round, which rounds halves up: 149 gives 100, 150
     * gives 200, and -150 gives -100.
     */
    public static int roundToHundred(int x) {
        return (int) Math.round(x / 100.0) * 100;
    }

    /**
     * Uppercases the first character in the default locale and keeps the rest as it is. Null or
     * empty input gives "".
     */
    public static String capitalizeFirst(String text) {
        if (text == null || text.length() < 1) {
            return "";
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Lowercases everything first, so "hELLO" gives "Hello".
     */
    public static String capitalizeFirstLower(String text) {
        if (text == null || text.length() < 1) {
            return "";
        }
        text = text.toLowerCase();
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Picks the format by dataMode: 1 and 3 give a speed, 2 an integer steps-per-minute value, 10
     * a bare integer, and any other value a pace with unit conversion on. The integer modes
     * truncate, so 97.9 shows 97. When a unit is appended, it goes on its own line, scaled by
     * downScaleFactor if downscaleUnitSize is set.
     */
    public static SpannableBuilder formatMetricValue(int dataMode, double data, int speedOrPaceUnit, Context context, boolean appendUnit, boolean downscaleUnitSize, float downScaleFactor) {
        switch (dataMode) {
            case 1:
            case 3:
                return formatSpeed(data, speedOrPaceUnit, context, appendUnit, downscaleUnitSize, downScaleFactor);
            case 2:
                SpannableBuilder sb = new SpannableBuilder();
                sb.append(String.valueOf((int) data));
                if (appendUnit) {
                    String unit = context.getString(R.string.unit_steps_min);
                    if (downscaleUnitSize) {
                        sb.append("\n");
                        sb.appendSpan(unit,
                                new RelativeSizeSpan(downScaleFactor));
                    } else {
                        sb.append("\n");
                        sb.append(unit);
                    }
                }
                return sb;
            case 10:
                SpannableBuilder sb2 = new SpannableBuilder();
                sb2.append(String.valueOf((int) data));
                return sb2;
        }
        return formatPace(data, speedOrPaceUnit, context, appendUnit, true, downscaleUnitSize, downScaleFactor, true);
    }

    public static String formatMetricText(int dataMode, double data, int paceUnit, Context context) {
        // The result has no unit, so the 0.5 factor has nothing to scale.
        return formatMetricValue(dataMode, data, paceUnit, context, false, false, 0.5f).toString();
    }

    /**
     * Expects km/h. Unit 0 keeps the value; any other unit converts to miles per hour by
     * multiplying by 0.621371, so 10 gives 6.21. formatFixedDecimal always prints two decimals.
     */
    public static SpannableBuilder formatSpeed(double dataConverted, int speedOrPaceUnit, Context context, boolean appendUnit, boolean downscaleUnitSize, float downScaleFactor) {
        String unit;
        if (speedOrPaceUnit == 0) {
            unit = context.getString(R.string.unit_km_h);
        } else {
            unit = context.getString(R.string.unit_mile_h);
            dataConverted = dataConverted * 0.621371;
        }
        SpannableBuilder sb = new SpannableBuilder();
        sb.append(formatFixedDecimal(dataConverted, 2));
        if (appendUnit) {
            if (downscaleUnitSize) {
                sb.append("\n");
                sb.appendSpan(unit, new RelativeSizeSpan(downScaleFactor));
            } else {
                sb.append("\n");
                sb.append(unit);
            }
        }
        return sb;
    }

    /**
     * Expects decimal minutes per kilometre. For a non-zero unit with converts set, the value is
     * multiplied by 1.60934 to get minutes per mile. The fraction is turned into seconds by
     * truncation, not rounding: 5.5 gives 5:30, and in miles 5.5 × 1.60934 = 8.851 gives 8:51.
     * appendNewLine decides whether the unit follows on a new line or after a space.
     */
    public static SpannableBuilder formatPace(double dataConverted, int speedOrPaceUnit, Context context, boolean appendUnit, boolean appendNewLine, boolean downscaleUnitSize, float downScaleFactor, boolean converts) {
        String unit;
        if (speedOrPaceUnit == 0 || speedOrPaceUnit == 0) {
            unit = context.getString(R.string.unit_min_km);
        } else {
            if (converts) {
                dataConverted = dataConverted * 1.60934;
            }
            unit = context.getString(R.string.unit_min_mile);
        }

        int minutes = (int) (dataConverted);
        int seconds = (int) ((dataConverted - minutes) * 60);

        SpannableBuilder sb = new SpannableBuilder();
        sb.append(String.valueOf(minutes));
        sb.append(":");
        sb.append(String.format("%02d", seconds));

        if (appendUnit) {
            if (downscaleUnitSize) {
                sb.append(appendNewLine ? "\n" : " ");
                sb.appendSpan(unit,
                        new RelativeSizeSpan(downScaleFactor));
            } else {
                sb.append(appendNewLine ? "\n" : " ");
                sb.append(unit);
            }
        }
        return sb;
    }


    /**
     * True only on API 29 or later, when CommonHelper's device check passes and the custom-ROM
     * notification background color preference is not set.
     */
    public static boolean needsExtraPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                CommonHelper.isXiaomiDevice()
                && !UserPreferences.getInstance(context).isNotificationBackgroundColorCustomROM();
    }

    /**
     * Picks the launcher activity class from the component state. If MainActivity is disabled in
     * the package manager, MainActivityNight is returned; enabled or default state gives
     * MainActivity. Without a context, MainAppActivity is returned.
     */
    public static Class getMainActivityClass(Context context) {
        if (context == null) {
            return MainAppActivity.class;
        }
        ComponentName componentName = new ComponentName(context, MainActivity.class);
        int state = context.getPackageManager().getComponentEnabledSetting(componentName);
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            // MainActivity component is disabled
            return MainActivityNight.class;
        }
        return MainActivity.class;
    }

    /**
     * Opens the system ringtone picker for notification tones, with the current tone preselected.
     * If parsing currentTone throws, nothing is preselected. The choice comes back to the
     * activity's onActivityResult with requestCode.
     */
    public static void pickRingtone(FragmentActivity fragment, int requestCode, String currentTone) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, fragment.getString(R.string.select_tone));
        try {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(currentTone));
        } catch (Exception e) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Parcelable) null);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Treats durationInMinutes as minutes since midnight and prints that clock time for today: 810
     * gives 13:30 in 24-hour mode and 01:30 otherwise. The 12-hour pattern has no AM/PM marker.
     * Values of 1440 or more roll into the next day in the lenient Calendar and print the wrapped
     * time.
     */
    public static String formatClockTime(int durationInMinutes, Context context) {
        java.text.DateFormat dateFormat = android.text.format.DateFormat.is24HourFormat(context) ?
                new java.text.SimpleDateFormat("HH:mm") :
                new java.text.SimpleDateFormat("hh:mm");

        Calendar cal = Calendar.getInstance();
        int h = durationInMinutes / 60;
        int m = durationInMinutes % 60;
        cal.set(Calendar.HOUR_OF_DAY, h);
        cal.set(Calendar.MINUTE, m);

        return dateFormat.format(cal.getTime());
    }

    /**
     * Plain text with the unit appended, no spans.
     */
    public static String formatEnergyText(int energy, Context context) {
        return formatEnergy(energy, context, false, 1, false, true).toString();
    }

    /**
     * When the calories unit preference is 1, the value is multiplied by 4.184 (the
     * kilocalorie-to-kilojoule factor) and rounded, so 500 gives 2092. The unit label comes from
     * StepsUtils. With returnText true, the unit is a span scaled by energyUnitScaleFactor,
     * optionally after a scaled space. With returnText false, the result is unstyled text.
     */
    public static SpannableBuilder formatEnergy(int energy, Context context, boolean returnText, float energyUnitScaleFactor, boolean spaceBeforeUnit, boolean appendUnit) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        String unit = StepsUtils.getEnergyUnitLabel(context);
        String valueStr = String.valueOf(energy);
        if (userPreferences.getCaloriesUnit() == 1) {
            valueStr = String.valueOf((int) Math.round(energy * 4.184));
        }
        if (returnText) {
            SpannableBuilder stringBuilder = new SpannableBuilder(valueStr);
            if (appendUnit) {
                if (spaceBeforeUnit) {
                    stringBuilder.appendSpan(" ", new RelativeSizeSpan(energyUnitScaleFactor));
                }
                stringBuilder.appendSpan(unit, new RelativeSizeSpan(energyUnitScaleFactor));
            }
            return stringBuilder;
        } else {
            return new SpannableBuilder(QueryFactory.builderOf(valueStr)
                    .append(appendUnit ? StringUtils2.concat(" ", unit) : "")
                    .toString());
        }
    }

    /**
     * Tries the store app's market URI first. If starting it throws, it tries the store's web
     * page. If that also fails, CommonHelper.sendTypedMessage reports that no store app is
     * available.
     */
    public static void openPlayStore(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception ex) {
            try {
                android.net.Uri uri = android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, uri));
            } catch (Exception ex2) {
                ex2.printStackTrace();
                CommonHelper.sendTypedMessage(context, -1, context.getString(R.string.app_store_missing));
            }
        }
    }

    /**
     * Same fallback chain as openPlayStore, but with FLAG_ACTIVITY_NEW_TASK, so the activity can
     * be started from a context that is not an activity, such as a service.
     */
    public static void openPlayStoreInNewTask(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            try {
                android.net.Uri uri = android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex2) {
                ex2.printStackTrace();
                CommonHelper.sendTypedMessage(context, -1, context.getString(R.string.app_store_missing));
            }
        }
    }

    /**
     * Enables or disables the group and every descendant, depth-first.
     */
    public static void setEnabledRecursive(final ViewGroup view, boolean enabled) {
        view.setEnabled(enabled);
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setEnabledRecursive((ViewGroup) child, enabled);
            }
        }
    }

    /**
     * Hides the soft keyboard attached to the view's window. A null context or view does nothing.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void hideKeyboardInFragment(FragmentActivity fragment) {
        if (fragment == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) fragment.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = fragment.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(fragment);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Depth-first search in child order that returns null when nothing matches. A group that
     * matches is returned before its own children are searched.
     */
    public static View findChildOfClass(ViewGroup viewGroup, Class clazz) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (clazz.isInstance(child)) {
                return (View) clazz.cast(child);
            } else if (child instanceof ViewGroup) {
                View result = UiUtils.findChildOfClass((ViewGroup) child, clazz);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Only direct children change; the group's own enabled state is left untouched.
     */
    public static void setRadioGroupEnabled(RadioGroup radioGroup, boolean enabled) {
        if (radioGroup == null) {
            return;
        }
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Setting the listener is queued on the view instead of done at once, so events from work
     * already queued on the view happen before the listener is in place.
     */
    public static void setSpinnerListenerPosted(final Spinner view, final AdapterView.OnItemSelectedListener listener) {
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setOnItemSelectedListener(listener);
            }
        });
    }

    /**
     * Sizes a ListView to show all rows without scrolling. Each row is built through the adapter,
     * measured without constraints and added up, then the dividers between rows are added. For
     * example, 3 rows of 100 px with 2 px dividers give 300 + 4 = 304. The list must already have
     * layout params.
     */
    public static void measureListViewHeight(ListView mListView) {
        Adapter mAdapter = mListView.getAdapter();

        if (mAdapter != null) {
            int totalHeight = 0;
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View mView = mAdapter.getView(i, null, mListView);

                mView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                totalHeight += mView.getMeasuredHeight();
            }
            totalHeight += (mListView.getDividerHeight() * (count - 1));

            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = totalHeight;
            mListView.setLayoutParams(params);
            mListView.requestLayout();
        }
    }

    /**
     * Depth-first search for the first TextView whose text contains the translate link path,
     * compared case-insensitively. Returns null when there is none.
     */
    public static TextView findTranslateLink(View contentView) {
        if (contentView instanceof TextView) {
            TextView contentTextView = (TextView) contentView;
            CharSequence text = contentTextView.getText();
            if (text != null && text.toString().toLowerCase().contains("/link/translate")) {
                return contentTextView;
            }
        }
        if (contentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) contentView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                TextView result = UiUtils.findTranslateLink(viewGroup.getChildAt(i));
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /** Scrolls the screen so that the view with this id is shown (nothing when the screen has none). */
    public static void scrollToView(Activity activity, int viewId) {
        // Width and height are read when the posted task runs, not at call time.
        final android.view.View view = activity.findViewById(viewId);
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), false);
                }
            });
        }
    }
}
