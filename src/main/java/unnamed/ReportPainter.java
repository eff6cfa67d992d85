/*
 * Static drawing helpers that lay out a report page on a Canvas at fixed coordinates: a header
 * with an accent badge, heartbeat glyph, metric title, localized date range and profile details,
 * then section titles, label/value rows and summary columns. Each piece of caller text is fitted
 * to a pixel width through ellipsize, which also turns null or empty text into "-". drawRow and
 * drawSection return the next baseline, so callers chain them down the page. Integer codes become
 * localized labels through the label methods, and paints come from the caller's ReportStyle or
 * from createPaint.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public abstract class ReportPainter {
    /**
     * Colour ints are parsed once, when the class loads, and shared by all callers.
     */
    public static final int colorText = Color.parseColor("#202124");
    public static final int colorMuted = Color.parseColor("#6B7280");
    public static final int colorDivider = Color.parseColor("#E5E7EB");
    public static final int colorLight = Color.parseColor("#CBD5E1");
    public static final int colorAlert = Color.parseColor("#C62828");

    /**
     * A precision of 0 prints no decimals and any other precision prints one, so
     * formatValue(72.46, 2) gives "72.5". Locale.US keeps the '.' separator whatever the device
     * locale is.
     */
    public static String formatValue(double value, int precision) {
        String pattern = precision == 0 ? "%.0f" : "%.1f";
        return String.format(Locale.US, pattern, value);
    }

    /**
     * The left text column starts at x=38 and the profile block ends at x=557. The header always
     * ends with a separator at y=128, so page content must start below it. start and end are epoch
     * milliseconds.
     */
    public static void drawHeader(Context context, ReportPage page, ReportStyle style, String metric, long start, long end, int accent) {
        Paint titlePaint = style.titlePaint;
        Paint namePaint = style.namePaint;
        Paint rangePaint = style.rangePaint;
        Paint labelPaint = style.notePaint;
        Paint valuePaint = style.profilePaint;
        Paint separatorPaint = style.separatorPaint;
        Canvas canvas = page.canvas;
        // Badge circle of radius 12 centred at (50,50), spanning x 38 to 62, so the heartbeat
        // stroke below fits inside it.
        canvas.drawCircle(50.0f, 50.0f, 12.0f, QueryFactory.newPaint(1, accent));
        // A colour int of -1 is opaque white, so the stroke shows on the accent fill.
        Paint heartPaint = QueryFactory.newPaint(1, -1);
        heartPaint.setStyle(Paint.Style.STROKE);
        heartPaint.setStrokeWidth(1.8f);
        heartPaint.setStrokeCap(Paint.Cap.ROUND);
        heartPaint.setStrokeJoin(Paint.Join.ROUND);
        // Flat, spike up to y=45, down to y=55, back to the y=50 baseline, kept between x=42 and
        // x=58.
        Path heartbeat = new Path();
        heartbeat.moveTo(42.0f, 50.0f);
        heartbeat.lineTo(46.0f, 50.0f);
        heartbeat.lineTo(48.5f, 45.0f);
        heartbeat.lineTo(51.5f, 55.0f);
        heartbeat.lineTo(54.0f, 48.0f);
        heartbeat.lineTo(56.0f, 50.0f);
        heartbeat.lineTo(58.0f, 50.0f);
        canvas.drawPath(heartbeat, heartPaint);
        canvas.drawText(metric, 38.0f, 84.0f, titlePaint);
        // Both dates use the medium style of the configuration locale, not the JVM default locale.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
        String from = dateFormat.format(new Date(start));
        String to = dateFormat.format(new Date(end));
        String range = context.getString(R.string.start) + " " + from + "  -  " + context.getString(R.string.end) + " " + to;
        canvas.drawText(range, 38.0f, 100.0f, rangePaint);
        canvas.drawText(context.getString(R.string.clinical_report_manual_entries), 38.0f, 114.0f, rangePaint);

        // The profile lines start at y=48 and move down only when a line is drawn, so with no name
        // the birthday takes y=48.
        float valueY = 48.0f;
        UserPreferences prefs = UserPreferences.getInstance(context);
        String displayName = prefs.getProfileName();
        // An empty profile name falls back to the username, and if both are empty the name line is
        // skipped.
        if (TextUtils.isEmpty(displayName)) {
            displayName = prefs.getUsername();
        }
        if (!TextUtils.isEmpty(displayName)) {
            String truncatedName = ellipsize(155.0f, namePaint, displayName);
            canvas.drawText(truncatedName, 557.0f, valueY, namePaint);
            valueY += 16.0f;
        }

        String label = context.getString(R.string.userprofile_birthday);
        String value = "-";
        // A year of 0 or less leaves "-". The stored month is 1-based and Calendar's is 0-based,
        // so it is shifted and clamped, and the day is clamped to at least 1. Stored month 0 and
        // day 0 give January 1. The time of day comes from the current clock, but only the date is
        // printed.
        int birthdayYear = prefs.getBirthdayYear();
        if (birthdayYear > 0) {
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.YEAR, birthdayYear);
            calendar.set(Calendar.MONTH, Math.max(0, prefs.getBirthdayMonth() - 1));
            calendar.set(Calendar.DAY_OF_MONTH, Math.max(1, prefs.getBirthdayDay()));
            value = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale).format(calendar.getTime());
        }
        canvas.drawText(label, 402.0f, valueY, labelPaint);
        if (TextUtils.isEmpty(value)) value = "-";
        canvas.drawText(value, 485.0f, valueY, valuePaint);
        valueY += 13.0f;

        String label2 = context.getString(R.string.userprofile_gender);
        String value2 = "-";
        // A true flag takes the first gender_array entry and false the second. Any exception while
        // reading the array keeps "-".
        try {
            if (prefs.isGender()) value2 = context.getResources().getStringArray(R.array.gender_array)[0];
            else value2 = context.getResources().getStringArray(R.array.gender_array)[1];
        } catch (Exception ignored) {
        }
        canvas.drawText(label2, 402.0f, valueY, labelPaint);
        if (TextUtils.isEmpty(value2)) value2 = "-";
        canvas.drawText(value2, 485.0f, valueY, valuePaint);
        canvas.drawLine(38.0f, 128.0f, 557.0f, 128.0f, separatorPaint);
    }

    /**
     * The label gets the width from left to 8 px short of valueLeft, and the value is
     * right-aligned to end at right. With left 38, valueLeft 300 and right 557, the label gets 254
     * px and the value 257 px. The divider sits 7 px below the baseline, and rows are 20 px apart.
     */
    public static float drawRow(Canvas canvas, ReportStyle style, String label, String value, float left, float valueLeft, float y, float right) {
        Paint labelPaint = style.rowLabelPaint;
        Paint valuePaint = style.rowValuePaint;
        Paint dividerPaint = style.rowDividerPaint;
        float labelWidth = valueLeft - left - 8.0f;
        String shownLabel = ellipsize(labelWidth, labelPaint, label);
        canvas.drawText(shownLabel, left, y, labelPaint);
        // The value paint is shared through the style, so its alignment is set back to LEFT after
        // drawing. Otherwise later left-anchored text drawn with it would shift.
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        String shownValue = ellipsize(right - valueLeft, valuePaint, value);
        canvas.drawText(shownValue, right, y, valuePaint);
        valuePaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawLine(left, y + 7.0f, right, y + 7.0f, dividerPaint);
        return y + 20.0f;
    }

    /**
     * Draws an accent bar from y=144 to 192 at x, with up to three text lines indented 8 px and
     * each fitted to 119.75 px. An empty summary or verdict still shows "-", but an empty detail
     * line is left out.
     */
    public static void drawColumn(Canvas canvas, ReportStyle style, float x, String summary, String verdict, String detail, int accent) {
        Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(accent);
        barPaint.setStrokeWidth(2.0f);
        canvas.drawLine(x, 144.0f, x, 192.0f, barPaint);

        float width = 119.75f;
        Paint summaryPaint = style.metricPaint;
        Paint verdictPaint = style.metricUnitPaint;
        Paint detailPaint = style.metricNotePaint;
        String summaryText = ellipsize(width, summaryPaint, summary);
        canvas.drawText(summaryText, x + 8.0f, 162.0f, summaryPaint);
        String verdictText = ellipsize(width, verdictPaint, verdict);
        canvas.drawText(verdictText, x + 8.0f, 177.0f, verdictPaint);
        if (!TextUtils.isEmpty(detail)) {
            String detailText = ellipsize(width, detailPaint, detail);
            canvas.drawText(detailText, x + 8.0f, 189.0f, detailPaint);
        }
    }

    /**
     * The 3 px accent bar runs from 10 above to 3 below the title baseline. The next content
     * starts 15 px lower.
     */
    public static float drawSection(Canvas canvas, ReportStyle style, String title, float y, int accent) {
        Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(accent);
        barPaint.setStrokeWidth(3.0f);
        canvas.drawLine(38.0f, y - 10.0f, 38.0f, y + 3.0f, barPaint);
        canvas.drawText(title, 48.0f, y, style.sectionPaint);
        return y + 15.0f;
    }

    /**
     * Text that fits is returned as it is. Otherwise breakText counts how many leading characters
     * fit in maxWidth less the width of "...", and the kept part is trimmed and then given "..."
     * at the end. For example, with maxWidth 100 and a suffix 12 px wide, up to 88 px of text is
     * kept. When maxWidth is no wider than the suffix, the result is "..." alone, which may still
     * overflow.
     */
    public static String ellipsize(float maxWidth, Paint paint, String text) {
        if (text == null || text.isEmpty()) {
            return "-";
        }
        if (paint.measureText(text) <= maxWidth) {
            return text;
        }

        String suffix = "...";
        float suffixWidth = paint.measureText(suffix);
        int count = paint.breakText(
            text,
            true,
            Math.max(0f, maxWidth - suffixWidth),
            null
        );
        return text.substring(0, Math.max(0, count)).trim() + suffix;
    }

    /**
     * Codes 1 to 3 name a timing. Every other code, including 0, gives the general-meal label, not
     * the "not recorded" fallback that the other label methods use.
     */
    public static String mealTimingLabel(int value, Context context) {
        if (value == 1) {
            return context.getString(R.string.health_fasting);
        }
        if (value == 2) {
            return context.getString(R.string.health_before_meal);
        }
        if (value == 3) {
            return context.getString(R.string.health_after_meal);
        }
        return context.getString(R.string.health_meal_general);
    }

    /**
     * Codes 1 to 4 name meals and 5 uses the shared "other" string. Any other code, including 0,
     * reads as not recorded.
     */
    public static String mealTypeLabel(int value, Context context) {
        if (value == 1) {
            return context.getString(R.string.health_breakfast);
        }
        if (value == 2) {
            return context.getString(R.string.health_lunch);
        }
        if (value == 3) {
            return context.getString(R.string.health_dinner);
        }
        if (value == 4) {
            return context.getString(R.string.health_snack);
        }
        if (value == 5) {
            return context.getString(R.string.settings_miband2_display_other);
        }
        return context.getString(R.string.clinical_report_not_recorded);
    }

    /**
     * Codes 1 to 5 have labels, with 5 as "other". Anything else reads as not recorded.
     */
    public static String activityStateLabel(int value, Context context) {
        if (value == 1) {
            return context.getString(R.string.heart_zone6_title);
        }
        if (value == 2) {
            return context.getString(R.string.health_after_exercise);
        }
        if (value == 3) {
            return context.getString(R.string.settings_miband_stress);
        }
        if (value == 4) {
            return context.getString(R.string.health_unwell);
        }
        if (value == 5) {
            return context.getString(R.string.settings_miband2_display_other);
        }
        return context.getString(R.string.clinical_report_not_recorded);
    }

    /**
     * Codes 1 to 6 name sample kinds and 7 is "other". Any other code reads as not recorded.
     */
    public static String sampleTypeLabel(int value, Context context) {
        if (value == 1) {
            return context.getString(R.string.health_capillary_blood);
        }
        if (value == 2) {
            return context.getString(R.string.health_venous_blood);
        }
        if (value == 3) {
            return context.getString(R.string.health_whole_blood);
        }
        if (value == 4) {
            return context.getString(R.string.health_plasma);
        }
        if (value == 5) {
            return context.getString(R.string.health_serum);
        }
        if (value == 6) {
            return context.getString(R.string.health_interstitial_fluid);
        }
        if (value == 7) {
            return context.getString(R.string.settings_miband2_display_other);
        }
        return context.getString(R.string.clinical_report_not_recorded);
    }

    /**
     * The toast is posted to the main looper, so this can be called from a background thread.
     */
    public static void showToast(Activity activity, String message) {
        new Handler(activity.getMainLooper()).post(new ToastTask(activity, message, 1));
    }

    public static Paint createPaint(float textSize, int color, boolean bold, Paint.Align align) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(align);
        Typeface defaultTypeface = Typeface.DEFAULT;
        // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL, each applied to the default family.
        int style = bold ? 1 : 0;
        paint.setTypeface(Typeface.create(defaultTypeface, style));
        return paint;
    }
}
