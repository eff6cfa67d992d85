/*
 * Carries heart rate figures into run(), which fills the views. The first constructor sets the
 * zone labels and percents and leaves the sleep fields null or zero. The second sets the night's
 * samples, span and SpO2 series and leaves the zone fields null. run() writes average, maximum and
 * minimum, each with the bpm unit or a dash, then adds one row per zone only when both zone arrays
 * are set and the view is a ViewGroup.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows heart rate statistics on the UI thread, in the heart rate value views (average, maximum,
 * minimum) that the view holds.
 * The heart page's header form (zoneLabels set) also lists, in its container, one row per heart
 * rate zone with the share of the day's samples in it.
 * The sleep details form keeps the night's samples, its span and its SpO2 series with the stats.
 */
public final class HeartRateViewRunnable implements Runnable {
    public final View view;
    public final Context context;
    public final int[] zonePercents;
    public final UserPreferences userPreferences;
    public final String[] zoneLabels;
    public final int min;
    public final int avg;
    public final int max;
    public final long atPeak;
    public final long aboveAvgAtRest;
    public final List heartData;
    public final long startDate;
    public final long endDate;
    public final ArrayList spo2Line;
    public final List spo2Data;

    public HeartRateViewRunnable(View view, Context context, int[] zonePercents, UserPreferences userPreferences, String[] zoneLabels, int min, int avg, int max, long atPeak, long aboveAvgAtRest) {
        this.view = view;
        this.context = context;
        this.zonePercents = zonePercents;
        this.userPreferences = userPreferences;
        this.zoneLabels = zoneLabels;
        this.min = min;
        this.avg = avg;
        this.max = max;
        this.atPeak = atPeak;
        this.aboveAvgAtRest = aboveAvgAtRest;
        this.heartData = null;
        this.startDate = 0;
        this.endDate = 0;
        this.spo2Line = null;
        this.spo2Data = null;
    }

    /**
     * The argument order here is view, max, context, avg, min, unlike the first constructor; the
     * three ints still compile if swapped, so callers must match positions.
     */
    public HeartRateViewRunnable(View view, int max, Context context, int avg, int min, List heartData, long startDate, long endDate, ArrayList spo2Line, List spo2Data) {
        this.view = view;
        this.context = context;
        this.zonePercents = null;
        this.userPreferences = null;
        this.zoneLabels = null;
        this.min = min;
        this.avg = avg;
        this.max = max;
        this.atPeak = 0;
        this.aboveAvgAtRest = 0;
        this.heartData = heartData;
        this.startDate = startDate;
        this.endDate = endDate;
        this.spo2Line = spo2Line;
        this.spo2Data = spo2Data;
    }

    @Override
    public final void run() {
        if (view == null || context == null) {
            return;
        }
        // The leading space separates number and unit, so avg 72 shows as 72 followed by the unit
        // string.
        String bpm = " " + context.getString(R.string.heart_bpm);
        setText(R.id.textViewHeartAvgRateValue, avg > 0 ? avg + bpm : "-");
        setText(R.id.textViewHeartMaxRateValue, max > 0 ? max + bpm : "-");
        // A minimum equal to Integer.MAX_VALUE shows a dash just as 0 does; 58 shows as 58 with
        // the unit.
        setText(R.id.textViewHeartMinRateValue, min > 0 && min != Integer.MAX_VALUE ? min + bpm : "-");
        // The sleep form leaves zoneLabels null, so it stops after the three values.
        if (zoneLabels == null || zonePercents == null || !(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = (ViewGroup) view;
        // The shorter array sets the row count: 5 labels and 4 percents give 4 rows.
        int count = Math.min(zoneLabels.length, zonePercents.length);
        for (int i = 0; i < count; i++) {
            // Each row reuses the week info layout: the date text holds the zone label and the
            // value text the percent, while the gain text is blanked and both info views are
            // hidden.
            View row = View.inflate(context, R.layout.list_row_week_info, null);
            ((TextView) row.findViewById(R.id.textViewDate)).setText(zoneLabels[i]);
            ((TextView) row.findViewById(R.id.textViewValue)).setText(zonePercents[i] + "%");
            ((TextView) row.findViewById(R.id.textViewGain)).setText("");
            row.findViewById(R.id.imageViewInfo1).setVisibility(View.GONE);
            row.findViewById(R.id.textViewInfo1).setVisibility(View.GONE);
            // Rows are appended to whatever the container already holds; nothing is removed first,
            // so each run adds a full set.
            container.addView(row);
        }
    }

    /**
     * Ids missing from the layout are skipped, so both forms share this helper.
     */
    private void setText(int id, String text) {
        TextView textView = view.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }
}
