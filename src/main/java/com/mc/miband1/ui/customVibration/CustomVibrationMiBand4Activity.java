/*
 * Editor for a custom vibration pattern held as a list of millisecond durations. onCreate looks up
 * the VibrationPattern in UserPreferences' transient objects by the key in the "customVibration"
 * extra, parses its custom pattern string into the pattern list, and closes if the intent or
 * object is missing. Every change to the list, whether adding, random fill or disabling, ends in
 * refreshAll, which redraws the chart preview, rebuilds the interval rows and relabels the add
 * button. IntervalInputHandler and VibrationConfirmListener are built with this activity and call
 * back through the static helpers. A test sends a copy of the list as an internal broadcast
 * without saving it.
 */
package com.mc.miband1.ui.customVibration;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.model.VibrationPattern;
import com.mc.miband1.model.UserPreferences;

import com.bumptech.glide.Glide;
import unnamed.IntervalInputHandler;
import unnamed.UiUtils;
import unnamed.VibrationConfirmListener;
import unnamed.CommonHelper;
import unnamed.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * This screen edits a vibration pattern: a list of durations in ms where even indices are
 * vibrations and odd indices are pauses. The result is written back to the VibrationPattern as a
 * string on save.
 */
public class CustomVibrationMiBand4Activity extends AppCompatActivity
{

    /**
     * Edited in place; only saveAndFinish writes the list back into it.
     */
    public VibrationPattern vibration;

    /**
     * Working list that every edit changes; vibration itself is untouched until saveAndFinish.
     */
    public List<Integer> pattern;

    public LineChart previewChart;

    public Button addButton;

    /**
     * Fill colours shared by the chart blocks and the row icons, so each interval type looks the
     * same in both.
     */
    public int vibrateColor = Color.parseColor("#0088ff");
    public int pauseColor = Color.parseColor("#ff5900");

    /**
     * Static forwarders used by the dialog and input callback classes to reach the instance
     * methods.
     */
    public static void addPatternInterval(CustomVibrationMiBand4Activity activity, int interval)
    {
        activity.addInterval(interval);
    }

    public static void refreshAllViews(CustomVibrationMiBand4Activity activity)
    {
        activity.refreshAll();
    }

    public static void saveAndClose(CustomVibrationMiBand4Activity activity)
    {
        activity.saveAndFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_custom_vibration_mi_band4);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The screen orientation mode is applied with the locale above (applyLanguageLocale).
        if(getIntent() == null)
        {
            finish();
            return;
        }

        // The extra holds a key into UserPreferences' transient objects, not the pattern itself; a
        // null lookup result closes the screen below.
        vibration = (VibrationPattern) UserPreferences.getInstance(getApplicationContext()).getTransientObj(getIntent().getStringExtra("customVibration"));
        if(vibration == null)
        {
            finish();
            return;
        }

        pattern = CommonHelper.parsePattern(vibration.getVibratePatternCustom());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.custom_vibration_title));

        // Modifies toolbar color
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        addButton = (Button) findViewById(R.id.buttonAdd);

        previewChart = (LineChart) findViewById(R.id.previewChart);
        // Chart styling is set once here; refreshAll then supplies the data.
        setupChart();

        refreshAll();

        // The add button passes index -1 and no title, whereas each row passes its own index and
        // title in refreshIntervalRows.
        findViewById(R.id.buttonAdd).setOnClickListener(new IntervalInputHandler(this, -1, null));

    }

    /**
     * Accepts only 0 to 6000 ms inclusive and always appends at the end; other values are ignored
     * without a redraw. For example 6000 is added, while 7000 or -5 leaves the list unchanged.
     */
    public final void addInterval(int interval)
    {
        if(interval >= 0 && interval <= 6000) {
            pattern.add(interval);
            refreshAll();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_customvibration_mb4, menu);
        return true;
    }

    /**
     * Serialises the list with CommonHelper.listToString into the VibrationPattern, then closes.
     */
    public final void saveAndFinish()
    {
        vibration.setVibratePatternCustom(CommonHelper.listToString(pattern));
        finish();
    }

    /**
     * super is not called for the back key, so the default back action never runs. With save
     * confirmation disabled it saves and closes; otherwise a dialog decides, with
     * VibrationConfirmListener codes 0 for yes and 1 for no.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(UserPreferences.getInstance(getApplicationContext()).isDisableSaveConfirmation())
                {
                    saveAndFinish();
                    finish();
                }
                else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CustomVibrationMiBand4Activity.this, R.style.MyAlertDialogStyle);
                    builder.setMessage(getString(R.string.alert_save_settings));
                    builder.setPositiveButton(getString(android.R.string.yes), new VibrationConfirmListener(this, 0));
                    builder.setNegativeButton(getString(android.R.string.no), new VibrationConfirmListener(this, 1));
                    builder.show();
                }
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            saveAndFinish();
            return true;
        } else if(id == R.id.action_disable)
        {
            setDisabledPattern();
            return true;
        }else if(id == R.id.action_random_short)
        {
            generateRandomShort();
            return true;
        }else if(id == R.id.action_random_long)
        {
            generateRandomLong();
            return true;
        }else if(id == R.id.action_app_test)
        {
            sendTestVibration();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-empty pattern is only replaced after confirmation (listener code 2); an empty one is
     * filled at once.
     */
    public final void generateRandomLong()
    {
        if(pattern.size() > 0)
        {
            DialogUtils.showConfirmDialog(CustomVibrationMiBand4Activity.this,
                    getString(R.string.notice_alert_title),
                    getString(R.string.custom_vibration_generate_random),
                    new VibrationConfirmListener(this, 2));
        }else{
            fillRandomLong();
        }
    }

    /**
     * Each value is nextInt(1200) + 10, rounded down to a multiple of 10, so 10 to 1200 ms: 1209
     * becomes 1200 and 15 becomes 10. totalPauseTime sums every entry, vibrations included. The
     * loop stops only once that sum reaches 8000 and the count i is even, so at least eight
     * entries are added.
     */
    public void fillRandomLong()
    {
        pattern.clear();

        int totalPauseTime = 0;

        Random random = new Random();
        int modulus = 10;

        // Fill at least 8 seconds and always end with a pause
        for(int i = 0; (totalPauseTime < 8000 || i % 2 == 1); i++)
        {
            int randomPauseTime = random.nextInt(1200) + modulus;
            randomPauseTime = randomPauseTime - (randomPauseTime % modulus);
            pattern.add(randomPauseTime);
            totalPauseTime += randomPauseTime;
        }

        refreshAll();
    }

    /**
     * Same as generateRandomLong, using confirmation code 3 for the short fill.
     */
    public final void generateRandomShort()
    {
        if(pattern.size() > 0)
        {
            DialogUtils.showConfirmDialog(CustomVibrationMiBand4Activity.this,
                    getString(R.string.notice_alert_title),
                    getString(R.string.custom_vibration_generate_random),
                    new VibrationConfirmListener(CustomVibrationMiBand4Activity.this, 3));
        }else{
            fillRandomShort();
        }
    }

    /**
     * Values are nextInt(800) + 10 rounded down to a multiple of 10, so 10 to 800 ms; 809 becomes
     * 800. The loop ends once the running sum of all entries reaches 3000 with an even count.
     */
    public void fillRandomShort()
    {
        pattern.clear();

        int totalPauseTime = 0;

        Random random = new Random();
        int modulus = 10;

        // Fill at least 3 seconds and always end with a pause
        for(int i = 0; (totalPauseTime < 3000 || i % 2 == 1); i++)
        {
            int randomPauseTime = random.nextInt(800) + modulus;
            randomPauseTime = randomPauseTime - (randomPauseTime % modulus);
            pattern.add(randomPauseTime);
            totalPauseTime += randomPauseTime;
        }

        refreshAll();
    }


    /**
     * Builds a static preview: touch, drag, zoom, legend, description and both axes are switched
     * off. The left axis range set here is replaced in updateChartData.
     */
    public final void setupChart()
    {
        previewChart.getDescription().setEnabled(false);
        previewChart.setNoDataText(getString(R.string.no_sleep_data_available));
        previewChart.setTouchEnabled(false);
        previewChart.setDragEnabled(false);
        previewChart.setScaleEnabled(false);
        previewChart.setDrawGridBackground(false);
        previewChart.setHighlightPerDragEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        previewChart.setPinchZoom(false);

        previewChart.setDoubleTapToZoomEnabled(false);

        // Setting an offset for the chart from the borders
        previewChart.setExtraBottomOffset(4f);

        Legend legend = previewChart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = previewChart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setLabelCount(4, true);

        YAxis leftAxis = previewChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum((float) 1);
        leftAxis.setAxisMaximum(200);

        YAxis rightAxis = previewChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum((float) 1);
        rightAxis.setAxisMaximum(200);
    }

    /**
     * Each interval becomes a four-point rectangle: up at its start, across its duration at full
     * height, down at its end. For pattern [200, 100] that gives a vibrate block from 0 to 200, a
     * pause block from 200 to 300, then padding from 300 to 12000. Height is 100 dp in pixels,
     * which also becomes the left axis maximum so blocks fill the chart.
     */
    public final void updateChartData()
    {
        LineData lineData = new LineData();
        lineData.setDrawValues(false);
        int totalCount = 0;
        int maxVisibleValue = CommonHelper.dpToPx(this, 100);
        long totalTime = 0;
        // Each interval is drawn as a filled block; vibrations and pauses alternate
        for (Integer count : pattern) {
            ArrayList<Entry> yVals = new ArrayList<>();
            yVals.add(new Entry(totalTime, 0));
            yVals.add(new Entry(totalTime, maxVisibleValue));
            totalTime += count;
            yVals.add(new Entry(totalTime, maxVisibleValue));
            yVals.add(new Entry(totalTime, 0));
            lineData.addDataSet(createDataSet(yVals, totalCount%2));
            totalCount++;
        }
        // Makes totalCount odd, so the padding block always takes the pause colour whatever the
        // pattern length.
        if(totalCount % 2 == 0)
        {
            totalCount++;
        }
        // Pad the preview up to 12 seconds
        if(totalTime < 12000) {
            // Patterns of 12000 ms or more get no padding, so the x range ends at their own total.
            ArrayList<Entry> yVals = new ArrayList<>();
            yVals.add(new Entry(totalTime, 0));
            yVals.add(new Entry(totalTime, maxVisibleValue));
            totalTime = 12000;
            yVals.add(new Entry(totalTime, maxVisibleValue));
            yVals.add(new Entry(totalTime, 0));
            lineData.addDataSet(createDataSet(yVals, totalCount % 2));
        }
        XAxis xAxis = previewChart.getXAxis();
        AxisBase left = previewChart.getAxisLeft();
        left.setAxisMaximum(maxVisibleValue);
        left.setAxisMinimum(0);

        // Drops any highlight before the old data sets are replaced.
        previewChart.highlightValues(null);

        previewChart.setData(lineData);
        previewChart.notifyDataSetChanged();
        // Resets any zoom so the whole time range is shown.
        previewChart.fitScreen();
    }

    /**
     * Line colour 0 is fully transparent and circles are transparent, so only the opaque fill
     * shows as a solid block. Type 0 uses the vibrate colour; any other type uses the pause
     * colour.
     */
    public final LineDataSet createDataSet(List<Entry> yVals, int type)
    {
        LineDataSet set = new LineDataSet(yVals, "interval" + type);
        set.setLineWidth(2);
        set.setCircleRadius(4);
        set.setValueTextSize(0);
        set.setDrawCircleHole(false);
        set.setDrawValues(false);
        set.setDrawFilled(true);
        set.setFillAlpha(255);
        set.setCircleColor(Color.TRANSPARENT);
        set.setHighLightColor(ContextCompat.getColor(this, R.color.primaryTextHighContrastColor));
        set.setColor(0);
        if(type == 0) {
            set.setFillColor(vibrateColor);
        }else{
            set.setFillColor(pauseColor);
        }
        return set;
    }

    /**
     * Rebuilds every row from scratch, so each row's index always matches its position in the
     * list.
     */
    public final void refreshIntervalRows()
    {
        ViewGroup infoContainer = (ViewGroup) findViewById(R.id.containerInfo);
        infoContainer.removeAllViews();
        int counter = 0;
        for (Integer value : pattern) {

            String rowTitle;

            View row = LayoutInflater.from(this).inflate(R.layout.custom_vibration2_row, infoContainer, false);

            ImageView icon = (ImageView) row.findViewById(R.id.imageViewIcon);
            TextView textViewTitle = (TextView) row.findViewById(R.id.textViewTitle);
            final TextView editTextValue = (TextView) row.findViewById(R.id.textViewValue);

            editTextValue.setText(String.valueOf(value) + " " + getString(R.string.msec));

            // Even positions are vibrations, odd positions are pauses
            if((counter % 2) == 0)
            {
                Glide.with(this).load(R.drawable.app_vibrationmode).into(icon);
                icon.setColorFilter(vibrateColor, PorterDuff.Mode.SRC_ATOP);
                rowTitle = getString(R.string.vibrate_for_title);
                textViewTitle.setText(rowTitle);
            }else{
                Glide.with(this).load(R.drawable.time_duration).into(icon);
                icon.setColorFilter(pauseColor, PorterDuff.Mode.SRC_ATOP);
                rowTitle = getString(R.string.pause_for_title);
                textViewTitle.setText(rowTitle);
            }

            final String rowTitleFinal = rowTitle;
            final int counterFinal = counter;

            // The row's handler gets this row's index and title, unlike the add button's -1 and
            // null.
            row.setOnClickListener(new IntervalInputHandler(CustomVibrationMiBand4Activity.this, counterFinal, rowTitleFinal));

            infoContainer.addView(row);
            counter++;
        }

    }

    /**
     * The add label follows list parity: an even count next needs a vibration, an odd count a
     * pause. For example 3 entries give the add-pause label.
     */
    public final void refreshAll()
    {
        updateChartData();
        refreshIntervalRows();
        if(pattern.size() % 2 == 0)
        {
            addButton.setText(getString(R.string.add_new_vibration));
        }else{
            addButton.setText(getString(R.string.add_new_pause));
        }
    }

    /**
     * Replaces the pattern with a single 10 ms entry and redraws.
     */
    public void setDisabledPattern()
    {
        pattern.clear();
        pattern.add(10);
        refreshAll();
    }

    /**
     * Works on a copy so the padding zero never enters the edited pattern. An odd-length list gets
     * a trailing 0 pause, so [200, 100, 300] is sent as [200, 100, 300, 0].
     */
    public void sendTestVibration()
    {
        List<Integer> copyList = new ArrayList<Integer>(pattern);

        if(copyList.size() % 2 != 0) copyList.add(0);

        // The test goes to the service as its broadcast, and the pattern travels as the int array
        // the service reads from the "data" extra.
        int[] data = new int[copyList.size()];
        for (int i = 0; i < data.length; i++) data[i] = copyList.get(i);
        Intent intent = CommonHelper.createInternalIntent("e2cadd4c-959a-4a1b-914c-2a69aeb1bda7");
        intent.putExtra("data", data);
        CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
    }

}
