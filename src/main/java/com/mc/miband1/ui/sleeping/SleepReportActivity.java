/*
 * Shows a scrolling list of nightly sleep summaries: the date, a quality icon and text, total and
 * deep durations, and a timeline chart of sleep phases. onCreate reads the report's start and end
 * hours from preferences, resolves the colors, binds a RecyclerView to the shared items list, and
 * calls loadSleepData. loadSleepData empties that list and runs SleepReportLoader with this
 * activity on a background thread. The menu can share a PNG snapshot of the list, or open hour
 * pickers whose SleepReportHourListener is told whether the start or the end hour is being picked.
 * Each row's chart draws every drawable interval as a filled rectangle, with x measured in minutes
 * from the row's start time.
 */
package com.mc.miband1.ui.sleeping;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;

import com.mc.miband1.helper.AppEnvironment;

import unnamed.DateAxisFormatter;
import unnamed.PreferenceStore;
import unnamed.SleepReportHourListener;
import unnamed.SleepReportLoader;
import unnamed.UiUtils;
import unnamed.CommonHelper;
import unnamed.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SleepReportActivity extends AppCompatActivity {



    /**
     * These colors are resolved once in onCreate. createLineDataSet uses the light, deep, awake,
     * walking and card background colors as chart fill colors.
     */
    public int lightSleepColor;
    public int deepSleepColor;
    public int awakeSleepColor;
    public int walkingSleepColor;
    public int lightSleepWeekColor;
    public int deepSleepWeekColor;
    public int awakeSleepWeekColor;
    public int walkingSleepWeekColor;
    public int backgroundCardColor;
    public int whiteColor;
    /**
     * The adapter holds the same list object as items, so clearing or filling items in place,
     * followed by a notify call, updates the list without building a new adapter.
     */
    public SleepReportAdapter adapter;
    public List<SleepDayEntry> items;

    /**
     * Both hours default to 21. onCreate overwrites them from stored preferences, and the time
     * pickers open at the current values.
     */
    public int startHour = 21;
    public int endHour = 21;

    /**
     * items and adapter must already exist; onCreate creates them before its first call here. The
     * list is cleared and the adapter notified before the loader thread starts, so old rows vanish
     * while loading, and the loading itself stays off the UI thread.
     */
    public final void loadSleepData(){
        items.clear();
        adapter.notifyDataSetChanged();

        new Thread(new SleepReportLoader(this)).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_sleep_report);

        // Both preferences use the same fallback of 21, so with nothing saved the start and end
        // hour are equal.
        startHour = PreferenceStore.getInt(getApplicationContext(), 21, "sleepReportStartHour");
        endHour = PreferenceStore.getInt(getApplicationContext(), 21, "sleepReportEndHour");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.sleep_report_title));

        int backgroundColor = ContextCompat.getColor(SleepReportActivity.this, R.color.toolbarTab);

        CommonHelper.setStatusBarColor(getWindow(), backgroundColor);
        toolbar.setBackgroundColor(backgroundColor);

        lightSleepColor = ContextCompat.getColor(getApplicationContext(), R.color.light_sleep);
        deepSleepColor = ContextCompat.getColor(getApplicationContext(), R.color.deep_sleep);
        awakeSleepColor = ContextCompat.getColor(getApplicationContext(), R.color.awake_sleep);
        walkingSleepColor = ContextCompat.getColor(getApplicationContext(), R.color.walking_sleep);
        lightSleepWeekColor = ContextCompat.getColor(getApplicationContext(), R.color.light_sleep_week);
        deepSleepWeekColor = ContextCompat.getColor(getApplicationContext(), R.color.deep_sleep_week);
        awakeSleepWeekColor = ContextCompat.getColor(getApplicationContext(), R.color.awake_sleep_week);
        walkingSleepWeekColor = ContextCompat.getColor(getApplicationContext(), R.color.walking_sleep_week);
        backgroundCardColor = ContextCompat.getColor(getBaseContext(), R.color.backgroundCardColor);
        whiteColor = ContextCompat.getColor(getApplicationContext(), R.color.white);

        items = new ArrayList<>();
        adapter = new SleepReportAdapter(SleepReportActivity.this, items);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(SleepReportActivity.this));
        // Dividers are inset by 4 dp on the left and right. If the drawable cannot be loaded, no
        // divider decoration is added.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(SleepReportActivity.this, R.drawable.home_recycler_divider);
        if (dividerDrawable != null) {
            int deviderPadding = CommonHelper.dpToPx(SleepReportActivity.this, 4);
            dividerDrawable = new InsetDrawable(dividerDrawable, deviderPadding, 0, deviderPadding, 0);
            dividerItemDecoration.setDrawable(dividerDrawable);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }

        // Rows arrive asynchronously from the loader, so the loading toast covers the gap while
        // the list is still empty.
        Toast.makeText(this, getString(R.string.loading), Toast.LENGTH_LONG).show();
        loadSleepData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sleepreport, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                shareSleepReport();
                return true;
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_sleep_repeat_start:
                // The picker opens at startHour with minute 0 and follows the device's 24-hour
                // setting. The listener's true flag marks the start hour; the end-hour picker
                // below passes false.
                new TimePickerDialog(this, R.style.DialogDefaultTheme, new SleepReportHourListener(this, true), startHour, 0, DateFormat.is24HourFormat(this)).show();
                return true;
            case R.id.action_sleep_repeat_end:
                new TimePickerDialog(this, R.style.DialogDefaultTheme, new SleepReportHourListener(this, false), endHour, 0, DateFormat.is24HourFormat(SleepReportActivity.this)).show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Captures the RecyclerView as drawn into a bitmap and writes it to share.png under external
     * storage plus AppEnvironment.FOLDER_PATH, overwriting any earlier share file. It then offers
     * the file through a FileProvider content URI with a read grant attached to the send intent.
     */
    public final void shareSleepReport(){
        try {
            File f;

            Bitmap bmp = CommonHelper.viewToBitmap(findViewById(R.id.recyclerView));

            f = Environment.getExternalStorageDirectory();
            f = new File(f.getAbsolutePath() + AppEnvironment.FOLDER_PATH);
            f.mkdirs();
            f = new File(f,"share.png"); //filename
            FileOutputStream fos = new FileOutputStream(f);

            // The stream is always closed. If compress or flush throws, written stays false, so
            // the partial file is deleted before the exception reaches the outer catch and its
            // toast. For PNG, Bitmap.compress ignores the quality value of 80.
            boolean written = false;
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 80, fos);
                fos.flush();
                written = true;
            } finally {
                fos.close();
                if (!written) {
                    f.delete();
                }
            }
            Uri imageUri = GenericFileProvider.getUriForFile(getApplicationContext(), f );

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getString(R.string.share)));
            return;
        } catch (Exception ex){
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        } catch (Error error){
            Toast.makeText(this, "Memory not available, this phone cannot export all data", Toast.LENGTH_LONG).show();
            error.printStackTrace();
        }
    }

    /**
     * The line and circle colors are transparent and fill alpha is 255, so only the opaque area
     * under the points shows. The four corner points built in onBindViewHolder therefore appear as
     * a solid block. Type 4 gets lightSleepColor, 5 deepSleepColor, 7 awakeSleepColor, 11
     * walkingSleepColor and 9 backgroundCardColor. Any other type keeps the library's default fill
     * color.
     */
    public final LineDataSet createLineDataSet(ArrayList<com.github.mikephil.charting.data.Entry> data, SleepIntervalData sleepIntervalData){
        LineDataSet set = new LineDataSet(data, "sleep_" + sleepIntervalData.getStartDateTime());
        set.setLineWidth(2);
        set.setCircleRadius(4);
        set.setValueTextSize(0);
        set.setDrawCircleHole(false);
        set.setDrawValues(false);

        set.setDrawFilled(true);
        set.setFillAlpha(255);
        set.setCircleColor(Color.TRANSPARENT);
        set.setHighLightColor(ContextCompat.getColor(getApplicationContext(), R.color.primaryTextHighContrastColor));
        set.setColor(Color.TRANSPARENT);

        // fill color depends on the interval type
        if(sleepIntervalData.getType() == 4){
            set.setFillColor(lightSleepColor);
        } else if(sleepIntervalData.getType() == 5){
            set.setFillColor(deepSleepColor);
        } else if(sleepIntervalData.getType() == 7){
            set.setFillColor(awakeSleepColor);
        } else if(sleepIntervalData.getType() == 11){
            set.setFillColor(walkingSleepColor);
        } else if(sleepIntervalData.getType() == 9){
            set.setFillColor(backgroundCardColor);
        }

        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    /**
     * Called on every bind, so recycled charts are restyled each time. Touch, drag, zoom, legend
     * and description are all off, both Y axes are hidden, and only the bottom X axis with its
     * time labels is visible.
     */
    public final void styleChart(LineChart chart){
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setExtraBottomOffset(4);

        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.primaryTextColor));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(1);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

    }

    /**
     * One row of the report. startTime and endTime bound the chart window in milliseconds:
     * onBindViewHolder uses startTime as x = 0, and endTime sets the axis end and the date label.
     */
    public class SleepDayEntry {

        public final SleepDayData sleepDayData;
        public final long startTime;
        public final long endTime;

        public SleepDayEntry(SleepDayData sleepDayData, long startTime, long endTime) {
            this.sleepDayData = sleepDayData;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /**
     * Uses a single view type, so onBindViewHolder can cast every holder to SleepReportViewHolder.
     */
    public class SleepReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final List<SleepDayEntry> items;
        public final LayoutInflater inflater;

        public SleepReportAdapter(final Context context, List<SleepDayEntry> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = inflater.inflate(R.layout.row_sleep_report, parent, false);
            final SleepReportViewHolder holder = new SleepReportViewHolder(view);
            return holder;
        }

        public class SleepReportViewHolder extends RecyclerView.ViewHolder {
            public final LineChart chart;
            public final TextView dateText;
            public final ImageView smileImage;
            public final TextView sleepQualityText;
            public final TextView totalMinutesText;
            public final TextView deepMinutesText;

            public SleepReportViewHolder(View view) {
                super(view);
                this.chart = (LineChart) view.findViewById(R.id.sleepDetailsChart);
                this.dateText = (TextView) view.findViewById(R.id.textViewDate);
                this.smileImage = (ImageView) view.findViewById(R.id.imageViewSmile);
                this.sleepQualityText = (TextView) view.findViewById(R.id.textViewSleepQualityText);
                this.totalMinutesText = (TextView) view.findViewById(R.id.textViewTotalMinutes);
                this.deepMinutesText = (TextView) view.findViewById(R.id.textViewDeepMinutes);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, int position) {
            final SleepReportViewHolder holder = (SleepReportViewHolder) genericHolder;
            SleepDayEntry sleepDayEntry = items.get(position);
            // By the assignments below, sixPm holds the entry's start time and sixAm holds its end
            // time, whatever clock hours those are.
            long sixAm, sixPm;

            sixPm = sleepDayEntry.startTime;
            sixAm = sleepDayEntry.endTime;

            final List<SleepIntervalData> intervals = sleepDayEntry.sleepDayData.getIntervalsCached(getApplicationContext());
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            // The date label comes from the window's end time, passed through
            // CommonHelper.getDayStartCalendarMillis.
            holder.dateText.setText(SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM).format(CommonHelper.getDayStartCalendarMillis(sixAm)));
            if (userPreferences.isHideSleepQuality()) {
                holder.smileImage.setVisibility(View.GONE);
                holder.sleepQualityText.setVisibility(View.GONE);
            } else {
                holder.smileImage.setImageResource(sleepDayEntry.sleepDayData.getSleepQualityDrawableId(userPreferences.isSleepIncludeAwakeMinutes()));
                holder.sleepQualityText.setText(sleepDayEntry.sleepDayData.getSleepQualityText(SleepReportActivity.this));
            }
            holder.deepMinutesText.setText(String.valueOf(UiUtils.formatDuration(sleepDayEntry.sleepDayData.getTotalDeep(), SleepReportActivity.this)));
            holder.totalMinutesText.setText(String.valueOf(UiUtils.formatDuration(sleepDayEntry.sleepDayData.getTotalMinutes(userPreferences.isSleepIncludeAwakeMinutes()), SleepReportActivity.this)));
            LineData data = new LineData();
            data.setDrawValues(false);
            int maxValue = 0;
            // Holds the end time of the last interval that was not skipped. Any interval starting
            // before it is dropped. For example, with 22:00–23:00 followed by 22:30–23:10, the
            // second interval is skipped.
            long doubleWakeupTime = 0;
            // The X axis length is the window length in minutes. For example, 21:00 to 21:00 the
            // next day gives 1440. With no intervals, maxValue stays 0.
            if(intervals.size() > 0) {
                maxValue = (int) ((sixAm - sixPm) / DateUtils.MINUTE_IN_MILLIS);
            }

            for(SleepIntervalData sleepIntervalData : intervals) {

                if(sleepIntervalData.getStartDateTime() < doubleWakeupTime){
                    continue;
                }

                ArrayList<com.github.mikephil.charting.data.Entry> dataSet = new ArrayList<>();
                // These are minute offsets from the window start, truncated by integer division.
                // For example, an interval from 23:15 to 23:40 in a window starting at 21:00 gives
                // 135 and 160. Intervals before the window start give negative x values.
                int startTime = (int) ((sleepIntervalData.getStartDateTime() - sixPm) / (DateUtils.MINUTE_IN_MILLIS));
                int stopTime = (int) ((sleepIntervalData.getEndDateTime() - sixPm) / (DateUtils.MINUTE_IN_MILLIS));
                // Each drawn interval becomes four points tracing a rectangle from y = 0 up to a
                // height and back. Deep sleep uses a height of 140, while light, awake and walking
                // use 200, so deep blocks are lower. Other types, including 9, add no data set but
                // still advance doubleWakeupTime.
                if(sleepIntervalData.getType() == 5){
                    dataSet.add(new com.github.mikephil.charting.data.Entry(startTime, 0, sleepIntervalData));
                    dataSet.add(new com.github.mikephil.charting.data.Entry(startTime, 140, sleepIntervalData));
                    dataSet.add(new com.github.mikephil.charting.data.Entry(stopTime, 140, sleepIntervalData));
                    dataSet.add(new com.github.mikephil.charting.data.Entry(stopTime, 0, sleepIntervalData));
                    data.addDataSet(createLineDataSet(dataSet, sleepIntervalData));
                } else if(sleepIntervalData.getType() == 4){
                    dataSet.add(new com.github.mikephil.charting.data.Entry(startTime, 0, sleepIntervalData));
                    dataSet.add(new com.github.mikephil.charting.data.Entry(startTime, 200, sleepIntervalData));
                    dataSet.add(new com.github.mikephil.charting.data.Entry(stopTime, 200, sleepIntervalData));
                    dataSet.add(new com.github.mikephil.charting.data.Entry(stopTime, 0, sleepIntervalData));
                    data.addDataSet(createLineDataSet(dataSet, sleepIntervalData));
                } else if(sleepIntervalData.getType() == 7){
                    dataSet.add(new com.github.mikephil.charting.data.Entry(startTime, 0, sleepIntervalData));
                    dataSet.add(new com.github.mikephil.charting.data.Entry(startTime, 200, sleepIntervalData));
                    dataSet.add(new com.github.mikephil.charting.data.Entry(stopTime, 200, sleepIntervalData));
                    dataSet.add(new com.github.mikephil.charting.data.Entry(stopTime, 0, sleepIntervalData));
                    data.addDataSet(createLineDataSet(dataSet, sleepIntervalData));
                } else if(sleepIntervalData.getType() == 11){
                    dataSet.add(new com.github.mikephil.charting.data.Entry(startTime, 0, sleepIntervalData));
                    dataSet.add(new com.github.mikephil.charting.data.Entry(startTime, 200, sleepIntervalData));
                    dataSet.add(new com.github.mikephil.charting.data.Entry(stopTime, 200, sleepIntervalData));
                    dataSet.add(new com.github.mikephil.charting.data.Entry(stopTime, 0, sleepIntervalData));
                    data.addDataSet(createLineDataSet(dataSet, sleepIntervalData));
                }
                doubleWakeupTime = sleepIntervalData.getEndDateTime();
            }

            LineChart chart = holder.chart;
            styleChart(chart);
            // The formatter converts minute x values back to clock times using sixPm as the origin
            // and one minute per unit. The label count it computes is forced on the axis.
            DateAxisFormatter timeAxisFormatter = new DateAxisFormatter(getApplicationContext(), sixPm, sixAm, (int) DateUtils.MINUTE_IN_MILLIS);
            XAxis xAxis = chart.getXAxis();
            xAxis.setAxisMinimum(0);
            xAxis.setAxisMaximum(maxValue);
            xAxis.setLabelCount(timeAxisFormatter.computeLabelCount(getApplicationContext(), false), true);
            xAxis.setValueFormatter(timeAxisFormatter);
            // Data is set last, after styling and the X-axis range are in place for this row.
            chart.setData(data);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        /**
         * Item IDs are simply the list positions.
         */
        @Override
        public long getItemId(final int position) {
            return position;
        }
    }
}
