/*
 * Runs one job chosen by a task id: rebuilding statistics lists for stress, SpO2, steps,
 * weight-unit readings and workouts, drawing today's steps chart and a workout heart chart,
 * answering widget broadcasts, and one-off jobs such as a download fallback, receiver teardown, a
 * map marker update and a file import. Constructors store their arguments in four untyped fields,
 * and run() casts them back to what the chosen branch expects, so the caller must pair the id with
 * matching argument types or a ClassCastException follows. Row builders clear their container
 * first, so rerunning replaces the rows. Several branches that query or load data hand their view
 * work to a Handler or runOnUiThread.
 */
package unnamed;

import androidx.room.RoomDatabase;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkDatabase;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.StressData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;
import com.mc.miband1.widget.BatteryWidget;
import com.mc.miband1.widget.CaloriesWidget;
import com.mc.miband1.widget.DashboardWidget;
import com.mc.miband1.widget.HeartRateWidget;
import com.mc.miband1.widget.SleepWidget;
import com.mc.miband1.widget.StepsWidget;
import com.mc.miband1.widget.SwitchModeWidget;
import com.mc.miband1.widget.WidgetReceiver;
import com.mc.miband1.widget.WorkoutStartWidget;

import java.util.Objects;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

public final class ListRowTask implements Runnable {
    /**
     * Chooses the branch of run(). The widget constructor fixes it at 22 and the step-segment
     * constructor fixes it at 6; the other constructors take it as an argument. Any value without
     * its own case, such as 28, falls to the default branch, which treats the fields as a workout
     * comparison job.
     */
    public final int taskId;
    /**
     * Mostly the Context used to inflate rows and read preferences, but some tasks put other
     * things here: the IOException in task 14, the marker title in 16, a StepsData in 8, a View in
     * 3 and 17, an Activity in 27, and in 13 the list whose size sets the label count.
     */
    public final Object context;
    /**
     * Mostly the ViewGroup that receives rows. Other tasks store here the ProgressDialog (14),
     * Handler (15), Uri (21), broadcast action string (22), Marker (16), BarData (13),
     * RecyclerView (17), TrackPoint (26) or Workout (27 and default).
     */
    public final Object view;
    /**
     * Mostly the row click listener, which each builder casts to the listener family its rows
     * expect. It also carries the reading list for tasks 2, 6 and 11, the Intent in 22, a
     * one-element BroadcastReceiver array in 15, the fallback URL string in 14, a Handler in 21
     * and 26's root view, and chart views or preferences in other tasks.
     */
    public final Object listener;
    /**
     * Mostly the object that owns the source lists and the first-row baselines (a stats page,
     * card, tab or provider). Other tasks keep here the WidgetReceiver with its refresh timestamps
     * (22), a callback (15, 21), a LatLng (16), a Workout (26) or the target View (27).
     */
    public final Object data;

    /**
     * Builds the widget-broadcast task (22). The action string goes into view and the Intent into
     * listener, so refreshWidgets can match the action and read the session extra. The receiver in
     * data holds the per-widget refresh timestamps.
     */
    public ListRowTask(WidgetReceiver data, Context context, String view, Intent listener) {
        this.taskId = 22;
        this.context = context;
        this.view = view;
        this.listener = listener;
        this.data = data;
    }

    /**
     * Rebuilds the weekly stress list from page.weeksOfMonth, adding a row only for summaries that
     * are not empty. Each row shows the week's date range, the min–max range with the label
     * StressData gives the maximum, the summary total, and a change against a baseline. The first
     * entry's baseline is page.lastWeekData; every later entry uses the entry just before it in
     * the list, whether or not that entry got a row. A missing baseline is passed as 0.0.
     */
    private final void addStressWeeklyRows() {
        Context context = (Context) this.context;
        StressStatsPage page = (StressStatsPage) this.data;
        ViewGroup container = (ViewGroup) this.view;
        // Clearing first means each run replaces the rows instead of adding a second set below the
        // old ones.
        container.removeAllViews();
        // One Calendar serves every row. setTimeInMillis at the top of each iteration resets it,
        // so the six days added for one week do not carry into the next.
        Calendar instance = Calendar.getInstance();
        // The short month name, formatted in the default locale, is used both to compare the start
        // and end months and to build the label.
        DateFormat format = new SimpleDateFormat("MMM");
        for (int index = 0; index < page.weeksOfMonth.size(); index++) {
            DailySummary summary = (DailySummary) page.weeksOfMonth.get(index);
            if (!summary.isEmpty()) {
                // Inflating with a null parent drops the layout root's own layout parameters, so
                // each row takes the container's defaults when it is added.
                View row = View.inflate(context, R.layout.list_row_week_info, null);
                // The time moves to the first day of its week before the start day and short month
                // are read. Adding 6 days then gives the week's last day.
                instance.setTimeInMillis(summary.timestamp);
                instance.set(Calendar.DAY_OF_WEEK, instance.getFirstDayOfWeek());
                int get = instance.get(Calendar.DAY_OF_MONTH);
                String s = format.format(instance.getTime());
                instance.add(Calendar.DAY_OF_YEAR, 6);
                String s1 = format.format(instance.getTime());
                // The label is built from startLabel of the first day, then the start month only
                // when it differs from the end month, then a dash and the last day, and finally a
                // space and the end month through appendParts. A week running from the 29th of one
                // month to the 4th of the next gets both month names; a week from the 3rd to the
                // 9th of one month names its month once, at the end.
                String s2 = QueryFactory.appendParts(TimeUtils.startLabel(get).append(s.equals(s1) ? "" : " ".concat(s)).append(" - ")
                        .append(instance.get(Calendar.DAY_OF_MONTH)), " ", s1);
                ((TextView) row.findViewById(R.id.textViewDate)).setText(s2);
                ((TextView) row.findViewById(R.id.textViewValue))
                        .setText(summary.getMinValue() + " - " + summary.getMaxValue() + " " + StressData.getText(context, summary.getMaxValue()));
                TextView gainView = (TextView) row.findViewById(R.id.textViewGain);
                DailySummary previous;
                if (index > 0) {
                    previous = (DailySummary) page.weeksOfMonth.get(index - 1);
                } else {
                    previous = page.lastWeekData;
                }
                // The last argument is true in the three stress summary lists, while the SpO2,
                // steps, weight and workout lists pass false.
                BaseChartFragment.applyGainText(context, gainView, summary.value, previous != null ? previous.value : 0.0, true);
                ImageView iconView = (ImageView) row.findViewById(R.id.imageViewInfo1);
                // Glide loads the same average icon into every row asynchronously, tied to the
                // given context.
                com.bumptech.glide.Glide.with(context).load(R.drawable.average).into(iconView);
                ((TextView) row.findViewById(R.id.textViewInfo1)).setText(String.valueOf(summary.getTotal()));
                // The click receives the summary and code 4. Weekly lists use the
                // RowClickListenerL family, monthly lists RowClickListenerQ and day lists
                // DayRowClickListener, each cast from the same listener field.
                row.setOnClickListener(new RowClickListenerL((ChartListenerL) this.listener, summary, 4));
                container.addView(row);
            }
        }
    }

    /**
     * Monthly counterpart of the weekly stress list. Rows come from page.monthEntries, each
     * labelled with the full month name and year, and the first row is compared with
     * page.lastYearData. Empty summaries get no row, but they still serve as the baseline of the
     * entry after them.
     */
    private final void addStressMonthlyRows() {
        Context context = (Context) this.context;
        StressStatsPage page = (StressStatsPage) this.data;
        ViewGroup container = (ViewGroup) this.view;
        container.removeAllViews();
        Calendar instance = Calendar.getInstance();
        // MMMM yyyy gives the full month name and four-digit year in the default locale, so no
        // week-range arithmetic is needed.
        DateFormat format = new SimpleDateFormat("MMMM yyyy");
        for (int index = 0; index < page.monthEntries.size(); index++) {
            DailySummary summary = (DailySummary) page.monthEntries.get(index);
            if (!summary.isEmpty()) {
                View row = View.inflate(context, R.layout.list_row_week_info, null);
                instance.setTimeInMillis(summary.timestamp);
                ((TextView) row.findViewById(R.id.textViewDate)).setText(format.format(instance.getTime()));
                ((TextView) row.findViewById(R.id.textViewValue))
                        .setText(summary.getMinValue() + " - " + summary.getMaxValue() + " " + StressData.getText(context, summary.getMaxValue()));
                TextView gainView = (TextView) row.findViewById(R.id.textViewGain);
                DailySummary previous;
                if (index > 0) {
                    previous = (DailySummary) page.monthEntries.get(index - 1);
                } else {
                    previous = page.lastYearData;
                }
                BaseChartFragment.applyGainText(context, gainView, summary.value, previous != null ? previous.value : 0.0, true);
                ImageView iconView = (ImageView) row.findViewById(R.id.imageViewInfo1);
                com.bumptech.glide.Glide.with(context).load(R.drawable.average).into(iconView);
                ((TextView) row.findViewById(R.id.textViewInfo1)).setText(String.valueOf(summary.getTotal()));
                // Monthly rows use the Q listener family with code 4, the same code the weekly
                // stress rows send through the L family.
                row.setOnClickListener(new RowClickListenerQ((ChartListenerQ) this.listener, summary, 4));
                container.addView(row);
            }
        }
    }

    /**
     * Lists individual stress readings from the ArrayList held in listener, one row per reading
     * with none skipped, showing its short date and time, value and text. The icon and info line
     * are hidden. The change column stays blank for the first reading, which has nothing before
     * it.
     */
    private final void addStressDayRows() {
        Context context = (Context) this.context;
        ViewGroup container = (ViewGroup) this.view;
        container.removeAllViews();
        ArrayList entries = (ArrayList) this.listener;
        int index = 0;
        for (StressData data : (ArrayList<StressData>) entries) {
            View row = View.inflate(context, R.layout.list_row_week_info, null);
            ((TextView) row.findViewById(R.id.textViewDate)).setText(data.getDateTimeShort(context));
            ((TextView) row.findViewById(R.id.textViewValue)).setText(data.getValue() + " - " + data.getText(context));
            TextView gainView = (TextView) row.findViewById(R.id.textViewGain);
            gainView.setText("");
            if (index > 0 && data.getValue() != 0) {
                // The change is taken relative to the current reading, as on the other statistics
                // rows (BaseChartFragment.applyGainText): 40 after 50 gives (40 − 50) / 40 = −25%.
                // A current reading of 0 leaves the change blank.
                double d = (data.getValue() - ((StressData) entries.get(index - 1)).getValue()) * 1.0 / data.getValue();
                gainView.setText(UiUtils.formatSignedValue(100.0 * d, "%"));
                // A rise in stress is shown in dark red, and a fall or no change in dark green;
                // the SpO2 reading list uses the opposite colours.
                if (d > 0.0) {
                    gainView.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                } else {
                    gainView.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                }
            }
            row.findViewById(R.id.imageViewInfo1).setVisibility(View.GONE);
            row.findViewById(R.id.textViewInfo1).setVisibility(View.GONE);
            // The click handler receives this task, the context and the reading, with code 17.
            row.setOnClickListener(new ActionClickListener(17, this, context, data));
            container.addView(row);
            // index advances for every reading, so index - 1 always names the reading shown
            // directly above.
            index++;
        }
    }

    /**
     * Builds the stress list for page.weekEntries, labelling each row with the summary's own date
     * label rather than a week range. The first row is compared with page.yesterdayData, and
     * clicks go through DayRowClickListener with code 2.
     */
    private final void addStressSummaryRows() {
        StressStatsPage page = (StressStatsPage) this.data;
        Context context = (Context) this.context;
        ViewGroup container = (ViewGroup) this.view;
        container.removeAllViews();
        for (int index = 0; index < page.weekEntries.size(); index++) {
            DailySummary summary = (DailySummary) page.weekEntries.get(index);
            if (!summary.isEmpty()) {
                View row = View.inflate(context, R.layout.list_row_week_info, null);
                ((TextView) row.findViewById(R.id.textViewDate)).setText(summary.getDateLabel(context));
                ((TextView) row.findViewById(R.id.textViewValue))
                        .setText(summary.getMinValue() + " - " + summary.getMaxValue() + " " + StressData.getText(context, summary.getMaxValue()));
                TextView gainView = (TextView) row.findViewById(R.id.textViewGain);
                DailySummary previous;
                if (index > 0) {
                    previous = (DailySummary) page.weekEntries.get(index - 1);
                } else {
                    previous = page.yesterdayData;
                }
                BaseChartFragment.applyGainText(context, gainView, summary.value, previous != null ? previous.value : 0.0, true);
                ImageView iconView = (ImageView) row.findViewById(R.id.imageViewInfo1);
                com.bumptech.glide.Glide.with(context).load(R.drawable.average).into(iconView);
                ((TextView) row.findViewById(R.id.textViewInfo1)).setText(String.valueOf(summary.getTotal()));
                row.setOnClickListener(new DayRowClickListener((ChartListenerO) this.listener, summary, 2));
                container.addView(row);
            }
        }
    }

    /**
     * Handles a failed download. It does nothing once the activity is finishing or destroyed.
     * Otherwise it dismisses the progress dialog if it is still showing, shows the IOException
     * message, and opens the URL held in listener with ACTION_VIEW so the user can fetch the file
     * outside the app, as the toast asks. When no app can open it, startActivity throws and a
     * second toast reports that the manual download failed too.
     */
    private final void showDownloadError() {
        Dialog dialog = (ProgressDialog) this.view;
        UpdateFirmwareActivity activity = (UpdateFirmwareActivity) ((FirmwareFileHost) this.data).activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // isShowing guards dismiss, so a dialog that is already closed is left alone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(activity, "Unable to download file, please download manually\n" + ((IOException) this.context).getMessage(), Toast.LENGTH_LONG)
                .show();
        Intent i = new Intent("android.intent.action.VIEW", Uri.parse((String) this.listener));
        try {
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Unable to download file manually", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Tears down a pending broadcast wait. removeCallbacksAndMessages(null) drops everything
     * queued on the handler, the receiver in slot 0 of the array is unregistered, and then the
     * callback gets an empty Intent with FALSE. Clearing the handler first keeps anything queued
     * there from running after the result is delivered.
     */
    private final void unregisterReceiverAndFinish() {
        ((Handler) this.view).removeCallbacksAndMessages(null);
        // unregisterReceiver throws when the receiver is not registered. That failure is ignored,
        // so the callback is still invoked.
        try {
            ((Context) this.context).unregisterReceiver(((BroadcastReceiver[]) this.listener)[0]);
        } catch (Exception ignored) {
        }
        ((BroadcastCallback) this.data).onResult(new Intent(), Boolean.FALSE);
    }

    /**
     * Loads the list with HeartRateHelper.loadAll on the calling thread and hands the result to
     * LoadListRunnable on the UI thread, together with the RecyclerView, the View held in context
     * and the refresh callback. A load failure is logged and nothing is shown. A fragment no
     * longer attached to an activity gets nothing posted.
     */
    private final void loadAndShowList() {
        WatchfacesFragment fragment = (WatchfacesFragment) this.data;
        ArrayList result;
        try {
            result = HeartRateHelper.loadAll(fragment.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        // runOnUiThread runs the runnable at once when already on the UI thread and queues it
        // otherwise.
        fragment.getActivity().runOnUiThread(new LoadListRunnable(this, result, (RecyclerView) this.view, (View) this.context, (WatchfaceRefreshCallback) this.listener));
    }

    /**
     * Builds the monthly list from tab.monthlyWeights. Each non-empty summary shows its min and
     * max to one decimal with the user's weight unit label. It also shows the change of its value
     * against a baseline (tab.monthlySummary for the first row, the preceding entry otherwise) and
     * the value again to one decimal in the info line. Clicks go through RowClickListenerQ with
     * code 5.
     */
    private final void addHeartRateMonthlyRows() {
        WeightChartTab tab = (WeightChartTab) this.data;
        ViewGroup container = (ViewGroup) this.view;
        container.removeAllViews();
        Calendar instance = Calendar.getInstance();
        DateFormat format = new SimpleDateFormat("MMMM yyyy");
        Context context = (Context) this.context;
        // Preferences are read once before the loop because every row shares the same unit label.
        UserPreferences preferences = UserPreferences.getInstance(context);
        for (int index = 0; index < tab.monthlyWeights.size(); index++) {
            DailySummary summary = (DailySummary) tab.monthlyWeights.get(index);
            if (!summary.isEmpty()) {
                View row = View.inflate(context, R.layout.list_row_week_info, null);
                instance.setTimeInMillis(summary.timestamp);
                ((TextView) row.findViewById(R.id.textViewDate)).setText(format.format(instance.getTime()));
                ((TextView) row.findViewById(R.id.textViewValue))
                        .setText(UiUtils.formatFixedDecimal(summary.minValue, 1) + " - " + UiUtils.formatFixedDecimal(summary.maxValue, 1) + " " + preferences.getWeightUnitLabel(context));
                TextView gainView = (TextView) row.findViewById(R.id.textViewGain);
                DailySummary previous;
                if (index > 0) {
                    previous = (DailySummary) tab.monthlyWeights.get(index - 1);
                } else {
                    previous = tab.monthlySummary;
                }
                BaseChartFragment.applyGainText(context, gainView, summary.value, previous != null ? previous.value : 0.0, false);
                ImageView iconView = (ImageView) row.findViewById(R.id.imageViewInfo1);
                com.bumptech.glide.Glide.with(context).load(R.drawable.average).into(iconView);
                ((TextView) row.findViewById(R.id.textViewInfo1)).setText(UiUtils.formatFixedDecimal(summary.value, 1));
                row.setOnClickListener(new RowClickListenerQ((ChartListenerQ) this.listener, summary, 5));
                container.addView(row);
            }
        }
    }

    /**
     * Daily variant of the same list. Rows come from tab.dailyWeights and are labelled with each
     * summary's own date text. The first row is compared with tab.dailySummary, and clicks use
     * DayRowClickListener with code 3.
     */
    private final void addHeartRateDailyRows() {
        WeightChartTab tab = (WeightChartTab) this.data;
        ViewGroup container = (ViewGroup) this.view;
        container.removeAllViews();
        Context context = (Context) this.context;
        UserPreferences preferences = UserPreferences.getInstance(context);
        for (int index = 0; index < tab.dailyWeights.size(); index++) {
            DailySummary summary = (DailySummary) tab.dailyWeights.get(index);
            if (!summary.isEmpty()) {
                View row = View.inflate(context, R.layout.list_row_week_info, null);
                ((TextView) row.findViewById(R.id.textViewDate)).setText(summary.getDateLabel(context));
                ((TextView) row.findViewById(R.id.textViewValue))
                        .setText(UiUtils.formatFixedDecimal(summary.minValue, 1) + " - " + UiUtils.formatFixedDecimal(summary.maxValue, 1) + " " + preferences.getWeightUnitLabel(context));
                TextView gainView = (TextView) row.findViewById(R.id.textViewGain);
                DailySummary previous;
                if (index > 0) {
                    previous = (DailySummary) tab.dailyWeights.get(index - 1);
                } else {
                    previous = tab.dailySummary;
                }
                BaseChartFragment.applyGainText(context, gainView, summary.value, previous != null ? previous.value : 0.0, false);
                ImageView iconView = (ImageView) row.findViewById(R.id.imageViewInfo1);
                com.bumptech.glide.Glide.with(context).load(R.drawable.average).into(iconView);
                ((TextView) row.findViewById(R.id.textViewInfo1)).setText(UiUtils.formatFixedDecimal(summary.value, 1));
                row.setOnClickListener(new DayRowClickListener((ChartListenerO) this.listener, summary, 3));
                container.addView(row);
            }
        }
    }

    /**
     * Weekly variant. Rows from tab.weeklyWeights carry a week-range label built the same way as
     * the weekly stress rows. The first row is compared with tab.weeklySummary, and clicks use
     * RowClickListenerL with code 5.
     */
    private final void addHeartRateWeeklyRows() {
        WeightChartTab tab = (WeightChartTab) this.data;
        ViewGroup container = (ViewGroup) this.view;
        container.removeAllViews();
        Calendar instance = Calendar.getInstance();
        DateFormat format = new SimpleDateFormat("MMM");
        Context context = (Context) this.context;
        UserPreferences preferences = UserPreferences.getInstance(context);
        for (int index = 0; index < tab.weeklyWeights.size(); index++) {
            DailySummary summary = (DailySummary) tab.weeklyWeights.get(index);
            if (!summary.isEmpty()) {
                View row = View.inflate(context, R.layout.list_row_week_info, null);
                instance.setTimeInMillis(summary.timestamp);
                instance.set(Calendar.DAY_OF_WEEK, instance.getFirstDayOfWeek());
                int get = instance.get(Calendar.DAY_OF_MONTH);
                String s = format.format(instance.getTime());
                instance.add(Calendar.DAY_OF_YEAR, 6);
                String s1 = format.format(instance.getTime());
                String s2 = QueryFactory.appendParts(TimeUtils.startLabel(get).append(s.equals(s1) ? "" : " ".concat(s)).append(" - ")
                        .append(instance.get(Calendar.DAY_OF_MONTH)), " ", s1);
                ((TextView) row.findViewById(R.id.textViewDate)).setText(s2);
                ((TextView) row.findViewById(R.id.textViewValue))
                        .setText(UiUtils.formatFixedDecimal(summary.minValue, 1) + " - " + UiUtils.formatFixedDecimal(summary.maxValue, 1) + " " + preferences.getWeightUnitLabel(context));
                TextView gainView = (TextView) row.findViewById(R.id.textViewGain);
                DailySummary previous;
                if (index > 0) {
                    previous = (DailySummary) tab.weeklyWeights.get(index - 1);
                } else {
                    previous = tab.weeklySummary;
                }
                BaseChartFragment.applyGainText(context, gainView, summary.value, previous != null ? previous.value : 0.0, false);
                ImageView iconView = (ImageView) row.findViewById(R.id.imageViewInfo1);
                com.bumptech.glide.Glide.with(context).load(R.drawable.average).into(iconView);
                ((TextView) row.findViewById(R.id.textViewInfo1)).setText(UiUtils.formatFixedDecimal(summary.value, 1));
                row.setOnClickListener(new RowClickListenerL((ChartListenerL) this.listener, summary, 5));
                container.addView(row);
            }
        }
    }

    /**
     * Copies the content behind the Uri in view into a fixed-name file in the app cache. It then
     * passes that file to the import helper's importWeightFile with 0L for both long arguments,
     * and posts onImportDone(context, false) to the handler in listener. Any exception while
     * opening, copying or importing is logged, and an ErrorToastTask with code 9 is posted
     * instead, so the handler receives one of the two outcomes.
     */
    private final void copyUriAndInstall() {
        Handler handler = (Handler) this.listener;
        Context context;
        File file = new File((context = (Context) this.context).getCacheDir(), "c7d54026-87fd-4b40-8a3d-98b71f8c573d");
        // Deleting first removes any copy left by an earlier run before the new one is written.
        // The result is not checked, so a missing file does not matter.
        file.delete();
        try {
            Uri uri = (Uri) this.view;
            Charset utf8 = CommonHelper.utf8Charset;
            // openInputStream throws FileNotFoundException when the Uri cannot be opened, and that
            // lands in the catch below.
            CommonHelper.copyStreamToFile(file, context.getContentResolver().openInputStream(uri));
            MiFitConnectionHelper.getInstance();
            MiFitConnectionHelper.importWeightFile(context, file, 0L, 0L);
            final Context doneContext = context;
            final FirmwareCallback callback = (FirmwareCallback) this.data;
            handler.post(() -> callback.onImportDone(doneContext, false));
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new ErrorToastTask(context, e, 9));
        }
    }

    /**
     * Handles widget broadcasts only while FeatureFlags reports the state equal to code(55); in
     * any other state the action is ignored. Widget updates run on new threads with the
     * application context. Throwable is caught, so a failing update never escapes run().
     */
    private final void refreshWidgets() {
        try {
            if (FeatureFlags.getInstance().getState((Context) this.context) == FeatureFlags.code(55)) {
                // Every action in this list starts CaloriesUpdateRunnable with code 19 on a new
                // thread, once it passes the one-second check below.
                if ("998806ff-c8ea-45cb-8e07-57f899f77cbe".equals((String) this.view)
                        || ((String) AppConstants.supplierAC.get()).equals((String) this.view)
                        || "com.mc.miband.uiSleepRefresh".equals((String) this.view)
                        || "a8c917b5-549d-4e24-a7d0-8cf550d5c671".equals((String) this.view)
                        || "4f2c731a-353d-4ff9-bbe0-115bb473122c".equals((String) this.view)
                        || "6df58f55-d07e-413c-bdf8-7189896169b1".equals((String) this.view)) {
                    // Steps refreshes are throttled to one per second
                    if (("998806ff-c8ea-45cb-8e07-57f899f77cbe".equals((String) this.view)
                            || ((String) AppConstants.supplierAC.get()).equals((String) this.view))
                            && System.currentTimeMillis() - ((WidgetReceiver) this.data).lastRefresh < 1000L) {
                        return;
                    }
                    ((WidgetReceiver) this.data).lastRefresh = System.currentTimeMillis();
                    Context context = ((Context) this.context).getApplicationContext();
                    int i = DashboardWidget.requestCode;
                    // The update runs on its own thread with the application context, which
                    // outlives the context the receiver was given.
                    new Thread(new CaloriesUpdateRunnable(context, 19)).start();
                }
                if ("6ac89796-deec-4c45-8cce-0bdbc55e86fe".equals((String) this.view)) {
                    Context context = ((Context) this.context).getApplicationContext();
                    int i = SwitchModeWidget.defaultMode;
                    new Thread(new ActionRunnable6(context, 22)).start();
                }
                // Both steps actions reschedule the steps and calories refreshers. Only the first
                // also clears the loading flags. When a manual refresh was pending (isSyncing,
                // forceUpdate), it shows that refresh's toast once and then clears the flag, so
                // the next broadcast stays silent.
                if ("998806ff-c8ea-45cb-8e07-57f899f77cbe".equals((String) this.view)
                        || ((String) AppConstants.supplierAC.get()).equals((String) this.view)) {
                    if ("998806ff-c8ea-45cb-8e07-57f899f77cbe".equals((String) this.view)) {
                        {
                            Context context = (Context) this.context;
                            StepsWidget.isLoading = false;
                            if (StepsWidget.isSyncing) {
                                Toast.makeText(context, context.getString(R.string.widget_steps_refreshed), Toast.LENGTH_SHORT).show();
                            }
                            StepsWidget.isSyncing = false;
                        }
                        {
                            Context context = (Context) this.context;
                            CaloriesWidget.loading = false;
                            if (CaloriesWidget.forceUpdate) {
                                Toast.makeText(context, context.getString(R.string.done), Toast.LENGTH_SHORT).show();
                            }
                            CaloriesWidget.forceUpdate = false;
                        }
                    }
                    ((WidgetReceiver) this.data).stepsRefresher.scheduleUpdate(((Context) this.context).getApplicationContext());
                    ((WidgetReceiver) this.data).caloriesRefresher.scheduleUpdate(((Context) this.context).getApplicationContext());
                }
                if ("com.mc.miband.uiSleepRefresh".equals((String) this.view)) {
                    SleepWidget.isLoading = false;
                    // The loading flag is cleared before this check, so a broadcast dropped by the
                    // one-second window still ends the loading state. Sleep keeps its own
                    // timestamp, separate from lastRefresh.
                    if (System.currentTimeMillis() - ((WidgetReceiver) this.data).sleepLastRefresh < 1000L) {
                        return;
                    }
                    ((WidgetReceiver) this.data).sleepLastRefresh = System.currentTimeMillis();
                    Context context = ((Context) this.context).getApplicationContext();
                    new Thread(new ActionRunnable6(context, 19)).start();
                }
                if ("a8c917b5-549d-4e24-a7d0-8cf550d5c671".equals((String) this.view)) {
                    {
                        Context context = (Context) this.context;
                        BatteryWidget.loading = false;
                        if (BatteryWidget.forceUpdate) {
                            Toast.makeText(context, context.getString(R.string.widget_battery_refreshed), Toast.LENGTH_SHORT).show();
                        }
                        BatteryWidget.forceUpdate = false;
                    }
                    // As with sleep, the flag and toast are handled before the throttle, and
                    // battery has its own timestamp. A dropped broadcast therefore still ends the
                    // loading state and reports a manual refresh.
                    if (System.currentTimeMillis() - ((WidgetReceiver) this.data).batteryLastRefresh < 1000L) {
                        return;
                    }
                    ((WidgetReceiver) this.data).batteryLastRefresh = System.currentTimeMillis();
                    Context context = ((Context) this.context).getApplicationContext();
                    new Thread(new CaloriesUpdateRunnable(context, 7)).start();
                }
                if ("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals((String) this.view)
                        || "6df58f55-d07e-413c-bdf8-7189896169b1".equals((String) this.view)) {
                    if ("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals((String) this.view)) {
                        HeartRateWidget.refreshPending = false;
                    }
                    // The two heart actions share a two-second window, and only the first clears
                    // refreshPending. The timestamp is stamped before the updating flag is
                    // checked, so a broadcast that finds an update already running still restarts
                    // the window.
                    if (System.currentTimeMillis() - ((WidgetReceiver) this.data).heartLastRefresh < 2000L) {
                        return;
                    }
                    ((WidgetReceiver) this.data).heartLastRefresh = System.currentTimeMillis();
                    Context context = ((Context) this.context).getApplicationContext();
                    if (!HeartRateWidget.updating.get()) {
                        new Thread(new ActionRunnable6(context, 11)).start();
                    }
                }
                if (AppConstants.stringW0.equals((String) this.view)) {
                    Context context = (Context) this.context;
                    Intent intent = (Intent) this.listener;
                    int i = WorkoutStartWidget.requestCode;
                    UserPreferences preferences = UserPreferences.getInstance(context);
                    // The session extra defaults to false when the Intent lacks it, and
                    // preferences are null-checked before it is stored. The widget is updated
                    // whether or not the value was saved.
                    if (preferences != null) {
                        preferences.setWorkoutSession(intent.getBooleanExtra("session", false));
                    }
                    WorkoutStartWidget.update(((Context) this.context).getApplicationContext());
                }
                // This action refreshes every widget at once, each update on its own new thread.
                // Only the heart update is skipped, and only while one is already running.
                if (AppConstants.stringQ0.equals((String) this.view)) {
                    Context context = ((Context) this.context).getApplicationContext();
                    int i = DashboardWidget.requestCode;
                    new Thread(new CaloriesUpdateRunnable(context, 19)).start();
                    context = ((Context) this.context).getApplicationContext();
                    i = SwitchModeWidget.defaultMode;
                    new Thread(new ActionRunnable6(context, 22)).start();
                    context = ((Context) this.context).getApplicationContext();
                    boolean flag = StepsWidget.isSyncing;
                    new Thread(new ActionRunnable6(context, 21)).start();
                    context = ((Context) this.context).getApplicationContext();
                    flag = CaloriesWidget.forceUpdate;
                    new Thread(new CaloriesUpdateRunnable(context, 15)).start();
                    context = ((Context) this.context).getApplicationContext();
                    flag = SleepWidget.isLoading;
                    new Thread(new ActionRunnable6(context, 19)).start();
                    context = ((Context) this.context).getApplicationContext();
                    flag = BatteryWidget.forceUpdate;
                    new Thread(new CaloriesUpdateRunnable(context, 7)).start();
                    context = ((Context) this.context).getApplicationContext();
                    if (!HeartRateWidget.updating.get()) {
                        new Thread(new ActionRunnable6(context, 11)).start();
                    }
                    WorkoutStartWidget.update(((Context) this.context).getApplicationContext());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the weekly workout list from provider.weeklyWorkouts, giving a row only to aggregates
     * with nonzero active time. Each row shows distance, average heart rate and, depending on
     * weeklyPaceLegend, pace or active duration. Each value has a change against the workout
     * findLastNonEmptyWorkout returns for this index, with provider.previousWeekWorkout as the
     * fallback. With no comparison workout, every baseline is 0.0.
     */
    private final void addWorkoutWeeklyRows() {
        WorkoutChartProvider provider = (WorkoutChartProvider) this.data;
        ViewGroup container = (ViewGroup) this.view;
        container.removeAllViews();
        Calendar instance = Calendar.getInstance();
        DateFormat format = new SimpleDateFormat("MMM");
        Context context = (Context) this.context;
        UserPreferences preferences = UserPreferences.getInstance(context);
        for (int index = 0; index < provider.weeklyWorkouts.size(); index++) {
            Workout workout = (Workout) provider.weeklyWorkouts.get(index);
            if (workout.getActiveTime() != 0) {
                View row = View.inflate(context, R.layout.list_row_stat_workout_info, null);
                // The week label comes from the aggregate's start time, moved back to the locale's
                // first day of the week as in the stress lists.
                instance.setTimeInMillis(workout.getStartDateTime());
                instance.set(Calendar.DAY_OF_WEEK, instance.getFirstDayOfWeek());
                int get = instance.get(Calendar.DAY_OF_MONTH);
                String s = format.format(instance.getTime());
                instance.add(Calendar.DAY_OF_YEAR, 6);
                String s1 = format.format(instance.getTime());
                String s2 = QueryFactory.appendParts(TimeUtils.startLabel(get).append(s.equals(s1) ? "" : " ".concat(s)).append(" - ")
                        .append(instance.get(Calendar.DAY_OF_MONTH)), " ", s1);
                ((TextView) row.findViewById(R.id.textViewDate)).setText(s2);
                ((TextView) row.findViewById(R.id.textViewValue1))
                        .setText(CommonHelper.formatDistanceString(workout.getDistance(), preferences.getWorkoutSpeedUnit(), context, Locale.getDefault(), true, false));
                TextView gainView = (TextView) row.findViewById(R.id.textViewGain1);
                Workout previousWorkout = WorkoutChartProvider.findLastNonEmptyWorkout(provider.weeklyWorkouts, index, provider.previousWeekWorkout);
                double distance = workout.getDistance();
                // previousDistance starts at 0.0 and is later reused for the previous pace, which
                // stays 0.0 when there is no comparison workout.
                double previousDistance = 0.0;
                double d2;
                if (previousWorkout != null) {
                    d2 = previousWorkout.getDistance();
                } else {
                    d2 = 0.0;
                }
                BaseChartFragment.applyGainText(context, gainView, distance, d2, false);
                ((TextView) row.findViewById(R.id.textViewValue2))
                        .setText(String.valueOf(workout.getHeartAvg()) + " " + context.getString(R.string.heart_bpm));
                BaseChartFragment.applyGainText(context, (TextView) row.findViewById(R.id.textViewGain2), workout.getHeartAvg(),
                        previousWorkout != null ? previousWorkout.getHeartAvg() : 0.0, false);
                TextView valueView3 = (TextView) row.findViewById(R.id.textViewValue3);
                // The same flag decides both the third value and its baseline, so the text and the
                // change always describe the same measure.
                if (provider.weeklyPaceLegend) {
                    valueView3.setText(UiUtils.formatPace(workout.getPace(), preferences.getWorkoutSpeedUnit(), context, true, false, false, 1.0F, false).toString());
                } else {
                    valueView3.setText(CommonHelper.formatDuration(workout.getActiveTime(), context));
                }
                TextView gainView3 = (TextView) row.findViewById(R.id.textViewGain3);
                if (provider.weeklyPaceLegend) {
                    double pace = workout.getPace();
                    if (previousWorkout != null) {
                        previousDistance = previousWorkout.getPace();
                    }
                    BaseChartFragment.applyGainText(context, gainView3, pace, previousDistance, false);
                } else {
                    BaseChartFragment.applyGainText(context, gainView3, workout.getActiveTime(), previousWorkout != null ? previousWorkout.getActiveTime() : 0.0, false);
                }
                TextView counterView = (TextView) row.findViewById(R.id.textViewCounter);
                // With more than one combined data entry, the row lists the type names and leaves
                // the icon unset. Otherwise it loads that workout type's drawable through Glide
                // and shows its full title.
                if (workout.getCombinedDataCount() > 1) {
                    counterView.setText(workout.getCombinedDataListTypeNamesSmart(context));
                } else {
                    com.bumptech.glide.Glide.with(context).load(workout.getWorkoutTypeDrawableId(context))
                            .into((AppCompatImageView) row.findViewById(R.id.imageViewCounter));
                    counterView.setText(workout.getFullTitle(context, false));
                }
                row.setOnClickListener(new ActionClickListener5(5, (ChartListenerL) this.listener, workout));
                container.addView(row);
            }
        }
    }

    /**
     * Monthly workout list with the same columns as the weekly one. Rows come from
     * provider.monthlyWorkouts and are labelled with full month and year. The fallback baseline is
     * provider.previousYearWorkout, the third column follows monthlyPaceLegend, and clicks use
     * code 6 with the Q listener.
     */
    private final void addWorkoutMonthlyRows() {
        WorkoutChartProvider provider = (WorkoutChartProvider) this.data;
        ViewGroup container = (ViewGroup) this.view;
        container.removeAllViews();
        Calendar instance = Calendar.getInstance();
        DateFormat format = new SimpleDateFormat("MMMM yyyy");
        Context context = (Context) this.context;
        UserPreferences preferences = UserPreferences.getInstance(context);
        for (int index = 0; index < provider.monthlyWorkouts.size(); index++) {
            Workout workout = (Workout) provider.monthlyWorkouts.get(index);
            if (workout.getActiveTime() != 0) {
                View row = View.inflate(context, R.layout.list_row_stat_workout_info, null);
                instance.setTimeInMillis(workout.getStartDateTime());
                ((TextView) row.findViewById(R.id.textViewDate)).setText(format.format(instance.getTime()));
                ((TextView) row.findViewById(R.id.textViewValue1))
                        .setText(CommonHelper.formatDistanceString(workout.getDistance(), preferences.getWorkoutSpeedUnit(), context, Locale.getDefault(), true, false));
                TextView gainView = (TextView) row.findViewById(R.id.textViewGain1);
                Workout previousWorkout = WorkoutChartProvider.findLastNonEmptyWorkout(provider.monthlyWorkouts, index, provider.previousYearWorkout);
                double distance = workout.getDistance();
                double previousDistance = 0.0;
                double d2;
                if (previousWorkout != null) {
                    d2 = previousWorkout.getDistance();
                } else {
                    d2 = 0.0;
                }
                BaseChartFragment.applyGainText(context, gainView, distance, d2, false);
                ((TextView) row.findViewById(R.id.textViewValue2))
                        .setText(String.valueOf(workout.getHeartAvg()) + " " + context.getString(R.string.heart_bpm));
                BaseChartFragment.applyGainText(context, (TextView) row.findViewById(R.id.textViewGain2), workout.getHeartAvg(),
                        previousWorkout != null ? previousWorkout.getHeartAvg() : 0.0, false);
                TextView valueView3 = (TextView) row.findViewById(R.id.textViewValue3);
                if (provider.monthlyPaceLegend) {
                    valueView3.setText(UiUtils.formatPace(workout.getPace(), preferences.getWorkoutSpeedUnit(), context, true, false, false, 1.0F, false).toString());
                } else {
                    valueView3.setText(CommonHelper.formatDuration(workout.getActiveTime(), context));
                }
                TextView gainView3 = (TextView) row.findViewById(R.id.textViewGain3);
                if (provider.monthlyPaceLegend) {
                    double pace = workout.getPace();
                    if (previousWorkout != null) {
                        previousDistance = previousWorkout.getPace();
                    }
                    BaseChartFragment.applyGainText(context, gainView3, pace, previousDistance, false);
                } else {
                    BaseChartFragment.applyGainText(context, gainView3, workout.getActiveTime(), previousWorkout != null ? previousWorkout.getActiveTime() : 0.0, false);
                }
                TextView counterView = (TextView) row.findViewById(R.id.textViewCounter);
                if (workout.getCombinedDataCount() > 1) {
                    counterView.setText(workout.getCombinedDataListTypeNamesSmart(context));
                } else {
                    com.bumptech.glide.Glide.with(context).load(workout.getWorkoutTypeDrawableId(context))
                            .into((AppCompatImageView) row.findViewById(R.id.imageViewCounter));
                    counterView.setText(workout.getFullTitle(context, false));
                }
                row.setOnClickListener(new ActionClickListener5(6, (ChartListenerQ) this.listener, workout));
                container.addView(row);
            }
        }
    }

    /**
     * Queries heart samples for the time span of the TrackPoint in view, with a condition on
     * intensity against 1, oldest first. When any exist, the LineChart in the root view is
     * prepared for the workout in data, and HeartChartDataBuilder turns the samples into data sets
     * starting from the first timestamp. The X axis runs in seconds from that first sample. An
     * empty result leaves the chart untouched.
     */
    private final void drawHeartChart() {
        View root = (View) this.listener;
        Context context = (Context) this.context;
        QueryBuilder2 query = new QueryBuilder2();
        TrackPoint point = (TrackPoint) this.view;
        query.whereLongGreater(point.getStartTime(), "timestamp");
        query.and();
        query.whereLongLess(point.getEndTime(), "timestamp");
        query.and();
        query.whereIntGreater(1, "intensity");
        query.orderAscending("timestamp");
        ArrayList list = ContentProviderDB.query(context, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", query, HeartMonitorData.class, false);
        if (list.size() > 0) {
            LineChart chart = (LineChart) root.findViewById(R.id.heart_chart);
            WorkoutDetailsActivity.setupHeartChart(context, (Workout) this.data, chart);
            UserPreferences preferences = UserPreferences.getInstance(context);
            new ArrayList<Entry>();
            long timestamp = ((HeartMonitorData) list.get(0)).getTimestamp();
            long timestamp1 = ((HeartMonitorData) ListUtils.getItem(1, list)).getTimestamp();
            HeartChartDataBuilder builder = new HeartChartDataBuilder(timestamp);
            builder.addSamples(preferences, list);
            DateAxisFormatter formatter = new DateAxisFormatter(context, timestamp, timestamp1, 1000);
            AxisBase xAxis = chart.getXAxis();
            // Passing true forces exactly the formatter's label count, spaced evenly across the
            // axis.
            xAxis.setLabelCount(formatter.computeLabelCount(context, false), true);
            xAxis.setValueFormatter(formatter);
            xAxis.setAxisMinimum(0.0f);
            // Axis units are whole seconds after the first sample, matching the 1000 ms step given
            // to DateAxisFormatter. For example, a span of 1,800,000 ms gives an axis from 0 to
            // 1800.
            xAxis.setAxisMaximum((float) ((timestamp1 - timestamp) / 1000L));
            LineData data = new LineData(builder.getDataSets(context, false));
            data.setValueTextSize(9.0f);
            data.setDrawValues(false);
            chart.setData(data);
            // postInvalidate requests a redraw from any thread, and the ChartPostRunnable with
            // code 13 runs later on the chart's UI queue.
            chart.postInvalidate();
            chart.post(new ChartPostRunnable(chart, 13));
        }
    }

    /**
     * Computes the workout's rhythm with the user's rhythm mode and recalculates its distance on
     * the calling thread. It then posts WorkoutStatsUpdater to the handler with the target view,
     * workout, activity and rhythm, so the view update runs on the handler's thread.
     */
    private final void postRhythmUpdate() {
        Object workoutObj = this.view;
        Workout workout = (Workout) workoutObj;
        Object contextObj = this.context;
        Activity activity = (Activity) contextObj;
        double rhythm = workout.getRhythm(activity, UserPreferences.getInstance(activity),
                UserPreferences.getInstance(activity).getRhythmMode(true));
        workout.calcDistance(activity);
        ((Handler) this.listener).post(new WorkoutStatsUpdater((View) this.data, (Workout) workoutObj, (Activity) contextObj, rhythm));
    }

    /**
     * Copies the fields into locals and switches on taskId. Each case runs to completion on the
     * calling thread. index is used only by the SpO2 reading list in case 2.
     */
    @Override
    public void run() {
        int taskId = this.taskId;
        Object dataObj = this.data;
        int index = 0;
        Object listenerObj = this.listener;
        Object contextObj = this.context;
        Object viewObj = this.view;
        switch (taskId) {
            // SpO2 by week. Rows come from section.monthWeeks with the same week-range label as
            // the stress lists, showing a min–max percentage plus the text Spo2Data gives the
            // maximum. The change is measured against section.previousWeek for the first row and
            // the preceding entry otherwise. Clicks use code 2 with the L listener.
            case 0: {
                Context context = (Context) contextObj;
                Spo2StatsSection section = (Spo2StatsSection) dataObj;
                ViewGroup container = (ViewGroup) viewObj;
                container.removeAllViews();
                Calendar instance = Calendar.getInstance();
                DateFormat format = new SimpleDateFormat("MMM");
                for (int index2 = 0; index2 < section.monthWeeks.size(); index2++) {
                    DailySummary summary = (DailySummary) section.monthWeeks.get(index2);
                    if (!summary.isEmpty()) {
                        View row = View.inflate(context, R.layout.list_row_week_info, null);
                        instance.setTimeInMillis(summary.timestamp);
                        instance.set(Calendar.DAY_OF_WEEK, instance.getFirstDayOfWeek());
                        int get = instance.get(Calendar.DAY_OF_MONTH);
                        String s = format.format(instance.getTime());
                        instance.add(Calendar.DAY_OF_YEAR, 6);
                        String s1 = format.format(instance.getTime());
                        String s2 = QueryFactory.appendParts(TimeUtils.startLabel(get).append(s.equals(s1) ? "" : " ".concat(s)).append(" - ")
                                .append(instance.get(Calendar.DAY_OF_MONTH)), " ", s1);
                        ((TextView) row.findViewById(R.id.textViewDate)).setText(s2);
                        ((TextView) row.findViewById(R.id.textViewValue))
                                .setText(summary.getMinValue() + " - " + summary.getMaxValue() + "% " + Spo2Data.getText(context, summary.getMaxValue()));
                        TextView gainView = (TextView) row.findViewById(R.id.textViewGain);
                        DailySummary previous;
                        if (index2 > 0) {
                            previous = (DailySummary) section.monthWeeks.get(index2 - 1);
                        } else {
                            previous = section.previousWeek;
                        }
                        BaseChartFragment.applyGainText(context, gainView, summary.value, previous != null ? previous.value : 0.0, false);
                        ImageView iconView = (ImageView) row.findViewById(R.id.imageViewInfo1);
                        com.bumptech.glide.Glide.with(context).load(R.drawable.average).into(iconView);
                        ((TextView) row.findViewById(R.id.textViewInfo1)).setText(String.valueOf(summary.getTotal()));
                        ChartListenerL l1 = (ChartListenerL) this.listener;
                        row.setOnClickListener(new RowClickListenerL(l1, summary, 2));
                        container.addView(row);
                    }
                }
                break;
            }
            // SpO2 by month. Rows come from section.yearMonths, labelled with month and year. The
            // first row is compared with section.previousYear, and clicks use code 2 with the Q
            // listener.
            case 1: {
                Context context = (Context) contextObj;
                Spo2StatsSection section = (Spo2StatsSection) dataObj;
                ViewGroup container = (ViewGroup) viewObj;
                container.removeAllViews();
                Calendar instance = Calendar.getInstance();
                DateFormat format = new SimpleDateFormat("MMMM yyyy");
                for (int index2 = 0; index2 < section.yearMonths.size(); index2++) {
                    DailySummary summary = (DailySummary) section.yearMonths.get(index2);
                    if (!summary.isEmpty()) {
                        View row = View.inflate(context, R.layout.list_row_week_info, null);
                        instance.setTimeInMillis(summary.timestamp);
                        ((TextView) row.findViewById(R.id.textViewDate)).setText(format.format(instance.getTime()));
                        ((TextView) row.findViewById(R.id.textViewValue))
                                .setText(summary.getMinValue() + " - " + summary.getMaxValue() + "% " + Spo2Data.getText(context, summary.getMaxValue()));
                        TextView gainView = (TextView) row.findViewById(R.id.textViewGain);
                        DailySummary previous;
                        if (index2 > 0) {
                            previous = (DailySummary) section.yearMonths.get(index2 - 1);
                        } else {
                            previous = section.previousYear;
                        }
                        BaseChartFragment.applyGainText(context, gainView, summary.value, previous != null ? previous.value : 0.0, false);
                        ImageView iconView = (ImageView) row.findViewById(R.id.imageViewInfo1);
                        com.bumptech.glide.Glide.with(context).load(R.drawable.average).into(iconView);
                        ((TextView) row.findViewById(R.id.textViewInfo1)).setText(String.valueOf(summary.getTotal()));
                        ChartListenerQ q1 = (ChartListenerQ) this.listener;
                        row.setOnClickListener(new RowClickListenerQ(q1, summary, 2));
                        container.addView(row);
                    }
                }
                break;
            }
            // SpO2 readings from the list in listener, one row per reading. The change is (current
            // − previous) / current, so 95 after 97 gives −2 / 95 ≈ −2.1%.
            case 2: {
                Context context = (Context) contextObj;
                ViewGroup container = (ViewGroup) viewObj;
                container.removeAllViews();
                ArrayList list = (ArrayList) this.listener;
                for (Spo2Data data : (ArrayList<Spo2Data>) list) {
                    View row = View.inflate(context, R.layout.list_row_week_info, null);
                    ((TextView) row.findViewById(R.id.textViewDate)).setText(data.getDateTimeShort(context));
                    ((TextView) row.findViewById(R.id.textViewValue))
                            .setText(data.getValue() + "% - " + data.getText(context));
                    TextView gainView = (TextView) row.findViewById(R.id.textViewGain);
                    gainView.setText("");
                    if (index > 0) {
                        double d = (data.getValue() - ((Spo2Data) list.get(index - 1)).getValue()) * 1.0
                                / data.getValue();
                        gainView.setText(UiUtils.formatSignedValue(d * 100.0, "%"));
                        // A fall in SpO2 is shown in dark red, and a rise or no change in dark
                        // green, the reverse of the stress reading list.
                        if (d < 0.0) {
                            gainView.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                        } else {
                            gainView.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                        }
                    }
                    row.findViewById(R.id.imageViewInfo1).setVisibility(View.GONE);
                    row.findViewById(R.id.textViewInfo1).setVisibility(View.GONE);
                    row.setOnClickListener(new ActionClickListener(16, this, context, data));
                    container.addView(row);
                    // index is the counter declared at the top of run(), advanced once per
                    // reading, so index - 1 is the row above.
                    index++;
                }
                break;
            }
            // Refreshes the SpO2 stats screen. The section first takes the fragment's timestamp,
            // then builds the header in the ViewGroup and draws the LineChart, so both use the new
            // time. pending is cleared only after drawing; a fragment without a context skips
            // everything and stays pending.
            case 3: {
                Spo2StatsFragment fragment = (Spo2StatsFragment) dataObj;
                Context context = fragment.getContext();
                if (context != null) {
                    fragment.section.onTimeChanged(context, fragment.timestamp);
                    fragment.section.addHeader(context, (ViewGroup) viewObj);
                    fragment.section.drawLineChart(context, (View) contextObj, (LineChart) listenerObj);
                    fragment.pending = false;
                }
                break;
            }
            // Weekly steps list from card.yearSummaries. Each non-empty summary shows its rounded
            // total as a step count and a change of total against a baseline: card.yearSummary for
            // the first row, the preceding entry otherwise. The goal is read once before the loop.
            case 4: {
                StepsChartCard card = (StepsChartCard) dataObj;
                ViewGroup container = (ViewGroup) viewObj;
                container.removeAllViews();
                Calendar instance = Calendar.getInstance();
                DateFormat format = new SimpleDateFormat("MMM");
                Context context = (Context) contextObj;
                int goal = UserPreferences.getInstance(context).getStepsGoal();
                for (int index2 = 0; index2 < card.yearSummaries.size(); index2++) {
                    DailySummary summary = (DailySummary) card.yearSummaries.get(index2);
                    if (!summary.isEmpty()) {
                        View row = View.inflate(context, R.layout.list_row_week_info, null);
                        instance.setTimeInMillis(summary.timestamp);
                        instance.set(Calendar.DAY_OF_WEEK, instance.getFirstDayOfWeek());
                        int get = instance.get(Calendar.DAY_OF_MONTH);
                        String s = format.format(instance.getTime());
                        instance.add(Calendar.DAY_OF_YEAR, 6);
                        String s1 = format.format(instance.getTime());
                        String s2 = QueryFactory.appendParts(TimeUtils.startLabel(get).append(s.equals(s1) ? "" : " ".concat(s)).append(" - ")
                                .append(instance.get(Calendar.DAY_OF_MONTH)), " ", s1);
                        ((TextView) row.findViewById(R.id.textViewDate)).setText(s2);
                        ((TextView) row.findViewById(R.id.textViewValue))
                                .setText((int) Math.round(summary.total) + " "
                                + context.getString(R.string.steps).toLowerCase());
                        TextView gainView = (TextView) row.findViewById(R.id.textViewGain);
                        DailySummary previous;
                        if (index2 > 0) {
                            previous = (DailySummary) card.yearSummaries.get(index2 - 1);
                        } else {
                            previous = card.yearSummary;
                        }
                        BaseChartFragment.applyGainText(context, gainView, summary.total, previous != null ? previous.total : 0.0, false);
                        ImageView iconView = (ImageView) row.findViewById(R.id.imageViewInfo1);
                        com.bumptech.glide.Glide.with(context).load(R.drawable.average).into(iconView);
                        ((TextView) row.findViewById(R.id.textViewInfo1)).setText(String.valueOf(summary.getTotal()));
                        // When the goal is reached, the second line shows the percent of goal: a
                        // daily average of 12000 against a goal of 10000 gives 120%. Below the goal, the
                        // line is hidden (8 is View.GONE).
                        if (summary.getTotal() >= goal) {
                            ((ImageView) DialogUtils.showContainerAndFind(R.id.containerRow2, 0, R.id.imageViewRow2, row))
                                    .setImageResource(R.drawable.goal);
                            ((TextView) row.findViewById(R.id.textViewRow2Value))
                                    .setText(String.valueOf((int) Math.round(summary.getTotal() * 100.0 / goal)) + "%");
                        } else {
                            row.findViewById(R.id.containerRow2).setVisibility(View.GONE);
                        }
                        // Clicks use code 3 with the L listener, the same code the monthly steps
                        // rows send with the Q listener.
                        ChartListenerL l1 = (ChartListenerL) this.listener;
                        row.setOnClickListener(new RowClickListenerL(l1, summary, 3));
                        container.addView(row);
                    }
                }
                break;
            }
            // Monthly steps list from card.monthSummaries, labelled with month and year. The first
            // row is compared with card.lastMonthSummary. Unlike the weekly case, the goal is read
            // from preferences inside the loop, once per row.
            case 5: {
                StepsChartCard card = (StepsChartCard) dataObj;
                Context context = (Context) contextObj;
                ViewGroup container = (ViewGroup) viewObj;
                container.removeAllViews();
                Calendar instance = Calendar.getInstance();
                DateFormat format = new SimpleDateFormat("MMMM yyyy");
                for (int index2 = 0; index2 < card.monthSummaries.size(); index2++) {
                    DailySummary summary = (DailySummary) card.monthSummaries.get(index2);
                    if (!summary.isEmpty()) {
                        View row = View.inflate(context, R.layout.list_row_week_info, null);
                        instance.setTimeInMillis(summary.timestamp);
                        ((TextView) row.findViewById(R.id.textViewDate)).setText(format.format(instance.getTime()));
                        ((TextView) row.findViewById(R.id.textViewValue))
                                .setText((int) Math.round(summary.total) + " "
                                + context.getString(R.string.steps).toLowerCase());
                        TextView gainView = (TextView) row.findViewById(R.id.textViewGain);
                        DailySummary previous;
                        if (index2 > 0) {
                            previous = (DailySummary) card.monthSummaries.get(index2 - 1);
                        } else {
                            previous = card.lastMonthSummary;
                        }
                        BaseChartFragment.applyGainText(context, gainView, summary.total, previous != null ? previous.total : 0.0, false);
                        ImageView iconView = (ImageView) row.findViewById(R.id.imageViewInfo1);
                        com.bumptech.glide.Glide.with(context).load(R.drawable.average).into(iconView);
                        ((TextView) row.findViewById(R.id.textViewInfo1)).setText(String.valueOf(summary.getTotal()));
                        int goal = UserPreferences.getInstance(context).getStepsGoal();
                        // At or above the goal, the second line is made visible (0 is
                        // View.VISIBLE) with the goal icon and the rounded percentage. For
                        // example, 10,500 against 10,000 gives 105%.
                        if (summary.getTotal() >= goal) {
                            ((ImageView) DialogUtils.showContainerAndFind(R.id.containerRow2, 0, R.id.imageViewRow2, row))
                                    .setImageResource(R.drawable.goal);
                            ((TextView) row.findViewById(R.id.textViewRow2Value))
                                    .setText(String.valueOf((int) Math.round(summary.getTotal() * 100.0 / goal)) + "%");
                        } else {
                            row.findViewById(R.id.containerRow2).setVisibility(View.GONE);
                        }
                        ChartListenerQ q1 = (ChartListenerQ) this.listener;
                        row.setOnClickListener(new RowClickListenerQ(q1, summary, 3));
                        container.addView(row);
                    }
                }
                break;
            }
            // Lists step segments from the list in listener, skipping empty ones. Start and end
            // times are formatted with time format 3; if formatting fails, the field shows an
            // empty string. bindStatView is given each count with its TextView and the id of a
            // second view. What it returns for R.id.textViewDistance receives the distance in the
            // user's speed unit, and what it returns for R.id.buttonEditStepsInfo is hidden when
            // not null.
            case 6: {
                Context context = (Context) contextObj;
                ViewGroup container = (ViewGroup) viewObj;
                container.removeAllViews();
                for (StepSegment segment : (ArrayList<StepSegment>) this.listener) {
                    if (segment.isEmpty()) {
                        continue;
                    }
                    View row = View.inflate(context, R.layout.list_row_steps_info, null);
                    TextView startView = (TextView) row.findViewById(R.id.textViewTimeStart);
                    String s = "";
                    try {
                        long a1 = segment.startTime;
                        Date date = new Date(a1);
                        s = CommonHelper.getTimeFormat(3, context).format(date);
                    } catch (Exception e) {
                    }
                    startView.setText(s);
                    TextView endView = (TextView) row.findViewById(R.id.textViewTimeEnd);
                    String s1 = "";
                    try {
                        long b = segment.endTime;
                        Date date = new Date(b);
                        s1 = CommonHelper.getTimeFormat(3, context).format(date);
                    } catch (Exception ignored) {
                    }
                    endView.setText(s1);
                    TextView stepsView = (TextView) row.findViewById(R.id.textViewSteps);
                    ((TextView) TimeUtils.bindStatView(segment.steps, stepsView, row, R.id.textViewDistance))
                            .setText(CommonHelper.formatDistanceString(segment.distance, ((UserPreferences) dataObj).getWorkoutSpeedUnit(), context, Locale.getDefault(), true,
                            false));
                    TextView caloriesView = (TextView) row.findViewById(R.id.textViewCalories);
                    View buttonView = TimeUtils.bindStatView(segment.calories, caloriesView, row, R.id.buttonEditStepsInfo);
                    if (buttonView != null) {
                        buttonView.setVisibility(View.GONE);
                    }
                    container.addView(row);
                }
                break;
            }
            // Daily steps for the week from card.weekSteps. The date goes into textViewDate after
            // containerInfo1 is set to 8 (View.GONE). The change compares steps with
            // card.latestStep for the first day and the preceding day otherwise. Days at or above
            // the goal show the goal line with the rounded percentage, and clicks use
            // DispatchClickListener with code 28.
            case 7: {
                StepsChartCard card = (StepsChartCard) dataObj;
                ViewGroup container = (ViewGroup) viewObj;
                container.removeAllViews();
                Context context = (Context) contextObj;
                int goal = UserPreferences.getInstance(context).getStepsGoal();
                for (int index2 = 0; index2 < card.weekSteps.size(); index2++) {
                    StepsData data = (StepsData) card.weekSteps.get(index2);
                    // More than one step is required, so both empty days and days with a single
                    // step get no row.
                    if (data.getSteps() > 1) {
                        View row = View.inflate(context, R.layout.list_row_week_info, null);
                        ((TextView) DialogUtils.showContainerAndFind(R.id.containerInfo1, 8, R.id.textViewDate, row))
                                .setText(data.getDateLongWithName(context));
                        ((TextView) row.findViewById(R.id.textViewValue))
                                .setText(data.getSteps() + " " + context.getString(R.string.steps).toLowerCase());
                        TextView gainView = (TextView) row.findViewById(R.id.textViewGain);
                        StepsData previous;
                        if (index2 > 0) {
                            previous = (StepsData) card.weekSteps.get(index2 - 1);
                        } else {
                            previous = card.latestStep;
                        }
                        double d = data.getSteps();
                        double d1;
                        if (previous != null) {
                            d1 = previous.getSteps();
                        } else {
                            d1 = 0.0;
                        }
                        BaseChartFragment.applyGainText(context, gainView, d, d1, false);
                        if (data.getSteps() >= goal) {
                            ((ImageView) DialogUtils.showContainerAndFind(R.id.containerRow2, 0, R.id.imageViewRow2, row))
                                    .setImageResource(R.drawable.goal);
                            ((TextView) row.findViewById(R.id.textViewRow2Value))
                                    .setText(String.valueOf((int) Math.round(data.getSteps() * 100.0 / goal)) + "%");
                        } else {
                            row.findViewById(R.id.containerRow2).setVisibility(View.GONE);
                        }
                        ChartListenerO o1 = (ChartListenerO) listenerObj;
                        row.setOnClickListener(new DispatchClickListener(o1, data, false, 28));
                        container.addView(row);
                    }
                }
                break;
            }
            // Builds today's steps chart and summary. X positions are 10-minute buckets (600,000
            // ms) counted from the first record. The steps line plots the step differences
            // gathered between points, goal markers show each 1000 steps reached, and a next-goal
            // marker is placed at a predicted time. The finished data goes to ChartZoomRunnable on
            // the main handler. Step counts for the summary are posted afterwards whether or not a
            // context or chart was found.
            case 8: {
                StepsChartViewHolder holder = (StepsChartViewHolder) dataObj;
                Handler mainHandler = holder.mainHandler;
                int defaultIndex = StepsChartViewHolder.DEFAULT_INDEX;
                if (holder.getContext() != null) {
                    long now = TimeUtils.now();
                    Context context = holder.getContext();
                    QueryBuilder2 query = new QueryBuilder2();
                    // The query is bounded by the start and end of today computed from
                    // TimeUtils.now(), excludes hidden records, and is sorted by dateTime.
                    query.whereLongGreater(CommonHelper.getDayStartCalendarMillis(now), "dateTime");
                    query.and();
                    query.whereLongLess(CommonHelper.getDayEnd(now), "dateTime");
                    query.and();
                    query.whereBoolEquals("hidden", false);
                    query.orderAscending("dateTime");
                    ArrayList list = ContentProviderDB.query(context, "aea3edaf-637c-4223-973d-aad41646249d", query, StepsData.class, false);
                    Integer integer = 0;
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        LineChart chart = (LineChart) itemView.findViewById(R.id.stepsChart);
                        if (chart != null) {
                            boolean z;
                            // With no records, a demo line of four fixed points (0, 500, 1500 and
                            // 2000 at 08:00, 12:00, 16:00 and 20:00 today) is drawn. z marks this
                            // demo, which later suppresses goal markers and zoom.
                            if (list.size() == 0) {
                                list = new ArrayList<StepsData>();
                                long w0 = CommonHelper.getDayStartCalendarMillis(new Date().getTime());
                                list.add(new StepsData(w0 + 8 * 3600000L, 0));
                                list.add(new StepsData(12 * 3600000L + w0, 500));
                                list.add(new StepsData(16 * 3600000L + w0, 1500));
                                list.add(new StepsData(w0 + 20 * 3600000L, 2000));
                                z = true;
                            } else {
                                // A single record is paired with a copy 1 ms later, so the first
                                // and last timestamps differ and the axis has a span.
                                if (list.size() == 1) {
                                    StepsData data = (StepsData) list.get(0);
                                    long l1 = data.getDateTime() + 1;
                                    int steps = data.getSteps();
                                    StepsData dummy = new StepsData(l1, steps, false);
                                    list.add(dummy);
                                }
                                z = false;
                            }
                            EntryList yl1 = new EntryList(new Entry());
                            EntryList yl2 = new EntryList(new Entry());
                            EntryList yl3 = new EntryList(new Entry());
                            long dateTime;
                            long dateTime1;
                            if (list.size() > 0) {
                                dateTime = ((StepsData) list.get(0)).getDateTime();
                                // dateTime anchors X = 0, and dateTime1 is the axis end, which the
                                // next-goal prediction may push later.
                                dateTime1 = ((StepsData) TimeUtils.listItemAt(1, list)).getDateTime();
                            } else {
                                dateTime1 = 0;
                                dateTime = 0;
                            }
                            long dateTime2;
                            int steps;
                            int max;
                            if (list.size() > 0) {
                                StepsData data = (StepsData) list.get(0);
                                // The first point sits at X = 0 with the first record's step
                                // value, which also seeds max.
                                int i3 = (int) ((data.getDateTime() - dateTime) / 600000L);
                                dateTime2 = data.getDateTime();
                                steps = data.getSteps();
                                max = Math.max(-1, steps);
                                float f1 = data.getSteps();
                                yl1.add(new Entry((float) i3, f1));
                            } else {
                                steps = -1;
                                dateTime2 = 0;
                                max = -1;
                            }
                            Iterator iterator = list.iterator();
                            int i3 = 0;
                            int i4 = 0;
                            // Each record adds its step value minus the previous record's to i3.
                            // Once a record is more than 10 minutes after the last plotted time, a
                            // point is placed at the bucket of the midpoint between the two times
                            // with the sum, and the sum restarts. For example, with records at
                            // 09:00 holding 1000 and at 09:30 holding 1600, the second adds 600
                            // and lies 30 minutes later. It is plotted at bucket 1 (the midpoint,
                            // 09:15, is 15 minutes in) with value 600.
                            while (iterator.hasNext()) {
                                StepsData data = (StepsData) iterator.next();
                                i3 = data.getSteps() - steps + i3;
                                if (data.getDateTime() - dateTime2 > 600000L) {
                                    int i5 = (int) (((data.getDateTime() + dateTime2) / 2 - dateTime) / 600000L);
                                    yl1.add(new Entry((float) i5, i3));
                                    max = Math.max(max, i3);
                                    // i4 records the bucket of the first point whose sum exceeds
                                    // 30 steps. It later sets where the zoom centres and how goal
                                    // markers are spaced.
                                    if (i4 == 0 && i3 > 30) {
                                        i4 = i5;
                                    }
                                    dateTime2 = data.getDateTime();
                                    i3 = 0;
                                }
                                steps = data.getSteps();
                            }
                            // A closing point uses the record from listItemAt(1, list) with
                            // whatever sum is still pending, so steps after the last plotted time
                            // are still drawn.
                            if (list.size() > 0) {
                                StepsData data = (StepsData) TimeUtils.listItemAt(1, list);
                                int i5 = (int) (((data.getDateTime() + dateTime2) / 2 - dateTime) / 600000L);
                                int i6 = data.getSteps() - steps + i3;
                                yl1.add(new Entry((float) i5, i6));
                            }
                            // An interior point is dropped when it, the next point and the
                            // previous one are all 0, which thins flat stretches while keeping
                            // their edges. i5 starts at -1, so the second point is never dropped,
                            // and the first and last points lie outside the loop.
                            if (yl1.size() > 2) {
                                AbstractCollection collection = new EntryList(new Entry());
                                int i5 = -1;
                                for (int i6 = 1; i6 < yl1.size() - 1; i6++) {
                                    if (((Entry) yl1.get(i6)).getY() == 0.0f
                                            && ((Entry) yl1.get(i6 + 1)).getY() == 0.0f && i5 == 0) {
                                        collection.add((Entry) yl1.get(i6));
                                    }
                                    i5 = (int) ((Entry) yl1.get(i6)).getY();
                                }
                                yl1.removeAll(collection);
                            }
                            // Goal markers are built only for real data. Their peak i5 is 1.3
                            // times max, truncated, or 100 when max is 0; a max of 2000 gives
                            // 2600.
                            if (!z && list.size() > 0) {
                                int i5;
                                if (max == 0) {
                                    i5 = 100;
                                } else {
                                    i5 = (int) (max * 1.3f);
                                }
                                long dateTime3 = ((StepsData) list.get(0)).getDateTime();
                                ArrayList<Integer> list1 = new ArrayList<Integer>();
                                Iterator iterator1 = list.iterator();
                                int i6 = 0;
                                int i7 = 1;
                                int i8 = 0;
                                int i9 = 0;
                                while (iterator1.hasNext()) {
                                    StepsData data = (StepsData) iterator1.next();
                                    // i6 accumulates step differences over all records, with the
                                    // first record counting in full because i8 starts at 0.
                                    // Reaching 1000 adds a marker at that record's bucket: three
                                    // entries at one X, going from -1 up to the peak and back,
                                    // with the peak carrying 1000 × i7 as its data. Then 1000 is
                                    // subtracted, so a record that brings the total to 2500 yields
                                    // one marker and carries 1500 into the next record.
                                    i6 = data.getSteps() - i8 + i6;
                                    if (i6 >= 1000) {
                                        float f1 = (int) ((data.getDateTime() - dateTime) / 600000L);
                                        yl2.add(new Entry(f1, -1.0f, integer));
                                        Integer integer1 = i7 * 1000;
                                        yl2.add(new Entry(f1, i5, integer1));
                                        yl2.add(new Entry(f1, -1.0f, integer));
                                        // The first milestone's distance in minutes from the first
                                        // record goes into i9, and each later gap between
                                        // milestones goes into list1.
                                        if (i9 == 0) {
                                            i9 = (int) ((data.getDateTime() - dateTime3) / 60000L);
                                        } else {
                                            list1.add((int) ((data.getDateTime() - dateTime3)
                                                    / 60000L));
                                        }
                                        i6 -= 1000;
                                        i7++;
                                        dateTime3 = data.getDateTime();
                                    }
                                    i8 = data.getSteps();
                                }
                                if (yl2.size() > 1) {
                                    try {
                                        // Marker positions are scaled by the distance from i4 to
                                        // the last marker. The allowed closeness f3 is 6%, 5% or
                                        // 4% of that distance for densities up to 1, up to 2, and
                                        // above 2. Walking back from the last marker, an entry
                                        // closer than f3 to the last kept position is removed.
                                        // Entries at the same X give a gap of 0 and stay, so a
                                        // kept marker keeps all three of its entries.
                                        int i11 = (int) ((Entry) yl2.get(yl2.size() - 1)).getX() - i4;
                                        float x1 = ((Entry) yl2.get(yl2.size() - 1)).getX();
                                        float f2 = (float) i11;
                                        float f1 = x1 / f2;
                                        ArrayList<Entry> list2 = new ArrayList<Entry>();
                                        float f3;
                                        if (UiUtils.getDensity(holder.getContext()) <= 1.0) {
                                            f3 = 0.06f;
                                        } else {
                                            if (UiUtils.getDensity(holder.getContext()) <= 2.0) {
                                                f3 = 0.05f;
                                            } else {
                                                f3 = 0.04f;
                                            }
                                        }
                                        // Drop goal markers that would sit too close to the following one
                                        for (int i10 = yl2.size() - 2; i10 >= 0; i10--) {
                                            float f4 = ((Entry) yl2.get(i10)).getX() / f2;
                                            float f5 = f1 - f4;
                                            if (f5 > 0 && f5 < f3) {
                                                list2.add((Entry) yl2.get(i10));
                                            } else {
                                                f1 = f4;
                                            }
                                        }
                                        if (list2.size() > 0) {
                                            yl2.removeAll(list2);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                // When there are later gaps, their integer average replaces the
                                // first one. A value below 4 or above 240 minutes is then replaced
                                // by 120.
                                if (list1.size() > 0) {
                                    int i10 = 0;
                                    for (Integer integer1 : (ArrayList<Integer>) list1) {
                                        i10 += integer1.intValue();
                                    }
                                    i9 = i10 / list1.size();
                                }
                                int i10 = i9 < 4 || i9 > 240 ? 120 : i9;
                                // The next milestone is predicted from the steps still missing and
                                // the minutes per 1000. For example, with 400 already counted and
                                // 60 minutes per 1000, it comes 600 × 60 / 1000 = 36 minutes from
                                // now. A prediction past the end of today is moved to one minute
                                // before the day end.
                                long l1 = TimeUtils.now() + (1000 - i6) * i10 / 1000 * 60000;
                                long l2 = l1 > CommonHelper.getDayEnd(System.currentTimeMillis()) ? CommonHelper.getDayEnd(System.currentTimeMillis()) - 60000L : l1;
                                // The axis end is pushed to at least 20 minutes after the
                                // prediction so its marker fits on the chart, and a closing 0
                                // point at that end finishes the steps line.
                                dateTime1 = Math.max(dateTime1, l2 + 1200000L);
                                float f1 = (int) ((l2 - dateTime) / 600000L);
                                yl3.add(new Entry(f1, -1.0f, integer));
                                Integer integer1 = i7 * 1000;
                                yl3.add(new Entry(f1, i5, integer1));
                                yl3.add(new Entry(f1, -1.0f, integer));
                                float f2 = (int) ((dateTime1 - dateTime) / 600000L);
                                yl1.add(new Entry(f2, 0.0f));
                            }
                            Context context1 = holder.getContext();
                            if (context1 != null) {
                                // Renderer settings are applied only when the chart uses one of
                                // these renderer classes, with max as the top value passed in.
                                if (chart.getRenderer() instanceof HeartChartRenderer) {
                                    ((HeartChartRenderer) chart.getRenderer()).configure(z, 0.0f, max, CommonHelper.dpToPx(context1, 14.0f), true);
                                }
                                // The formatter and the axis maximum use the same 600,000 ms
                                // bucket, so X values map back to times of day.
                                DateAxisFormatter formatter = new DateAxisFormatter(context1, dateTime, dateTime1, 600000);
                                AxisBase xAxis = chart.getXAxis();
                                xAxis.setValueFormatter(formatter);
                                long l1 = (dateTime1 - dateTime) / 600000L;
                                xAxis.setAxisMaximum(l1);
                                Typeface typeface = null;
                                // If the font fails to load, typeface stays null and the marker
                                // sets keep the default face.
                                try {
                                    typeface = ResourcesCompat.getFont(context1, R.font.carter_one);
                                } catch (Exception ignored) {
                                }
                                LineDataSet set = new LineDataSet(yl1, "DataSet");
                                set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                                set.setCubicIntensity(0.1f);
                                set.setColor(ContextCompat.getColor(context1, R.color.steps));
                                set.setFillColor(ContextCompat.getColor(context1, R.color.steps));
                                set.setCircleColor(ContextCompat.getColor(context1, R.color.steps));
                                set.setFillAlpha(240);
                                set.setDrawFilled(true);
                                set.setLineWidth(1.6f);
                                set.setCircleRadius(2.0f);
                                set.setCircleHoleRadius(1.0f);
                                set.setFillDrawable(ContextCompat.getDrawable(context1,
                                        R.drawable.graph_steps_fill_fade));
                                set.setDrawValues(true);
                                set.setValueTextSize(10.0f);
                                set.setValueTextColor(ContextCompat.getColor(context1,
                                        R.color.primaryTextHighContrastColor));
                                LineDataSet set1 = new LineDataSet(yl2, "DataSetGoals");
                                if (typeface != null) {
                                    set1.setValueTypeface(typeface);
                                }
                                int e1 = AppConstants.colorFour;
                                set1.setColor(e1);
                                set1.setFillColor(e1);
                                set1.setFillAlpha(240);
                                set1.setDrawFilled(true);
                                set1.setLineWidth(2.2f);
                                set1.setDrawCircles(false);
                                set1.setDrawValues(true);
                                set1.setValueTextSize(12.0f);
                                set1.setValueTextColor(e1);
                                LineDataSet set2 = new LineDataSet(yl3, "DataSetGoalNext");
                                if (typeface != null) {
                                    set2.setValueTypeface(typeface);
                                }
                                int f2 = AppConstants.colorFive;
                                set2.setColor(f2);
                                set2.setFillColor(f2);
                                set2.setFillAlpha(240);
                                set2.setDrawFilled(true);
                                set2.setLineWidth(2.4f);
                                set2.setDrawCircles(false);
                                set2.setDrawValues(true);
                                set2.setValueTextSize(12.0f);
                                set2.setValueTextColor(f2);
                                LineData data;
                                int i5;
                                // Sets the data set order and the count handed to
                                // StepsLineRenderer. The demo shows only the steps line (0). Real
                                // data shows goals, next goal and steps (2) when any milestone was
                                // reached, and otherwise next goal and steps (1).
                                if (z) {
                                    ILineDataSet[] sets = {set};
                                    data = new LineData(sets);
                                    i5 = 0;
                                } else {
                                    if (yl2.size() > 0) {
                                        ILineDataSet[] sets = {set1, set2, set};
                                        data = new LineData(sets);
                                        i5 = 2;
                                    } else {
                                        ILineDataSet[] sets = {set2, set};
                                        data = new LineData(sets);
                                        i5 = 1;
                                    }
                                }
                                if (chart.getRenderer() instanceof StepsLineRenderer) {
                                    ((StepsLineRenderer) chart.getRenderer()).configure(z, i5, max, CommonHelper.dpToPx(context1, 14.0f));
                                }
                                // The zoom centres halfway between the first active bucket and the
                                // axis end. Its scale is the full span divided by the part after
                                // the first activity, times 0.8, capped at 8. For example, an axis
                                // of 144 buckets with activity from bucket 96 gives 144 / 48 × 0.8
                                // = 2.4. No activity, an empty axis or the demo keeps the scale at
                                // 1.
                                int i6 = (int) l1;
                                float f3 = (i6 + i4) / 2.0f;
                                float f4;
                                if (i4 == 0 || i6 == 0 || z) {
                                    f4 = 1.0f;
                                } else {
                                    f4 = Math.min(8.0f, i6 / ((i6 - i4) / 1.0f) * 0.8f);
                                }
                                mainHandler.post(new ChartZoomRunnable(chart, data, f4, f3));
                            }
                        }
                    }
                }
                // Runs even when no context or chart was available. The first, third and fourth
                // counts are summed and passed, along with the second, to StepsSummaryRunnable,
                // together with the view, StepsData and preferences held in this task.
                int[] is = StepsUtils.getStepCounts(holder.getContext());
                int i3 = is[1];
                int i4 = is[0] + is[2] + is[3];
                View view = (View) viewObj;
                StepsData data = (StepsData) contextObj;
                UserPreferences preferences = (UserPreferences) listenerObj;
                mainHandler.post(new StepsSummaryRunnable(this, view, data, preferences, i3, i4, 2));
                break;
            }
            case 9: {
                addStressWeeklyRows();
                break;
            }
            case 10: {
                addStressMonthlyRows();
                break;
            }
            case 11: {
                addStressDayRows();
                break;
            }
            case 12: {
                addStressSummaryRows();
                break;
            }
            // Applies the prepared bar data and forces the label count to the size of the list in
            // context plus one. Labels come from the list in listener through DateAxisFormatter2.
            case 13: {
                BarChartHolder holder = (BarChartHolder) dataObj;
                holder.chart.setData((BarData) viewObj);
                AxisBase xAxis = holder.chart.getXAxis();
                xAxis.setLabelCount(((ArrayList) contextObj).size() + 1, true);
                ArrayList list = (ArrayList) listenerObj;
                xAxis.setValueFormatter(new DateAxisFormatter2(list));
                break;
            }
            case 14: {
                showDownloadError();
                break;
            }
            case 15: {
                unregisterReceiverAndFinish();
                break;
            }
            // Updates a map marker's title, snippet and position, then calls showInfoWindow, which
            // redraws the open info window with the new text.
            case 16: {
                Marker marker = (Marker) viewObj;
                marker.setTitle((String) contextObj);
                marker.setSnippet((String) listenerObj);
                marker.setPosition((LatLng) dataObj);
                marker.showInfoWindow();
                break;
            }
            case 17: {
                loadAndShowList();
                break;
            }
            case 18: {
                addHeartRateMonthlyRows();
                break;
            }
            case 19: {
                addHeartRateDailyRows();
                break;
            }
            case 20: {
                addHeartRateWeeklyRows();
                break;
            }
            case 21: {
                copyUriAndInstall();
                break;
            }
            case 22: {
                refreshWidgets();
                break;
            }
            case 23: {
                // WorkManager's progress store (library internals that nothing in the app
                // creates): not run in this build.
                break;
            }
            case 24: {
                addWorkoutWeeklyRows();
                break;
            }
            case 25: {
                addWorkoutMonthlyRows();
                break;
            }
            case 26: {
                drawHeartChart();
                break;
            }
            case 27: {
                postRhythmUpdate();
                break;
            }
            // Handles any id without its own case. It compares the workout in view with the
            // previous workout of the same type. When one exists, it computes the differences and
            // posts DispatchRunnable2 with code 17 to the presenter's handler to update the view
            // in listener; without a previous workout, nothing is posted.
            default: {
                Workout workout = (Workout) viewObj;
                Context context = (Context) contextObj;
                Workout previousSameTypeWorkout = workout.getPreviousSameTypeWorkout(context);
                if (previousSameTypeWorkout != null) {
                    workout.calcStatsDiffLast(previousSameTypeWorkout, context);
                    WorkoutInfoPresenter presenter = (WorkoutInfoPresenter) dataObj;
                    int viewType = WorkoutInfoPresenter.VIEW_TYPE;
                    Handler mainHandler = presenter.mainHandler;
                    View view = (View) listenerObj;
                    mainHandler.post(new DispatchRunnable2(17, this, view, workout));
                }
                break;
            }
        }
    }

    /**
     * Stores a Parcelable in view for tasks that need one, such as the Uri read by task 21. The
     * argument order here is context, view, listener, data.
     */
    public ListRowTask(Context context, Parcelable parcelable, Object listener, Object data, int taskId) {
        this.taskId = taskId;
        this.context = context;
        this.view = parcelable;
        this.listener = listener;
        this.data = data;
    }

    /**
     * General form with argument order data, view, context, listener; each branch of run() decides
     * what these must hold.
     */
    public ListRowTask(Object data, Object view, Object context, Object listener, int taskId) {
        this.taskId = taskId;
        this.view = view;
        this.context = context;
        this.listener = listener;
        this.data = data;
    }

    /**
     * General form with argument order view, context, listener, data.
     */
    public ListRowTask(Object view, Object context, Object listener, Object data, int taskId, boolean z) {
        this.taskId = taskId;
        this.view = view;
        this.context = context;
        this.listener = listener;
        this.data = data;
    }

    /**
     * Used for reading lists. The readings go into listener, where tasks 2 and 11 iterate them,
     * and the fragment goes into data.
     */
    public ListRowTask(BaseChartFragment fragment, ViewGroup group, ArrayList list, Context context, int taskId) {
        this.taskId = taskId;
        this.view = group;
        this.listener = list;
        this.context = context;
        this.data = fragment;
    }

    /**
     * Builds task 6. The segment list goes into listener, and UserPreferences goes into data, from
     * which the distance unit is read.
     */
    public ListRowTask(ViewGroup view, ArrayList listener, Context context, UserPreferences data) {
        this.taskId = 6;
        this.view = view;
        this.listener = listener;
        this.context = context;
        this.data = data;
    }
}
