package com.mc.miband1.ui.workouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.TabInfo;
import com.mc.miband1.ui.TabPagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import unnamed.ActivityHost;
import unnamed.ActivityStringCallback;
import unnamed.AppConstants;
import unnamed.CommonHelper;
import unnamed.DeferredTask;
import unnamed.DeferredUiTask;
import unnamed.DialogUtils;
import unnamed.DispatchReceiver;
import unnamed.DispatchRunnable;
import unnamed.GpsActivityHost;
import unnamed.GpxExporter;
import unnamed.GraphSettingsHolder;
import unnamed.MultiActionClickListener;
import unnamed.PaceSegment;
import unnamed.PreferenceStore;
import unnamed.QueryBuilder2;
import unnamed.SnackbarWrapper;
import unnamed.TouchDispatcher;
import unnamed.UiUtils;
import unnamed.WorkoutDetailsTask;
import unnamed.WorkoutFitExporter;
import unnamed.WorkoutHolder;
import unnamed.WorkoutUpdateRunnable;

/**
 * Details of one finished workout: a header with its figures, the pace table, the exercises and
 * its graphs on the first page, the map on the second. The workout comes in the "workout" extra as
 * a UserPreferences transient object key; "edit" opens the editor at once and "openSync" exports
 * the workout as a FIT file to share. Loading and the figures that need the database run on
 * background threads as WorkoutDetailsTask actions.
 */
public class WorkoutDetailsActivity extends GpsActivityHost implements ActivityHost {

    public static final int workoutFlag;

    private static final int MENU_SHARE = 1;
    private static final int MENU_EDIT = 2;
    private static final int MENU_NOTE = 3;
    private static final int MENU_GRAPHS = 4;

    static {
        workoutFlag = 0;
    }

    /** The workout's key in the database: its start time. */
    public long workoutId;
    /** The details page, sized to the screen below the toolbar. */
    public View contentLayout;
    public ViewPager pager;
    /** The overlay the map puts over the track; null while the map shows none. */
    public View mapOverlayView;
    public SnackbarWrapper snackbar;
    /** Unit of the rhythm figure: -1 until the user taps it, then 0, 1 and 2 in turn. */
    public int rhythmMode = -1;
    /** Counted down once the screen's views are set up; the map waits for it before loading. */
    public final CountDownLatch latch = new CountDownLatch(1);
    /** Set while the map exports or plays back the track. */
    public boolean busy;

    public boolean hideStepsGraphs;
    public boolean showDistanceGraphs;
    public boolean showSpeedGraphs;
    public boolean hideHeartGraphs;
    public boolean showAltitudeGraphs;
    public boolean showRealtimePaceGraphs;

    public final DispatchReceiver workoutReceiver = new DispatchReceiver(this, 23);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.workout = (Workout) UserPreferences.getInstance(getApplicationContext()).getTransientObj(getIntent().getStringExtra("workout"));
        if (this.workout == null) {
            finish();
            return;
        }
        this.workoutId = this.workout.getStartDateTime();
        setContentView(R.layout.activity_workout_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Context context = getApplicationContext();
        this.hideStepsGraphs = PreferenceStore.getBoolean(context, "workoutDetailsHideStepsGraphs", false);
        this.showDistanceGraphs = PreferenceStore.getBoolean(context, "workoutDetailsShowDistanceGraphs", false);
        this.showSpeedGraphs = PreferenceStore.getBoolean(context, "workoutDetailsShowSpeedGraphs", false);
        this.hideHeartGraphs = PreferenceStore.getBoolean(context, "workoutDetailsHideHeartGraphs", false);
        this.showAltitudeGraphs = PreferenceStore.getBoolean(context, "workoutDetailsShowAltitudeGraphs", false);
        this.showRealtimePaceGraphs = PreferenceStore.getBoolean(context, "workoutDetailsShowRealtimePaceGraphs", false);
        this.showAltitude = this.showAltitudeGraphs;

        this.contentLayout = findViewById(R.id.workoutDetailsRoot);
        this.pager = findViewById(R.id.pager);
        this.pager.setAdapter(new TabPagerAdapter(new TabInfo[]{
                new TabInfo(getString(R.string.workout), R.id.workoutDetailsRoot),
                new TabInfo(getString(R.string.map), R.id.containerMap)}));
        findViewById(R.id.containerMap).setOnTouchListener(new TouchDispatcher(this, -1));
        findViewById(R.id.textViewRhythm).setOnClickListener(v -> {
            // The first tap starts cycling the units from the first one.
            this.rhythmMode = Math.max(0, this.rhythmMode);
            new Thread(new WorkoutDetailsTask(this, 6)).start();
        });

        updateHeader();
        this.latch.countDown();
        IntentFilter filter = new IntentFilter();
        filter.addAction("f4f955f2-5ab9-467a-b22a-6c78ffac493d");
        filter.addAction("712a6a23-f69c-4cf5-8a86-a468d9f4e428");
        filter.addAction("63e33b67-72bd-4044-942a-1c97e5dd9baf");
        try {
            ContextCompat.registerReceiver(this, this.workoutReceiver, filter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            // Without the receiver the screen gets no messages from the workout service.
        }
        // Sizes the details page, then loads the figures through onWorkoutEnded.
        this.contentLayout.post(new WorkoutDetailsTask(this, -1));

        if (getIntent().getBooleanExtra("edit", false)) {
            openEditor();
        } else if (getIntent().getBooleanExtra("openSync", false)) {
            chooseExport();
        }
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(this.workoutReceiver);
        } catch (Exception e) {
            // It was never registered.
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10019 && resultCode == RESULT_OK) {
            new Thread(new WorkoutDetailsTask(this, 0)).start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_SHARE, 0, R.string.share).setIcon(R.drawable.abc_ic_menu_share_mtrl_alpha)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(0, MENU_EDIT, 0, R.string.workout_edit).setIcon(R.drawable.ic_edit_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(0, MENU_NOTE, 0, R.string.workout_add_note);
        menu.add(0, MENU_GRAPHS, 0, R.string.remove_some_graphs);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case MENU_SHARE:
                shareWorkout(this, this.workout, null, false);
                return true;
            case MENU_EDIT:
                openEditor();
                return true;
            case MENU_NOTE:
                DialogUtils.showInputDialog(this, getString(R.string.notes), getString(R.string.workout_add_note), "",
                        new ActivityStringCallback(this, 28));
                return true;
            case MENU_GRAPHS:
                showGraphSettings();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // ---- ActivityHost ------------------------------------------------------------------------

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Fragment getHostFragment() {
        return null;
    }

    // ---- Actions of WorkoutDetailsTask -------------------------------------------------------

    /** Reads the workout again from the database, then refreshes every part of the screen. */
    public void reloadData() {
        Context context = getApplicationContext();
        QueryBuilder2 query = new QueryBuilder2();
        query.equalTo(this.workoutId, "startDateTime");
        List list = ContentProviderDB.queryList(context, Workout.QUERY_WORKOUTS, query, Workout.class, false);
        if (!list.isEmpty()) {
            this.workout = (Workout) list.get(0);
        }
        UiUtils.runOnActivityUiSafe(this, new WorkoutDetailsTask(this, 1));
        new Thread(new WorkoutDetailsTask(this, 4)).start();
        new Thread(new WorkoutDetailsTask(this, 5)).start();
        if (this.rhythmMode < 0) {
            // Once the user picked a unit by tapping, a reload keeps it.
            new Thread(new WorkoutDetailsTask(this, 6)).start();
        }
        List<PaceSegment> segments = this.workout.calcPace(context, true);
        int maxPace = 0;
        for (PaceSegment segment : segments) {
            maxPace = Math.max(maxPace, segment.pace);
        }
        WorkoutUpdateRunnable paceRows = new WorkoutUpdateRunnable(this, segments, maxPace, 1);
        UiUtils.runOnActivityUiSafe(this, () -> {
            ViewGroup paceContainer = findViewById(R.id.containerWorkoutPace);
            paceContainer.removeAllViews();
            if (!segments.isEmpty()) {
                paceRows.run();
            }
        });
        final GraphData graphs = loadGraphData(context);
        UiUtils.runOnActivityUiSafe(this, () -> drawGraphs(graphs));
    }

    /** Fills the header with the workout's title, type, date and figures. Main thread only. */
    public void updateHeader() {
        Workout workout = this.workout;
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(workout.getFullTitle(this, false));
        }
        ImageView typeView = findViewById(R.id.imageViewCounter);
        if (typeView != null) {
            typeView.setImageResource(workout.getWorkoutTypeDrawableId(this));
        }
        setText(R.id.textViewDate, workout.getDateLongWithName(this));
        setText(R.id.textViewDistance, CommonHelper.formatDistanceString(workout.getDistance(), prefs.getDistanceUnit(), this, Locale.getDefault(), true, false));
        setText(R.id.textViewDuration, CommonHelper.formatDuration(workout.getActiveTime(), this));
        setText(R.id.textViewHeart, workout.getHeartAvg() + " " + getString(R.string.heart_bpm));
        setText(R.id.textViewCalories, UiUtils.formatEnergyText(workout.getCalories(this), this));
        setText(R.id.textViewSteps, String.valueOf(workout.getStepsOnly()));
    }

    /** Shows the step count again after it was worked out anew. Any thread. */
    public void refreshStepsUi() {
        UiUtils.runOnActivityUiSafe(this, () -> setText(R.id.textViewSteps, String.valueOf(this.workout.getStepsOnly())));
    }

    /** Compares the workout with the previous one of its type and shows the progress. Background thread. */
    public void refreshRecords() {
        Context context = getApplicationContext();
        Workout previous = this.workout.getPreviousSameTypeWorkout(context);
        if (previous == null) {
            return;
        }
        this.workout.calcStatsDiffLast(previous, context);
        UiUtils.runOnActivityUiSafe(this, () -> setText(R.id.textViewProgress, this.workout.getProgress() + getString(R.string.perc)));
    }

    /** Runs once the details page is sized: the workout and its figures are loaded. */
    public void onWorkoutEnded() {
        new Thread(new WorkoutDetailsTask(this, 0)).start();
    }

    /** The map page was touched: the pager must not take the gesture for a page swipe. */
    public void onContentTouched() {
        if (this.pager != null) {
            this.pager.requestDisallowInterceptTouchEvent(true);
        }
    }

    /** A message from the workout service, shown in the snackbar; type is the snackbar duration. */
    public void showMessage(int type, String message) {
        runOnUiThread(new WorkoutUpdateRunnable(this, message, type, 0));
    }

    /** Shows the text of the selected point as the description of the graph at index. */
    public void showMarkerText(int index, String text) {
        LineChart chart = findViewById(GRAPH_IDS[Math.max(0, Math.min(index, GRAPH_IDS.length - 1))]);
        if (chart != null) {
            chart.getDescription().setText(text);
            chart.getDescription().setEnabled(true);
            chart.invalidate();
        }
    }

    /** Draws the graphs again after the graph settings changed. */
    public void refreshGraphs() {
        new Thread(() -> {
            GraphData graphs = loadGraphData(getApplicationContext());
            UiUtils.runOnActivityUiSafe(this, () -> drawGraphs(graphs));
        }).start();
    }

    private void openEditor() {
        Intent intent = new Intent(this, WorkoutEditActivity.class);
        intent.putExtra("workout", UserPreferences.getInstance(getApplicationContext()).putTransientObject(this.workout));
        startActivityForResult(intent, 10019);
    }

    private void exportFit() {
        Toast.makeText(this, R.string.loading, Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            File file = new WorkoutFitExporter(this.workout).exportToFile(getApplicationContext());
            UiUtils.runOnActivityUiSafe(this, () -> {
                if (file != null && file.exists()) {
                    CommonHelper.shareFile(this, file.getName(), file, "application/vnd.ant.fit");
                } else {
                    Toast.makeText(this, R.string.failed, Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    /**
     * The workout's files: FIT, or its track as GPX or TCX, written off the UI thread and handed to
     * the share tasks that name the file after the workout's start.
     */
    private void chooseExport() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.share)
                .setItems(new String[]{"FIT", "GPX", "TCX"}, (dialog, which) -> {
                    if (which == 0) {
                        exportFit();
                        return;
                    }
                    Toast.makeText(this, R.string.loading, Toast.LENGTH_SHORT).show();
                    new Thread(() -> {
                        GpxExporter exporter = new GpxExporter(this.workout);
                        File file = which == 1 ? exporter.exportGpx(getApplicationContext()) : exporter.exportTcx(getApplicationContext());
                        UiUtils.runOnActivityUiSafe(this, file == null
                                ? () -> Toast.makeText(this, R.string.failed, Toast.LENGTH_LONG).show()
                                : which == 1 ? new DeferredTask(27, exporter, this, file)
                                : new DispatchRunnable(0, this, file, new WorkoutHolder(null, this.workout)));
                    }).start();
                })
                .show();
    }

    private void showGraphSettings() {
        String[] labels = {getString(R.string.steps), getString(R.string.workout_current_distance),
                getString(R.string.workout_current_speed), getString(R.string.workout_current_heart_rate),
                getString(R.string.altitude), getString(R.string.workout_current_avg_pace)};
        boolean[] checked = {!this.hideStepsGraphs, this.showDistanceGraphs, this.showSpeedGraphs,
                !this.hideHeartGraphs, this.showAltitudeGraphs, this.showRealtimePaceGraphs};
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.remove_some_graphs)
                .setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, new MultiActionClickListener(24, new GraphSettingsHolder(this), checked))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void setText(int id, CharSequence text) {
        TextView view = findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    // ---- Graphs ------------------------------------------------------------------------------

    /** Graph views in the order of showMarkerText's index: heart, steps, distance, speed, altitude, pace. */
    private static final int[] GRAPH_IDS = {R.id.heart_chart, R.id.stepsChart, R.id.distanceChart,
            R.id.speedChart, R.id.altitudeChart, R.id.paceChart};

    /** The points of each graph, as seconds from the workout start and values. */
    private static final class GraphData {
        final ArrayList<Entry>[] series = new ArrayList[GRAPH_IDS.length];

        GraphData() {
            for (int i = 0; i < this.series.length; i++) {
                this.series[i] = new ArrayList<>();
            }
        }
    }

    private GraphData loadGraphData(Context context) {
        GraphData graphs = new GraphData();
        long start = this.workout.getStartDateTime();
        if (!this.hideHeartGraphs) {
            for (HeartMonitorData data : this.workout.getHeartData(context)) {
                if (data.getIntensity() > 0) {
                    graphs.series[0].add(new Entry((data.getTimestamp() - start) / 1000f, data.getIntensity()));
                }
            }
        }
        if (!this.hideStepsGraphs) {
            List<StepsData> steps = this.workout.getStepsList(context);
            int first = steps.isEmpty() ? 0 : steps.get(0).getSteps();
            for (StepsData data : steps) {
                graphs.series[1].add(new Entry((data.getDateTime() - start) / 1000f, data.getSteps() - first));
            }
        }
        if (this.showDistanceGraphs || this.showSpeedGraphs || this.showAltitudeGraphs || this.showRealtimePaceGraphs) {
            List<GPSData> gps = this.workout.getGPSData(context);
            int distance = 0;
            for (int i = 0; i < gps.size(); i++) {
                GPSData point = gps.get(i);
                float x = (point.getTimestamp() - start) / 1000f;
                if (i > 0) {
                    GPSData previous = gps.get(i - 1);
                    int meters = point.isAfterResume() ? 0 : point.calcDistance(previous);
                    distance += meters;
                    long millis = point.getTimestamp() - previous.getTimestamp();
                    if (meters > 0 && millis > 0) {
                        float kmh = meters * 3600f / millis;
                        graphs.series[3].add(new Entry(x, kmh));
                        graphs.series[5].add(new Entry(x, 60f / kmh));
                    }
                }
                graphs.series[2].add(new Entry(x, distance / 1000f));
                graphs.series[4].add(new Entry(x, (float) point.getAltitude()));
            }
        }
        return graphs;
    }

    private void drawGraphs(GraphData graphs) {
        boolean[] shown = {!this.hideHeartGraphs, !this.hideStepsGraphs, this.showDistanceGraphs,
                this.showSpeedGraphs, this.showAltitudeGraphs, this.showRealtimePaceGraphs};
        int[] colors = {R.color.heart, R.color.distance, R.color.distance, R.color.distance, R.color.distance, R.color.heart};
        for (int i = 0; i < GRAPH_IDS.length; i++) {
            LineChart chart = findViewById(GRAPH_IDS[i]);
            if (chart == null) {
                continue;
            }
            boolean visible = shown[i] && !graphs.series[i].isEmpty();
            chart.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (!visible) {
                continue;
            }
            setupHeartChart(this, this.workout, chart);
            LineDataSet dataSet = new LineDataSet(graphs.series[i], "");
            dataSet.setColor(ContextCompat.getColor(this, colors[i]));
            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(1.5f);
            LineData data = new LineData(dataSet);
            data.setDrawValues(false);
            chart.setData(data);
            chart.invalidate();
        }
    }

    /** Common look of the workout graphs: no legend or description, time axis at the bottom. */
    public static void setupHeartChart(Context context, Workout workout, LineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setNoDataText(context.getString(R.string.loading));
        chart.setScaleYEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setAxisMinimum(0f);
        // X values are seconds from the workout's start, so the axis spans start to end.
        long seconds = (workout.getEndDateTime() - workout.getStartDateTime()) / 1000;
        if (seconds > 0) {
            chart.getXAxis().setAxisMaximum(seconds);
        }
    }

    // ---- Shared with the workout fragments ---------------------------------------------------

    /**
     * Lists the workout's exercises in container, loaded on a background thread. card, the view
     * that holds the list, is hidden when a finished workout has none.
     */
    public static void showExercises(ActivityHost host, Workout workout, ViewGroup container, View card) {
        Activity activity = host.getActivity();
        if (activity == null || workout == null || container == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        new Thread(() -> {
            ArrayList exercises = new ArrayList(workout.getWorkoutData(context).getInfo().getExercises());
            DeferredUiTask task = new DeferredUiTask(activity, card, workout, exercises, host, container, 5, false);
            activity.runOnUiThread(() -> {
                container.removeAllViews();
                task.run();
            });
        }).start();
    }

    /**
     * Shares the workout: picture, when given, as an image, else its summary as text; withApp adds
     * the app's name to the text.
     */
    public static void shareWorkout(Activity activity, Workout workout, Bitmap picture, boolean withApp) {
        if (picture != null) {
            try {
                File file = new File(activity.getCacheDir(), "workout.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                CommonHelper.shareFile(activity, "workout.png", file, "image/png");
            } catch (Exception e) {
                Toast.makeText(activity, R.string.failed, Toast.LENGTH_LONG).show();
            }
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(activity.getApplicationContext());
        StringBuilder text = new StringBuilder(workout.getFullTitle(activity, true)).append('\n')
                .append(CommonHelper.formatDistanceString(workout.getDistance(), prefs.getDistanceUnit(), activity, Locale.getDefault(), true, false)).append('\n')
                .append(CommonHelper.formatDuration(workout.getActiveTime(), activity)).append('\n')
                .append(workout.getHeartAvg()).append(' ').append(activity.getString(R.string.heart_bpm)).append('\n')
                .append(UiUtils.formatEnergyText(workout.getCalories(activity), activity));
        if (withApp) {
            text.append('\n').append(activity.getString(R.string.app_name));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    /** Lets the user pick a file; the result comes back to activity under request code 10080. */
    public static void openFileChooser(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, activity.getString(R.string.firmware_choose_file));
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(chooser, 10080);
    }

    /** Tells the user the workout database cannot be used now. */
    public static void showDatabaseUnavailable(Activity activity) {
        new MaterialAlertDialogBuilder(activity)
                .setMessage(R.string.settings_import_db_error)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
