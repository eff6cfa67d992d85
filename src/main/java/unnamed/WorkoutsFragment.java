/*
 * Runs the workouts page and, while a workout session is active, its live panel. onCreate starts
 * an initial load thread; onViewCreated registers one receiver with both the local and the system
 * broadcast channels, wires chips, chart, exercise picker and menu rows, then calls initLayout
 * (which reloads the workouts list on a worker thread) and refreshContent (which builds or hides
 * the live panel through showWorkoutCurrent). During a session, onDistanceUpdate, onSpeedUpdate,
 * onHeartRateUpdate and onStepsUpdate write into the two configurable info fields through
 * setMetricValue, and updateDuration keeps maxDuration from moving backwards. The fields workout,
 * maxDuration, tabList, selectedTabId and lastArtHash carry state between these calls. onPause,
 * onDestroy and onDetach undo the timer, the receiver and the host reference.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.chip.Chip;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.helper.PickerLayoutManager;
import com.mc.miband1.ui.workouts.WorkoutNewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class WorkoutsFragment extends BaseFragment implements AppListHost, ActivityHost, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Index into tabList used when the tabs are rebuilt. Music is always added first, so index 0
     * selects the music tab.
     */
    public static final int DEFAULT_TAB = 0;
    /**
     * Set in onAttach and cleared in onDetach. showWorkoutCurrent casts it to MainAppActivity to
     * read the keep-screen-on state, so the live panel expects that activity as host.
     */
    public FragmentActivity host;
    /**
     * Created once in onCreate on the main looper. refreshWorkoutData posts UI work through it, so
     * that method must not run before onCreate.
     */
    public Handler mainHandler;

    /**
     * Obtained in onViewCreated from the activity, or from the context when no activity is
     * attached. Every use checks it for null, because it stays null until the view exists.
     */
    public GpsTracker sessionManager;
    /**
     * Read once in onCreate. It decides both whether onRefresh shows the notice dialog and whether
     * the sync warning text is visible.
     */
    public boolean showDeprecatedWarning;

    /**
     * The running workout. It is cleared when no session is active. Most callbacks check it for
     * null before reading distance, calories or rhythm; in updateDuration a null value ends inside
     * the try block.
     */
    public Workout workout;
    /**
     * Largest duration seen so far. updateDuration only raises it through Math.max, so a smaller
     * reading never makes the shown time go back. onHeartRateUpdate shows the zone title only once
     * this exceeds 5.
     */
    public int maxDuration;
    /**
     * Filled from the stored main-page workout type filter in onViewCreated.
     */
    public int selectedWorkoutType;

    /**
     * Kept so the workout type carousel can be refilled after onViewCreated gives it an empty
     * list.
     */
    public WorkoutTypeAdapter workoutTypeAdapter;

    /**
     * Guards against registering the receiver twice. It becomes true only after both registrations
     * succeed, and onDestroy sets it back to false.
     */
    public boolean receiverRegistered = false;

    /**
     * Time of the last accepted pull-to-refresh, on the elapsedRealtime clock, used for the 1000
     * ms throttle in onRefresh.
     */
    public long lastSyncClickTime;
    /**
     * Tabs of the last build, in display order. showWorkoutCurrent compares new tabs against it by
     * id so that unchanged tabs are not rebuilt.
     */
    public ArrayList<TabLayout.Tab> tabList;
    /**
     * Id of the tab whose content updateTabContent shows. It is reset to the first tab's id
     * whenever the tab set is rebuilt.
     */
    public int selectedTabId;
    /**
     * Cleared together with workout when the session is no longer active.
     */
    public TrackPoint currentExercise;
    /**
     * CRC32 of the last loaded album art bytes. updateMusicInfo reloads the background image only
     * when a new hash differs from this one.
     */
    public long lastArtHash;
    public long lastUpdateTime;
    public long lastLoadTime;
    public long lastRequestTime;
    /**
     * A java.util.Timer cannot schedule new tasks after cancel, and onPause and onResume both
     * cancel this one. Any later scheduling needs a fresh Timer.
     */
    public Timer refreshTimer = new Timer();
    /**
     * Wall-clock time of the last accepted refresh() call.
     */
    public long lastRefreshTime;

    /**
     * Fragments are recreated by the framework through this public no-argument constructor, so all
     * setup happens in the lifecycle methods instead.
     */
    public WorkoutsFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity. Any other context goes to ThrowHelper.throwRuntime, and
        // host stays null.
        if (context instanceof FragmentActivity) {
            // showWorkoutCurrent later casts this reference to MainAppActivity.
            host = (FragmentActivity) context;
        } else {
            ThrowHelper.throwRuntime(context);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned arguments bundle is not kept. Nothing in this class reads fragment
        // arguments.
        getArguments();

        // Initialises the ViewUtils2 helpers with the context before any view code runs.
        ViewUtils2.init(getContext());

        mainHandler = new Handler(Looper.getMainLooper());

        // Decides once for the fragment's lifetime whether the sync-deprecated notice is shown.
        showDeprecatedWarning = FeatureFlags.isEnabled(getContext(), false);

        // The initial load runs on its own thread while the view is still being created. Whatever
        // it does must not assume onViewCreated has already run.
        new Thread(new InitialLoadTask(this)).start();
    }

    @Override
    public final void refresh() {
        // Requests within 1000 ms of the last accepted one are dropped. Only accepted requests
        // move the timestamp, so taps at 0, 900 and 1800 ms run at 0 and 1800. This uses the wall
        // clock; onRefresh uses elapsedRealtime, so the two timestamps must not be compared.
        if (System.currentTimeMillis() - lastRefreshTime < 1000) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();

        // A local Handler on the main looper, separate from the mainHandler field. It works even
        // if refresh() is called before onCreate has built that field.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The 200 ms delay lets the UI settle before update mode 3 runs on the main thread.
        mainHandler.postDelayed(new WorkoutUpdateTask(this, 3), 200);
    }

    /**
     * Pull-to-refresh asks for a device sync, may show a notice, and schedules a page update two
     * seconds later.
     */
    @Override
    public final void onRefresh() {
        // Swipes within 1000 ms of the last accepted one are ignored. Only accepted swipes move
        // lastSyncClickTime.
        if (SystemClock.elapsedRealtime() - lastSyncClickTime < 1000) {
            return;
        }

        lastSyncClickTime = SystemClock.elapsedRealtime();

        Intent intent = CommonHelper.createIntent("8c639ee0-9ca0-4405-a0fe-21865d5aea92");
        // The continueSync extra goes with the sync request to the broadcast receiver.
        intent.putExtra("continueSync", true);
        CommonHelper.sendIntent(getContext(), intent);

        // The notice appears on every accepted refresh while the flag is on. It is not a one-time
        // dialog.
        if (showDeprecatedWarning) {
            Context context = getContext();
            if (context != null) {
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_message_checkbox_warning, null);
                TextView textView = (TextView) StringUtils2.showAndFindView(R.id.checkBoxAccepted, 8,
                        R.id.textView1, view);
                TextView textView2 = (TextView) view.findViewById(R.id.textViewBold);
                textView.setText(context.getString(R.string.workout_band_sync_deprecated));
                // The first text is filled and then hidden, so only the bold second text shows in
                // the dialog.
                textView.setVisibility(View.GONE);
                textView2.setText(context.getString(R.string.workout_band_sync_deprecated2));
                final AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                        .setTitle(context.getString(R.string.notice_alert_title))
                        .setView(view)
                        .setCancelable(false)
                        .setPositiveButton(context.getString(android.R.string.ok), null).show();
                // Replacing the button's click listener after show() stops AlertDialog from
                // dismissing on its own. DialogDismissListener2 decides what the button does.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogDismissListener2(dialog, 2));
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new DialogDismissListener2(dialog, 1));
            }
        }

        // Update mode 2 runs two seconds after the sync request, whether or not the notice dialog
        // is still open.
        new Handler(Looper.getMainLooper()).postDelayed(new WorkoutUpdateTask(this, 2), 2000);
    }

    /**
     * A single instance is registered with both LocalBroadcastManager and the context. onDestroy
     * must pass this same object to both unregister calls.
     */
    public final MultiActionReceiver receiver = new MultiActionReceiver(this, 0x1a);

    @Override
    public final void onViewCreated(final View rootView) {
        MultiActionReceiver br = receiver;
        // Prefers the activity as the context for the GPS tracker and falls back to getContext()
        // when the activity is null.
        sessionManager = GpsTrackerProvider.get(getActivity() == null ? getContext() : getActivity());

        UserPreferences.getInstance(getContext());

        // Registration happens only once per fragment instance and only while a context exists.
        // After onDestroy clears the flag, a later onViewCreated registers again.
        if (!receiverRegistered && getContext() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("10019");
            filter.addAction("998806ff-c8ea-45cb-8e07-57f899f77cbe");
            filter.addAction("4f2c731a-353d-4ff9-bbe0-115bb473122c");
            filter.addAction("4e156d30-0dd4-4adf-819d-bd15afb2e74c");
            filter.addAction("44da4725-b426-45b1-bd10-3572e7c24b9d");
            filter.addAction("e2e173a2-15a0-445f-b183-d9566dffc11b");
            filter.addAction("05722ef6-3b6d-4593-a530-d6afd5256405");
            filter.addAction("c27a77af-b147-48af-a756-1335f98814ca");
            try {
                // Local broadcasts of the listed actions reach the receiver through
                // LocalBroadcastManager.
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(br, filter);
                // The system registration is exported but restricted by the permission string from
                // AppConstants.supplierA. Only senders holding that permission reach the receiver
                // this way.
                ContextCompat.registerReceiver(getContext(), br, filter,
                        (String) AppConstants.supplierA.get(), null, ContextCompat.RECEIVER_EXPORTED);
                // Reached only when both registrations succeeded. On failure the flag stays false,
                // so the next onViewCreated tries again.
                receiverRegistered = true;
            } catch (Exception e) {
            }
        }

        UserPreferences.getInstance(getContext());

        UserPreferences pref = UserPreferences.getInstance(getContext());

        Context context = getContext();
        if (context != null) {

            // The stored type filter is read before the carousel adapter is built, so the adapter
            // can use it.
            selectedWorkoutType = pref.getWorkoutTypeFilterMain();

            RecyclerView listWorkoutTypes = rootView.findViewById(R.id.recyclerViewWorkoutTypes);
            listWorkoutTypes.setLayoutManager(new CarouselLayoutManager());
            ArrayList buttons = new ArrayList<>();
            // Starts with an empty button list. The adapter is kept in workoutTypeAdapter so it
            // can be filled later.
            WorkoutTypeAdapter adapter = new WorkoutTypeAdapter(this, getContext(), buttons);
            listWorkoutTypes.setAdapter(adapter);
            workoutTypeAdapter = adapter;

            View mainScrollView = rootView.findViewById(R.id.scrollViewWorkoutsMain);
            // Touch events on the main scroll view go to TouchDispatcher mode 5.
            mainScrollView.setOnTouchListener(new TouchDispatcher(this, 5));

            Chip chipDistance = this.rootView.findViewById(R.id.chipDistance);
            // Each chip gets its stored state before its listener is attached, so restoring the
            // state does not fire the listener. Defaults: distance on, heart on, pace off, time
            // on.
            chipDistance.setChecked(PreferenceStore.getFlag(getContext(), "390b7fc8-4866-40e3-a6cd-57d2d51b1c85", true));
            // Chip listeners are WorkoutCheckedListener modes 0 to 3, in the order distance,
            // heart, pace, time.
            chipDistance.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 0));

            Chip chipHeart = this.rootView.findViewById(R.id.chipHeart);
            chipHeart.setChecked(PreferenceStore.getFlag(getContext(), "514cfd6f-857d-4e88-a294-48eb720501d6", true));
            chipHeart.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 1));

            Chip chipPace = this.rootView.findViewById(R.id.chipPace);
            chipPace.setChecked(PreferenceStore.getFlag(getContext(), "cc8744cc-3d80-41a1-b867-08fa11d86242", false));
            chipPace.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 2));

            Chip chipTime = this.rootView.findViewById(R.id.chipTime);
            chipTime.setChecked(PreferenceStore.getFlag(getContext(), "2d40117b-fdd3-4b8d-bc14-384405306903", true));
            chipTime.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 3));

            Button buttonLoadMore = rootView.findViewById(R.id.buttonWorkoutsLoadMore);
            // Hidden until the workouts list load decides that more items exist.
            buttonLoadMore.setVisibility(View.GONE);
            buttonLoadMore.setOnClickListener(new ActionClickListener3(0x18, this, buttonLoadMore));

            rootView.findViewById(R.id.containerWorkoutsStatistics).setOnClickListener(new WorkoutClickListener(this, 0));

            LineChart statsChart = rootView.findViewById(R.id.lineChartWorkouts);
            Context chartContext = getContext();
            if (chartContext != null) {
                // The chart is read-only: no description, no double-tap or pinch zoom, no Y axes
                // and no legend. Only the bottom X axis is drawn, without grid lines.
                statsChart.getDescription().setEnabled(false);
                statsChart.setDoubleTapToZoomEnabled(false);
                statsChart.setPinchZoom(false);
                int color = ContextCompat.getColor(chartContext, R.color.primaryTextHighContrastColor);
                statsChart.getXAxis().setTextColor(color);
                XAxis xAxis = statsChart.getXAxis();
                // A granularity of 1 allows at most one X label per whole number, and the labels
                // are centred between grid positions.
                xAxis.setGranularity(1f);
                xAxis.setCenterAxisLabels(true);
                statsChart.getAxisLeft().setEnabled(false);
                statsChart.getAxisRight().setEnabled(false);
                statsChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                statsChart.getXAxis().setDrawGridLines(false);
                statsChart.getLegend().setEnabled(false);
                // Tapping a point and chart gestures are handled by SelectionBitSet mode 5 and
                // WorkoutChartGestureListener.
                statsChart.setOnChartValueSelectedListener(new SelectionBitSet(this, 5));
                statsChart.setOnChartGestureListener(new WorkoutChartGestureListener(this));
            }
            View imageViewScrollLeftHint = rootView.findViewById(R.id.imageViewScrollLeftHint);
            // The scroll-left hint gets the chart itself, so its click can act on the chart's
            // viewport.
            imageViewScrollLeftHint.setOnClickListener(new ReminderHolder(statsChart, 13));

            rootView.findViewById(R.id.buttonStartWorkout).setOnClickListener(new WorkoutClickListener(this, 1));

            // Hidden at first. The list load shows it when there is nothing to display.
            rootView.findViewById(R.id.textViewWorkoutsNoData).setVisibility(View.GONE);


            DialogUtils.setVisible(rootView.findViewById(R.id.textViewWorkoutSyncWarning2), showDeprecatedWarning);

            RecyclerView exercisesRecyclerView = rootView.findViewById(R.id.recyclerViewExercises);
            if (exercisesRecyclerView != null) {
                // Horizontal picker with scaled-down side items
                PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(context, 0, false);
                pickerLayoutManager.scaleEnabled = true;
                pickerLayoutManager.scaleFactor = 0.12f;
                pickerLayoutManager.scaleDistance = 0.8f;
                // LinearSnapHelper stops a fling with the nearest item centred, which fits the
                // picker's scaled-down side items.
                androidx.recyclerview.widget.LinearSnapHelper snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
                snapHelper.attachToRecyclerView(exercisesRecyclerView);
                exercisesRecyclerView.setLayoutManager(pickerLayoutManager);
                // The exercise catalogue is loaded synchronously here, on the UI thread.
                List<ExerciseItem> items = ExerciseItem.loadAll(context);
                int itemLayoutRes = R.layout.workout_exercise;
                ExerciseAdapter exerciseAdapter = new ExerciseAdapter(context, items, itemLayoutRes);
                exercisesRecyclerView.setAdapter(exerciseAdapter);
                exercisesRecyclerView.addOnItemTouchListener(new ExerciseTouchListener(this, 1));
                // After 200 ms, DelayedUiTask mode 1 runs on the list, once the picker has been
                // laid out.
                exercisesRecyclerView.postDelayed(new DelayedUiTask(exercisesRecyclerView, 1), 200);
            }

            rootView.findViewById(R.id.imageViewExercisesDismiss).setOnClickListener(new WorkoutClickListener(this, 2));

            // The same stored flag also removes the exercise tab from the live panel in
            // showWorkoutCurrent.
            if (PreferenceStore.hasFlag(getContext(), "7019a164-c851-451e-83f1-949031cbda52")) {
                rootView.findViewById(R.id.containerExercises).setVisibility(View.GONE);
            }

            rootView.findViewById(R.id.relativeStatistics).setOnClickListener(new WorkoutClickListener(this, 3));
            rootView.findViewById(R.id.relativeAddManually).setOnClickListener(new WorkoutClickListener(this, 4));
            rootView.findViewById(R.id.relativeImportFile).setOnClickListener(new WorkoutClickListener(this, 5));
            View buttonUploadGPX = rootView.findViewById(R.id.relativeWatchUploadGpx);
            // GPX upload is offered only after setup is complete.
            buttonUploadGPX.setVisibility(pref.isSetupComplete() ? View.VISIBLE : View.GONE);
            buttonUploadGPX.setOnClickListener(new WorkoutClickListener(this, 6));
            View buttonWorkoutTemplates = rootView.findViewById(R.id.relativeWorkoutTemplates);
            int visibilityTemplates;
            // Templates need setup complete, an auth key present and the feature flag enabled. If
            // any one is missing, the row is GONE.
            if (!pref.isSetupComplete() || pref.isMiBandAuthKeyMissing()) {
                visibilityTemplates = View.GONE;
            } else {
                boolean show = FeatureFlags.isEnabled("123be746-20bc-49fa-bcce-1ef0b254b0fd");
                visibilityTemplates = show ? View.VISIBLE : View.GONE;
            }
            DialogUtils.setVisibility(visibilityTemplates, buttonWorkoutTemplates);
            buttonWorkoutTemplates.setOnClickListener(new WorkoutClickListener(this, 7));
            rootView.findViewById(R.id.relativeSyncBip).setOnClickListener(new WorkoutClickListener(this, 8));
            rootView.findViewById(R.id.relativeSyncBipManual).setOnClickListener(new WorkoutClickListener(this, 9));
            rootView.findViewById(R.id.relativeSettings).setOnClickListener(new WorkoutClickListener(this, 10));

            // The manual sync row is GONE in both branches. Only the automatic row depends on the
            // device check.
            if (!pref.isZdOrLdDevice()) {
                StringUtils2.setVisibilities(rootView,
                        R.id.relativeSyncBip, View.GONE,
                        R.id.relativeSyncBipManual, View.GONE);
            } else {
                StringUtils2.setVisibilities(rootView,
                        R.id.relativeSyncBip, View.VISIBLE,
                        R.id.relativeSyncBipManual, View.GONE);
            }

        }

        // initLayout starts the list load first. refreshContent then builds the live panel, if a
        // session is active.
        initLayout();
        refreshContent(rootView);

        // Update mode 0 is handed to ViewUtils2.runOnUi, which receives this fragment along with
        // the task.
        ViewUtils2.runOnUi(this, new WorkoutUpdateTask(this, 0));
    }

    /**
     * Maps a display mode to the title text of an info field. Modes 4, 6, 7, 8, 9 and 10 have
     * fixed labels. Modes 1, 2 and 3 and any other value depend on the distance unit. Example:
     * mode 0 with distance unit 0 returns the average pace label followed by " (min/km)", and mode
     * 1 with a non-zero unit returns average speed followed by " (mile/h)".
     */
    public final String getStatLabel(int mode) {
        if (mode == 4) {
            return getString(R.string.steps);
        } else if (mode == 6) {
            return getString(R.string.workout_current_heart_rate);
        } else if (mode == 7) {
            return getString(R.string.main_tab_pace);
        } else if (mode == 8) {
            return getString(R.string.workout_current_elapsed_time_only);
        } else if (mode == 9) {
            return getString(R.string.home_calories);
        } else if (mode == 10) {
            return getString(R.string.elevation);
        }
        // The km pace label is built before the unit is checked. Any mode not matched below falls
        // through to it, or to its mile version.
        String avgPaceKm = getString(R.string.workout_current_avg_pace) + " (" + getString(R.string.unit_min_km) + ")";
        // Any non-zero distance unit selects the mile labels.
        if (UserPreferences.getInstance(getContext()).getDistanceUnit() != 0) {
            String avgPaceMile = getString(R.string.workout_current_avg_pace) + " (" + getString(R.string.unit_min_mile) + ")";
            if (mode == 1) {
                return getString(R.string.workout_current_avg_speed) + " (" + getString(R.string.unit_mile_h) + ")";
            } else if (mode == 2) {
                return getString(R.string.unit_last_minute_steps);
            } else if (mode == 3) {
                return getString(R.string.workout_current_speed) + " (" + getString(R.string.unit_mile_h) + ")";
            } else {
                return avgPaceMile;
            }
        }
        if (mode == 1) {
            return getString(R.string.workout_current_avg_speed) + " (" + getString(R.string.unit_km_h) + ")";
        } else if (mode == 2) {
            return getString(R.string.unit_last_minute_steps);
        } else if (mode == 3) {
            return getString(R.string.workout_current_speed) + " (" + getString(R.string.unit_km_h) + ")";
        } else {
            return avgPaceKm;
        }
    }

    /**
     * Copies every stored assistance setting into the settings tab. Each control follows the same
     * pattern: remove the listener, set the stored value, attach the listener. Restoring a value
     * therefore never fires a write back to the preferences. It returns early without a context or
     * a root view, and the visibility helpers it calls rely on that check.
     */
    public final void loadSettings() {
        if (getContext() == null || rootView == null) {
            return;
        }

        UserPreferences pref = UserPreferences.getInstance(getContext());

        final CompoundButton autoPause = this.rootView.findViewById(R.id.switchWorkoutAutoPause);
        autoPause.setOnCheckedChangeListener(null);
        autoPause.setChecked(pref.isWorkoutAutoPause());
        autoPause.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 6));

        // Shown only while auto pause is on. The check reads the preference, not the switch.
        this.rootView.findViewById(R.id.containerAutoPause).setVisibility(pref.isWorkoutAutoPause() ? View.VISIBLE : View.GONE);

        SeekBar autoPauseValue = this.rootView.findViewById(R.id.seekBarAutoPause);
        autoPauseValue.setOnSeekBarChangeListener(null);
        autoPauseValue.setProgress(pref.getWorkoutAutoPauseSpeed());
        autoPauseValue.setOnSeekBarChangeListener(new WorkoutSeekBarListener(this, 0));
        // The label under the seek bar is redrawn from the progress that was just restored.
        updateAutoPauseText();

        final CompoundButton runAssistanceSwitch = this.rootView.findViewById(R.id.switchWorkoutAssistanceRunner);
        runAssistanceSwitch.setOnCheckedChangeListener(null);
        runAssistanceSwitch.setChecked(pref.getWorkoutAssistanceRunnerSet());
        runAssistanceSwitch.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 7));
        // Reads the switch's checked state, so it must run after the switch has been set.
        updateRunnerAssistanceVisibility();

        final Spinner runAssistanceSpinner = this.rootView.findViewById(R.id.spinnerWorkoutAssistanceRunner);
        runAssistanceSpinner.setOnItemSelectedListener(null);
        // The runner names supplied by WorkoutNewActivity fill the spinner, and the stored runner
        // is then selected by index.
        ArrayAdapter adapterRunner = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, WorkoutNewActivity.getRunnerNames(getContext()));
        adapterRunner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        runAssistanceSpinner.setAdapter(adapterRunner);
        try {
            // An unknown stored runner can make this throw. The error is ignored and the spinner
            // keeps its default item. Passing false selects the item without animation.
            runAssistanceSpinner.setSelection(WorkoutNewActivity.getRunnerIndex(pref.getWorkoutAssistanceRunner()), false);
        } catch (Exception e) {
            // do nothing...
        }
        runAssistanceSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(3, this, runAssistanceSpinner));

        final CompoundButton runAssistanceTTSSwitch = this.rootView.findViewById(R.id.checkboxWorkoutTTSRunner);
        runAssistanceTTSSwitch.setOnCheckedChangeListener(null);
        runAssistanceTTSSwitch.setChecked(pref.isWorkoutAssistanceRunnerTTS());
        runAssistanceTTSSwitch.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 8));

        final CompoundButton slowPaceSwitch = this.rootView.findViewById(R.id.switchWorkoutAssistancePaceSlow);
        slowPaceSwitch.setOnCheckedChangeListener(null);
        slowPaceSwitch.setChecked(pref.isWorkoutAssistancePaceSlowSet());
        slowPaceSwitch.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 9));

        this.rootView.findViewById(R.id.containerWorkoutAssistancePaceSlow).setVisibility(pref.isWorkoutAssistancePaceSlowSet() ? View.VISIBLE : View.GONE);

        SeekBar slowPaceValue = this.rootView.findViewById(R.id.seekBarWorkoutAssistancePaceSlowValue);
        slowPaceValue.setOnSeekBarChangeListener(null);
        // The seek bar holds the stored pace minus 180, and updatePaceSlowText adds 180 back.
        // Example: a stored 300 becomes progress 120 and is shown as formatPace(300).
        slowPaceValue.setProgress(pref.getWorkoutAssistancePaceSlowValue() - 180);
        slowPaceValue.setOnSeekBarChangeListener(new WorkoutSeekBarListener(this, 1));
        updatePaceSlowText();

        EditText repeatValue = this.rootView.findViewById(R.id.editTextWorkoutAssistancePaceSlowRepeat);
        repeatValue.setText(String.valueOf(pref.getWorkoutAssistancePaceSlowRepeat()));
        // The field is edited through ReminderClickListener mode 0 rather than by typing, and the
        // listener receives the field to update.
        repeatValue.setOnClickListener(new ReminderClickListener(this, pref, repeatValue, 0));

        final CompoundButton paceTTSSwitch = this.rootView.findViewById(R.id.checkboxWorkoutTTSPaceSlow);
        paceTTSSwitch.setOnCheckedChangeListener(null);
        paceTTSSwitch.setChecked(pref.isWorkoutAssistancePaceSlowTTSSet());
        paceTTSSwitch.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 10));

        final View assistanceTimer = this.rootView.findViewById(R.id.switchWorkoutAssistanceTimer);
        // bindSwitch connects the whole row and its switch with the stored value and listener mode
        // 11.
        DialogUtils.bindSwitch(this.rootView.findViewById(R.id.relativeWorkoutAssistanceTimer), assistanceTimer, pref.getWorkoutAssistanceTimerSet(), new WorkoutCheckedListener(this, 11), null);
        updateTimerVisibility();

        final EditText assistanceTimerValue = this.rootView.findViewById(R.id.editTextAssistanceTimer);
        // Values below 10 are shown as 10. Example: a stored 0 is shown as formatSeconds(10).
        assistanceTimerValue.setText(CommonHelper.formatSeconds(Math.max(pref.getWorkoutAssistanceTimer(), 10), getContext()));
        assistanceTimerValue.setOnClickListener(new ReminderClickListener(this, pref, assistanceTimerValue, 1));

        final CompoundButton assistanceTimerShowValue = this.rootView.findViewById(R.id.checkboxWorkoutTimerShowValue);
        assistanceTimerShowValue.setOnCheckedChangeListener(null);
        assistanceTimerShowValue.setChecked(pref.getWorkoutAssistanceTimerShowValue());
        assistanceTimerShowValue.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 12));

        final CompoundButton assistanceTimerTTS = this.rootView.findViewById(R.id.checkboxWorkoutTTSTimer);
        assistanceTimerTTS.setOnCheckedChangeListener(null);
        assistanceTimerTTS.setChecked(pref.isWorkoutAssistanceTimerTTS());
        assistanceTimerTTS.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 13));

        final CompoundButton assistanceTimer2 = this.rootView.findViewById(R.id.switchWorkoutAssistanceTimer2);
        assistanceTimer2.setOnCheckedChangeListener(null);
        assistanceTimer2.setChecked(pref.getWorkoutAssistanceTimerSecondSet());
        assistanceTimer2.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 14));
        // Sets the visibility of the second timer's own fields. The second timer's container
        // follows the first timer's switch in updateTimerVisibility.
        updateTimer2Visibility();

        final EditText assistanceTimer2Value = this.rootView.findViewById(R.id.editTextAssistanceTimer2);
        // The second timer uses the same minimum of 10 as the first.
        assistanceTimer2Value.setText(CommonHelper.formatSeconds(Math.max(pref.getWorkoutAssistanceTimerSecond(), 10), getContext()));
        assistanceTimer2Value.setOnClickListener(new ReminderClickListener(this, pref, assistanceTimer2Value, 2));

        final CompoundButton assistanceTimer2ShowValue = this.rootView.findViewById(R.id.checkboxWorkoutTimer2ShowValue);
        assistanceTimer2ShowValue.setOnCheckedChangeListener(null);
        assistanceTimer2ShowValue.setChecked(pref.isWorkoutAssistanceTimer2ShowValue());
        assistanceTimer2ShowValue.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 15));

        final CompoundButton assistanceTimer2TTS = this.rootView.findViewById(R.id.checkboxWorkoutTTSTimer2);
        assistanceTimer2TTS.setOnCheckedChangeListener(null);
        assistanceTimer2TTS.setChecked(pref.isWorkoutAssistanceTimer2TTS());
        assistanceTimer2TTS.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 16));

        final CompoundButton zonesSwitch = this.rootView.findViewById(R.id.switchHeartAlertZones);
        DialogUtils.bindSwitch(this.rootView.findViewById(R.id.relativeHeartAlertZones), zonesSwitch, pref.isWorkoutHeartAlertZones(), new WorkoutCheckedListener(this, 17), null);
        updateZonesVisibility();

        final CheckBox zonesDisplay = this.rootView.findViewById(R.id.checkboxWorkoutDisplayHeartZones);
        zonesDisplay.setOnCheckedChangeListener(null);
        zonesDisplay.setChecked(pref.isWorkoutHeartAlertZonesDisplay());
        zonesDisplay.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 18));

        final CheckBox zonesTTS = this.rootView.findViewById(R.id.checkboxWorkoutTTSHeartZones);
        zonesTTS.setOnCheckedChangeListener(null);
        zonesTTS.setChecked(pref.isWorkoutHeartAlertZonesTTS());
        zonesTTS.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 19));

        final CompoundButton high = this.rootView.findViewById(R.id.switchHeartAlertMeasureHigh);
        // The high heart rate switch uses SwitchChangeListener mode 2, which also receives the
        // preferences object, unlike the other switches here.
        DialogUtils.bindSwitch(this.rootView.findViewById(R.id.relativeHeartAlertMeasureHigh), high, pref.isWorkoutHeartAlertHigh(), new SwitchChangeListener(2, this, pref), null);
        updateHighHeartVisibility();

        final EditText highValue = this.rootView.findViewById(R.id.editTextHeartAlertHighValue);
        highValue.setText(String.valueOf(pref.getWorkoutHeartAlertHighValue()));
        highValue.setOnClickListener(new ReminderClickListener(this, pref, highValue, 3));

        final CompoundButton highDisplay = this.rootView.findViewById(R.id.checkboxWorkoutDisplayHeartHigh);
        highDisplay.setOnCheckedChangeListener(null);
        highDisplay.setChecked(pref.isWorkoutHeartAlertHighDisplay());
        highDisplay.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 20));

        final CompoundButton highTTS = this.rootView.findViewById(R.id.checkboxWorkoutTTSHeartHigh);
        highTTS.setOnCheckedChangeListener(null);
        highTTS.setChecked(pref.isWorkoutHeartAlertHighTTS());
        highTTS.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 21));

        final CompoundButton low = this.rootView.findViewById(R.id.switchHeartAlertMeasureLow);
        DialogUtils.bindSwitch(this.rootView.findViewById(R.id.relativeHeartAlertMeasureLow), low, pref.isWorkoutHeartAlertLow(), new WorkoutCheckedListener(this, 22), null);
        updateLowHeartVisibility();

        final EditText lowValue = this.rootView.findViewById(R.id.editTextHeartAlertLowValue);
        lowValue.setText(String.valueOf(pref.getWorkoutHeartAlertLowValue()));
        lowValue.setOnClickListener(new ReminderClickListener(this, pref, lowValue, 4));

        final CompoundButton lowDisplay = this.rootView.findViewById(R.id.checkboxWorkoutDisplayHeartLow);
        lowDisplay.setOnCheckedChangeListener(null);
        lowDisplay.setChecked(pref.isWorkoutHeartAlertLowDisplay());
        lowDisplay.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 23));

        final CompoundButton lowTTS = this.rootView.findViewById(R.id.checkboxWorkoutTTSHeartLow);
        lowTTS.setOnCheckedChangeListener(null);
        lowTTS.setChecked(pref.isWorkoutHeartAlertLowTTS());
        lowTTS.setOnCheckedChangeListener(new WorkoutCheckedListener(this, 24));

        final CompoundButton ignoreNotifications = this.rootView.findViewById(R.id.switchIgnoreNotifications);
        DialogUtils.bindSwitch(this.rootView.findViewById(R.id.relativeIgnoreNotifications), ignoreNotifications, pref.isWorkoutIgnoreNotifications(), new WorkoutCheckedListener(this, 25), null);

        // The auto-pause row is offered only for GPS workouts.
        if (!pref.isWorkoutGPS()) {
            DialogUtils.setVisibility(View.GONE, rootView.findViewById(R.id.relativeWorkoutAutoPause));
        } else {
            DialogUtils.setVisibility(View.VISIBLE, rootView.findViewById(R.id.relativeWorkoutAutoPause));
        }
    }

    /**
     * Writes the upper-cased labels of the stored main and info1 modes into the two field titles
     * of the given panel view.
     */
    public final void updateInfoTitles(View view) {
        UserPreferences pref = UserPreferences.getInstance(getContext());
        TextView textViewInfoMainTitle = view.findViewById(R.id.textViewWCInfoMainTitle);
        textViewInfoMainTitle.setText(getStatLabel(pref.getWorkoutInfoMainMode()).toUpperCase());
        TextView textViewInfo1Title = view.findViewById(R.id.textViewWCInfo1Title);
        textViewInfo1Title.setText(getStatLabel(pref.getWorkoutInfo1Mode()).toUpperCase());
    }

    /**
     * Shows or hides the live workout panel from the stored session flag. The first call during a
     * session inflates the ViewStub and wires the panel. Every call during a session makes the
     * panel visible, updates the tab content and starts a background load with loadByDefault.
     * Without a session it shows the start button, hides the panel and drops workout and
     * currentExercise.
     */
    public final void showWorkoutCurrent(boolean loadByDefault) {
        UserPreferences pref = UserPreferences.getInstance(getContext());

        final View v = rootView;
        if (v == null) {
            return;
        }

        UserPreferences.getInstance(getContext());

        final View workoutCurrentContainer = v.findViewById(R.id.workoutCurrentContainer);

        if (pref.isWorkoutSession()) {
            View buttonStartWorkout = v.findViewById(R.id.buttonStartWorkout);
            if (buttonStartWorkout != null)
                buttonStartWorkout.setVisibility(View.GONE);
            // A ViewStub removes itself from the view tree once inflated, so this is null on later
            // calls. All the wiring below therefore runs once per view, and later calls only
            // refresh visibility and data.
            ViewStub stub = (ViewStub) workoutCurrentContainer.findViewById(R.id.stubWorkoutCurrent);
            if (stub != null) {
                stub.inflate();

                final Context context = getContext();
                if (context != null) {
                    final View workoutCurrentView = v.findViewById(R.id.workoutCurrentContainer);
                    if (workoutCurrentView != null) {

                        workoutCurrentView.findViewById(R.id.workoutCurrentInnerContainerDetails).setOnClickListener(new WorkoutClickListener(this, 11));

                        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
                        String unit = getString(R.string.unit_km);
                        // Any non-zero distance unit switches the distance title to miles.
                        if (userPreferences.getDistanceUnit() != 0) {
                            unit = getString(R.string.unit_miles);
                        }
                        TextView textViewTitle = workoutCurrentView.findViewById(R.id.textViewWCDistanceTitle);
                        textViewTitle.setText(getString(R.string.workout_current_distance) + " (" + unit.toUpperCase() + ")");

                        updateInfoTitles(workoutCurrentView);

                        WorkoutClickListener clickListener = new WorkoutClickListener(this, 12);
                        workoutCurrentView.findViewById(R.id.buttonAddExercise).setOnClickListener(clickListener);
                        workoutCurrentView.findViewById(R.id.containerExercisesTitle).setOnClickListener(clickListener);

                        // Mode 0 of InfoUnitClickListener changes the main field's unit and mode 1
                        // changes info1. Both receive the panel view so they can rewrite its
                        // titles.
                        InfoUnitClickListener changeMainUnitListener = new InfoUnitClickListener(this, workoutCurrentView, 0);
                        workoutCurrentView.findViewById(R.id.containerWCMainUnit).setOnClickListener(changeMainUnitListener);
                        workoutCurrentView.findViewById(R.id.imageViewWCChangeMainUnit).setOnClickListener(changeMainUnitListener);

                        InfoUnitClickListener changeInfo1UnitListener = new InfoUnitClickListener(this, workoutCurrentView, 1);
                        workoutCurrentView.findViewById(R.id.containerWCInfo1).setOnClickListener(changeInfo1UnitListener);

                        View imageViewMusicBackground = workoutCurrentView.findViewById(R.id.imageViewMusicBackground);
                        View containerStatistics = workoutCurrentView.findViewById(R.id.containerWCStats);
                        View mapContainer = workoutCurrentView.findViewById(R.id.mapWC_container);

                        Point size = new Point();
                        if (getActivity() != null) {
                            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
                            // The music art, the map and the statistics area get the screen height
                            // minus 346 dp. Example: 2000 px at density 2.0 leaves 2000 − 692 =
                            // 1308 px.
                            int height = size.y - CommonHelper.dpToPx(getContext(), 346);

                            ViewGroup.LayoutParams paramsImageViewMusicBackground = imageViewMusicBackground.getLayoutParams();
                            paramsImageViewMusicBackground.height = height;
                            imageViewMusicBackground.setLayoutParams(paramsImageViewMusicBackground);

                            ViewGroup.LayoutParams paramsMapContainer = mapContainer.getLayoutParams();
                            paramsMapContainer.height = height;
                            mapContainer.setLayoutParams(paramsMapContainer);

                            containerStatistics.setMinimumHeight(height);
                        }

                        TabLayout mainTab = workoutCurrentView.findViewById(R.id.tabLayoutWorkoutCurrent);
                        // Clears earlier listeners so only the one added below reacts to tab
                        // changes.
                        mainTab.clearOnTabSelectedListeners();
                        TabLayout.Tab music = mainTab.newTab()
                                .setId(R.id.imageViewWCMusic)
                                .setIcon(ContextCompat.getDrawable(context, R.drawable.music))
                                .setContentDescription(context.getString(R.string.band_menu_music));
                        TabLayout.Tab map = mainTab.newTab()
                                .setId(R.id.imageViewWCMap)
                                .setIcon(ContextCompat.getDrawable(context, R.drawable.gps))
                                .setContentDescription(context.getString(R.string.map));
                        TabLayout.Tab statistics = mainTab.newTab()
                                .setId(R.id.imageViewWCStats)
                                .setIcon(ContextCompat.getDrawable(context, R.drawable.stats))
                                .setContentDescription(context.getString(R.string.statistics));
                        TabLayout.Tab muscles = mainTab.newTab()
                                .setId(R.id.imageViewWCMuscle)
                                .setIcon(ContextCompat.getDrawable(context, R.drawable.exercise))
                                .setContentDescription(context.getString(R.string.exercise_library_title));
                        TabLayout.Tab settings = mainTab.newTab()
                                .setId(R.id.imageViewWCSettings)
                                .setIcon(ContextCompat.getDrawable(context, R.drawable.main_tools))
                                .setContentDescription(context.getString(R.string.settings));

                        // Tab order: music, map (left out for a session without GPS), statistics,
                        // exercises (only for gymnastics types and when not hidden by the stored
                        // flag), settings. The list therefore holds three to five tabs.
                        ArrayList<TabLayout.Tab> newTabList = new ArrayList<>();
                        newTabList.add(music);
                        v.findViewById(R.id.containerWCMusic).setVisibility(View.VISIBLE);

                        boolean shouldSkipGPS = userPreferences.isWorkoutSession() && !userPreferences.isWorkoutGPS();
                        if (shouldSkipGPS) {
                            v.findViewById(R.id.tabWorkoutDetailsGPS).setVisibility(View.GONE);
                        } else {
                            newTabList.add(map);
                            v.findViewById(R.id.tabWorkoutDetailsGPS).setVisibility(View.VISIBLE);
                        }

                        newTabList.add(statistics);

                        if (Workout.needGymnasticsExercises(userPreferences.getWorkoutType())) {
                            if (!PreferenceStore.hasFlag(getContext(), "7019a164-c851-451e-83f1-949031cbda52")) {
                                v.findViewById(R.id.containerWCMuscle).setVisibility(View.VISIBLE);
                                newTabList.add(muscles);
                            } else {
                                v.findViewById(R.id.containerWCMuscle).setVisibility(View.GONE);
                            }
                        } else {
                            v.findViewById(R.id.containerWCMuscle).setVisibility(View.GONE);
                        }

                        newTabList.add(settings);

                        // Only rebuild the tabs when the set of tabs has changed
                        boolean listsAreEqual = tabList != null && newTabList.size() == tabList.size();
                        if (listsAreEqual) {
                            for (int i = 0; i < newTabList.size(); i++) {
                                if (newTabList.get(i).getId() != ((TabLayout.Tab) tabList.get(i)).getId()) {
                                    listsAreEqual = false;
                                    break;
                                }
                            }
                        }

                        if (!listsAreEqual) {
                            mainTab.removeAllTabs();
                            for (TabLayout.Tab tab : newTabList) {
                                mainTab.addTab(tab);
                            }
                            tabList = newTabList;
                            // After a rebuild the selection goes back to the first tab, which is
                            // music.
                            selectedTabId = tabList.get(DEFAULT_TAB).getId();
                        }

                        TabSelectedListener tabListener = new TabSelectedListener(this, context);
                        mainTab.addOnTabSelectedListener(tabListener);
                        try {
                            // Calls the listener by hand for the tab already selected, so
                            // selectedTabId and the shown content agree without a user tap. Errors
                            // are printed and ignored.
                            tabListener.onTabSelected((TabLayout.Tab) tabList.get(mainTab.getSelectedTabPosition()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A null intent puts the music area in its "nothing playing" state until a
                        // player broadcast arrives.
                        updateMusicInfo(null);

                        CommonHelper.sendAction(getContext(), "afd14563-4bce-49d1-aac7-d0f43c55dfbe");

                        // Controles de la música y otros listeners
                        View imageViewPrevious = v.findViewById(R.id.imageViewPrevious);
                        View imageViewPlay = v.findViewById(R.id.imageViewPlay);
                        View imageViewPause = v.findViewById(R.id.imageViewPause);
                        View imageViewNext = v.findViewById(R.id.imageViewNext);

                        // A short press on previous or next goes to WorkoutClickListener modes 13
                        // and 14, and a long press to MusicLongClickListener modes 0 and 1.
                        imageViewPrevious.setOnClickListener(new WorkoutClickListener(this, 13));
                        imageViewPrevious.setOnLongClickListener(new MusicLongClickListener(this, 0));
                        imageViewNext.setOnClickListener(new WorkoutClickListener(this, 14));
                        imageViewNext.setOnLongClickListener(new MusicLongClickListener(this, 1));
                        imageViewPlay.setOnClickListener(new WorkoutClickListener(this, 15));
                        imageViewPause.setOnClickListener(new WorkoutClickListener(this, 16));

                        workoutCurrentView.findViewById(R.id.buttonDetails).setOnClickListener(new WorkoutClickListener(this, 17));
                        workoutCurrentView.findViewById(R.id.buttonTakePicture).setOnClickListener(new WorkoutClickListener(this, 18));
                        workoutCurrentView.findViewById(R.id.buttonMuscleChoose).setOnClickListener(new WorkoutClickListener(this, 19));

                        DialogUtils.bindSwitch(workoutCurrentView.findViewById(R.id.relativeWorkoutPreventInterruption), workoutCurrentView.findViewById(R.id.switchWCPreventInterruption), UserPreferences.getInstance(getContext()).isWorkoutSafe(), new WorkoutCheckedListener(this, 4), null);

                        DialogUtils.bindSwitch(workoutCurrentView.findViewById(R.id.relativeWorkoutKeepScreenOn), workoutCurrentView.findViewById(R.id.switchWCKeepScreenOn), ((MainAppActivity) host).isResumed, new WorkoutCheckedListener(this, 5), null);

                        if (userPreferences.isWorkoutSession()) {
                            // Fills the settings tab right after it has been inflated.
                            loadSettings();
                        }
                    }
                }
            }

            workoutCurrentContainer.setVisibility(View.VISIBLE);

            Intent intent = CommonHelper.createIntent("b4ec8388-2f3b-44b0-9723-373921df8c63");
            // The request carries this extra with the value "w".
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", "w");
            CommonHelper.sendIntent(getContext(), intent);

            // Shows the container that matches selectedTabId. On later calls it is the only tab
            // update, because the tab wiring above is skipped.
            updateTabContent();

            if (sessionManager != null) {
                // Asks for the tracker's permission flow only when no share fragment is attached.
                // If that throws, the share state is cleared so a later call can try again.
                if (sessionManager.getShareFragment() == null) {
                    try {
                        sessionManager.runWithPermission(this, new WorkoutUpdateTask(this, 1));
                    } catch (Exception e) {
                        sessionManager.clearShare();
                        e.printStackTrace();
                    }
                }
            }

            workoutCurrentContainer.setVisibility(View.VISIBLE);
            // The worker thread gets the panel, the loadByDefault flag and the preferences through
            // UiTaskRunnable mode 7.
            Thread thread = new Thread(new UiTaskRunnable(this, workoutCurrentContainer, loadByDefault, pref, 7));
            thread.start();
        } else {
            View buttonStartWorkout = v.findViewById(R.id.buttonStartWorkout);
            if (buttonStartWorkout != null)
                buttonStartWorkout.setVisibility(View.VISIBLE);

            workoutCurrentContainer.setVisibility(View.GONE);
            // Callbacks that check workout for null stop updating the panel from here on.
            workout = null;
            currentExercise = null;
        }
    }

    /**
     * Shows exactly one of the five tab containers and hides the other four, based on
     * selectedTabId. Nothing returns early once the panel exists, and an unknown id leaves
     * visibility unchanged.
     */
    public final void updateTabContent() {
        if (rootView == null) {
            return;
        }

        View workoutCurrentView = rootView.findViewById(R.id.workoutCurrentContainer);
        if (workoutCurrentView == null) {
            return;
        }

        if (selectedTabId == R.id.imageViewWCMusic) {
            StringUtils2.setVisibilities(workoutCurrentView, R.id.containerWCMusic, View.VISIBLE, R.id.tabWorkoutDetailsGPS, View.GONE);
            StringUtils2.setVisibilities(workoutCurrentView, R.id.containerWCStats, View.GONE, R.id.containerWCMuscle, View.GONE);
            workoutCurrentView.findViewById(R.id.containerWCSettings).setVisibility(View.GONE);
        } else if (selectedTabId == R.id.imageViewWCMap) {
            StringUtils2.setVisibilities(workoutCurrentView, R.id.containerWCMusic, View.GONE, R.id.tabWorkoutDetailsGPS, View.VISIBLE);
            StringUtils2.setVisibilities(workoutCurrentView, R.id.containerWCStats, View.GONE, R.id.containerWCMuscle, View.GONE);
            workoutCurrentView.findViewById(R.id.containerWCSettings).setVisibility(View.GONE);
        } else if (selectedTabId == R.id.imageViewWCStats) {
            StringUtils2.setVisibilities(workoutCurrentView, R.id.containerWCMusic, View.GONE, R.id.tabWorkoutDetailsGPS, View.GONE);
            StringUtils2.setVisibilities(workoutCurrentView, R.id.containerWCStats, View.VISIBLE, R.id.containerWCMuscle, View.GONE);
            workoutCurrentView.findViewById(R.id.containerWCSettings).setVisibility(View.GONE);

            // The statistics tab starts update mode 6 on a worker thread only once the workout
            // distance reaches 500, in the units Workout uses.
            if (workout != null && workout.getDistance() >= 500) {
                Thread thread = new Thread(new WorkoutUpdateTask(this, 6));
                thread.start();
            }
        } else if (selectedTabId == R.id.imageViewWCMuscle) {
            StringUtils2.setVisibilities(workoutCurrentView, R.id.containerWCMusic, View.GONE, R.id.tabWorkoutDetailsGPS, View.GONE);
            StringUtils2.setVisibilities(workoutCurrentView, R.id.containerWCStats, View.GONE, R.id.containerWCMuscle, View.VISIBLE);
            workoutCurrentView.findViewById(R.id.containerWCSettings).setVisibility(View.GONE);
        } else if (selectedTabId == R.id.imageViewWCSettings) {
            StringUtils2.setVisibilities(workoutCurrentView, R.id.containerWCMusic, View.GONE, R.id.tabWorkoutDetailsGPS, View.GONE);
            StringUtils2.setVisibilities(workoutCurrentView, R.id.containerWCStats, View.GONE, R.id.containerWCMuscle, View.GONE);
            workoutCurrentView.findViewById(R.id.containerWCSettings).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only with a context, a busy tracker and a workout. It then posts update mode 5 to the
     * main thread and starts DispatchRunnable7 mode 17 on a worker thread.
     */
    public final void refreshWorkoutData() {
        if (getContext() != null && sessionManager != null && sessionManager.isBusy() && workout != null) {
            mainHandler.post(new WorkoutUpdateTask(this, 5));

            new Thread(new DispatchRunnable7(17, this, getContext())).start();
        }
    }

    /**
     * Writes a distance reading into any info field set to mode 3, then refreshes the duration.
     * Zero, NaN and infinite readings are dropped, so the last shown value stays.
     */
    public final void onDistanceUpdate(float distance) {
        if (distance == 0 || Float.isNaN(distance) || Float.isInfinite(distance)) {
            return;
        }

        if (getView() == null || getContext() == null) {
            return;
        }

        UserPreferences pref = UserPreferences.getInstance(getContext());
        if (pref.getWorkoutInfoMainMode() == 3) {
            TextView textViewMainValue = getView().findViewById(R.id.textViewWCInfoMainValue);
            // Each field formats the value with its own mode and the distance unit through
            // ViewUtils2.formatValue.
            textViewMainValue.setText(ViewUtils2.formatValue(pref.getWorkoutInfoMainMode(), distance, pref.getDistanceUnit(), getContext()));
        }
        if (pref.getWorkoutInfo1Mode() == 3) {
            TextView textViewInfo1Value = getView().findViewById(R.id.textViewWCInfo1Value);
            textViewInfo1Value.setText(ViewUtils2.formatValue(pref.getWorkoutInfo1Mode(), distance, pref.getDistanceUnit(), getContext()));
        }

        updateDuration();
    }

    /**
     * Raises maxDuration to the workout's current duration and writes it to the mode 8 fields. The
     * first write (format flags true, false) goes to both fields; the second (false, false) goes
     * only to the main field. Example: with both fields on mode 8, info1 keeps the first format
     * and the main field ends with the second. Any exception is swallowed.
     */
    public final void updateDuration() {
        UserPreferences pref = UserPreferences.getInstance(getContext());
        if (pref != null && pref.isWorkoutSession()) {
            try {
                maxDuration = Math.max(maxDuration, workout.calcCurrentWorkoutDuration(getContext()));
                String duration = CommonHelper.formatDuration(maxDuration, true, false);
                setMetricValue(8, duration, false);

                duration = CommonHelper.formatDuration(maxDuration, false, false);
                setMetricValue(8, duration, true);
            } catch (Exception e) {

            }
        }
    }

    /** The running workout's steps: written to whichever field shows steps (mode 4). */
    public final void onStepsUpdate(int steps) {
        setMetricValue(4, String.valueOf(steps), false);
    }

    /**
     * The current speed in km/h from a location: shown in the speed text while the speed unit
     * setting is 3 (the same rule the location broadcast of the workouts page follows); zero,
     * NaN and infinite speeds keep the last value.
     */
    public final void onSpeedUpdate(float speed) {
        View v = getView();
        if (v == null || getContext() == null || speed == 0 || Float.isNaN(speed) || Float.isInfinite(speed)) {
            return;
        }
        UserPreferences pref = UserPreferences.getInstance(getContext());
        if (pref.getWorkoutSpeedUnit(false) != 3) {
            return;
        }
        TextView tv = v.findViewById(R.id.textViewWCSpeedAvg);
        if (tv != null) {
            tv.setText(UiUtils.formatMetricText(pref.getWorkoutSpeedUnit(false), speed, pref.getMeasureUnit(), getContext()));
        }
        updateDuration();
    }

    /**
     * Shows the heart rate with its zone colour, feeds mode 6 fields, and adds the zone title, the
     * average and the calories when their conditions hold, then updates the duration.
     */
    public final void onHeartRateUpdate(int heartRatePerMin, int averageHR) {
        View v = getView();
        if (v == null || getContext() == null) {
            return;
        }

        UserPreferences pref = UserPreferences.getInstance(getContext());
        // The zone is computed from the preferences and the current rate. The same zone sets the
        // background colour and the title text.
        int zone = HeartMonitorData.getZone(pref, heartRatePerMin);

        TextView hrTextView = v.findViewById(R.id.textViewWCHeartRate);
        if (hrTextView != null) {
            hrTextView.setText(String.valueOf(heartRatePerMin));
            HeartMonitorHelper.getInstance();
            int color = HeartMonitorHelper.getZoneValue(zone, getContext());
            hrTextView.setBackgroundColor(color);
        }

        setMetricValue(6, String.valueOf(heartRatePerMin), false);

        // The zone title is written only after more than 5 units of duration.
        if (maxDuration > 5) {
            TextView hrZoneTextView = v.findViewById(R.id.textViewWCHeartRateTitle);
            if (hrZoneTextView != null) {
                HeartMonitorHelper.getInstance();
                String zoneText = HeartMonitorHelper.getZoneTitle(zone, getContext());
                hrZoneTextView.setText(zoneText);
            }
        }

        // The average label and calories (mode 9) are updated only with a positive average and a
        // running workout. Example: averageHR 0 leaves both as they were.
        if (averageHR > 0 && workout != null) {
            TextView hrAvgTextView = v.findViewById(R.id.textViewWCHeartRateAvg);
            hrAvgTextView.setText(getString(R.string.workout_current_avg_heart_rate_short) + " " + averageHR);
            int calories = workout.getCalories(getContext());
            setMetricValue(9, String.valueOf(calories), false);
        }

        updateDuration();
    }

    /**
     * Routes a value to the info fields whose stored mode equals the given mode. Modes 4, 6, 8 and
     * 9 take the text as given. Mode −1 ignores the text and recomputes the rhythm-based modes 0,
     * 1, 2, 5, 7 and 10 from the workout. When value2 is true only the main field is written. Mode
     * 3 is not handled here; onDistanceUpdate writes it directly.
     */
    public final void setMetricValue(int mode, String value, boolean value2) {
        if (rootView == null || getContext() == null) {
            return;
        }

        UserPreferences pref = UserPreferences.getInstance(getContext());
        TextView textViewInfoMainValue = rootView.findViewById(R.id.textViewWCInfoMainValue);
        TextView textViewInfo1Value = rootView.findViewById(R.id.textViewWCInfo1Value);

        // Both fields exist only after the panel stub has been inflated. Until then every update
        // is dropped.
        if (textViewInfoMainValue == null || textViewInfo1Value == null) {
            return;
        }

        if (pref.getWorkoutInfoMainMode() == 9 && mode == 9) {
            textViewInfoMainValue.setText(value);
        }
        if (!value2 && pref.getWorkoutInfo1Mode() == 9 && mode == 9) {
            textViewInfo1Value.setText(value);
        }

        if (pref.getWorkoutInfoMainMode() == 6 && mode == 6) {
            textViewInfoMainValue.setText(value);
        }
        if (!value2 && pref.getWorkoutInfo1Mode() == 6 && mode == 6) {
            textViewInfo1Value.setText(value);
        }

        if (pref.getWorkoutInfoMainMode() == 4 && mode == 4) {
            textViewInfoMainValue.setText(value);
        }
        if (!value2 && pref.getWorkoutInfo1Mode() == 4 && mode == 4) {
            textViewInfo1Value.setText(value);
        }

        if (pref.getWorkoutInfoMainMode() == 8 && mode == 8) {
            textViewInfoMainValue.setText(value);
        }
        if (!value2 && pref.getWorkoutInfo1Mode() == 8 && mode == 8) {
            textViewInfo1Value.setText(value);
        }

        if (workout != null && mode == -1) {
            if (pref.getWorkoutInfoMainMode() == 0 || pref.getWorkoutInfoMainMode() == 5 || pref.getWorkoutInfoMainMode() == 7
                    || pref.getWorkoutInfoMainMode() == 1 || pref.getWorkoutInfoMainMode() == 2 || pref.getWorkoutInfoMainMode() == 10) {
                // Each field is formatted with its own mode. With main on 0 and info1 on 7,
                // getRhythm runs once for mode 0 and once for mode 7.
                value = ViewUtils2.formatValue(pref.getWorkoutInfoMainMode(), workout.getRhythm(getContext(), pref, pref.getWorkoutInfoMainMode()), pref.getDistanceUnit(), getContext());
                textViewInfoMainValue.setText(value);
            }
            if (!value2 && (pref.getWorkoutInfo1Mode() == 0 || pref.getWorkoutInfo1Mode() == 5 || pref.getWorkoutInfo1Mode() == 7
                    || pref.getWorkoutInfo1Mode() == 1 || pref.getWorkoutInfo1Mode() == 2 || pref.getWorkoutInfo1Mode() == 10)) {
                value = ViewUtils2.formatValue(pref.getWorkoutInfo1Mode(), workout.getRhythm(getContext(), pref, pref.getWorkoutInfo1Mode()), pref.getDistanceUnit(), getContext());
                textViewInfo1Value.setText(value);
            }
        }
    }

    /**
     * The spinner and its voice checkbox follow the switch's checked state. The view is read, not
     * the preference, so this runs after the switch has been set. rootView must be present.
     */
    public final void updateRunnerAssistanceVisibility() {
        boolean visible = ((CompoundButton) this.rootView.findViewById(R.id.switchWorkoutAssistanceRunner)).isChecked();
        if (visible) {
            this.rootView.findViewById(R.id.spinnerWorkoutAssistanceRunner).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.checkboxWorkoutTTSRunner).setVisibility(View.VISIBLE);
        } else {
            this.rootView.findViewById(R.id.spinnerWorkoutAssistanceRunner).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.checkboxWorkoutTTSRunner).setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the second timer's value, display and voice controls from its own switch.
     */
    public final void updateTimer2Visibility() {
        UserPreferences.getInstance(getContext());
        boolean visible = ((CompoundButton) this.rootView.findViewById(R.id.switchWorkoutAssistanceTimer2)).isChecked();
        if (visible) {
            this.rootView.findViewById(R.id.editTextAssistanceTimer2).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.checkboxWorkoutTTSTimer2).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.checkboxWorkoutTimer2ShowValue).setVisibility(View.VISIBLE);
        } else {
            this.rootView.findViewById(R.id.editTextAssistanceTimer2).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.checkboxWorkoutTimer2ShowValue).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.checkboxWorkoutTTSTimer2).setVisibility(View.GONE);
        }
    }

    /**
     * Besides its own three controls, the first timer's switch shows or hides the whole second
     * timer container.
     */
    public final void updateTimerVisibility() {
        UserPreferences.getInstance(getContext());
        boolean visible = ((CompoundButton) this.rootView.findViewById(R.id.switchWorkoutAssistanceTimer)).isChecked();
        if (visible) {
            this.rootView.findViewById(R.id.editTextAssistanceTimer).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.checkboxWorkoutTTSTimer).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.checkboxWorkoutTimerShowValue).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.containerSecondTimer).setVisibility(View.VISIBLE);
        } else {
            this.rootView.findViewById(R.id.editTextAssistanceTimer).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.checkboxWorkoutTTSTimer).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.checkboxWorkoutTimerShowValue).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.containerSecondTimer).setVisibility(View.GONE);
        }
    }

    /**
     * The value field, the bpm label and both checkboxes of the high alert share the switch's
     * state.
     */
    public final void updateHighHeartVisibility() {
        boolean visible = ((CompoundButton) this.rootView.findViewById(R.id.switchHeartAlertMeasureHigh)).isChecked();
        if (visible) {
            this.rootView.findViewById(R.id.editTextHeartAlertHighValue).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.textHeartAlertHighValueBpm).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.checkboxWorkoutDisplayHeartHigh).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.checkboxWorkoutTTSHeartHigh).setVisibility(View.VISIBLE);
        } else {
            this.rootView.findViewById(R.id.editTextHeartAlertHighValue).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.textHeartAlertHighValueBpm).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.checkboxWorkoutDisplayHeartHigh).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.checkboxWorkoutTTSHeartHigh).setVisibility(View.GONE);
        }
    }

    /**
     * The same four-control pattern as the high alert, for the low alert.
     */
    public final void updateLowHeartVisibility() {
        boolean visible = ((CompoundButton) this.rootView.findViewById(R.id.switchHeartAlertMeasureLow)).isChecked();
        if (visible) {
            this.rootView.findViewById(R.id.editTextHeartAlertLowValue).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.textHeartAlertLowValueBpm).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.checkboxWorkoutDisplayHeartLow).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.checkboxWorkoutTTSHeartLow).setVisibility(View.VISIBLE);
        } else {
            this.rootView.findViewById(R.id.editTextHeartAlertLowValue).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.textHeartAlertLowValueBpm).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.checkboxWorkoutDisplayHeartLow).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.checkboxWorkoutTTSHeartLow).setVisibility(View.GONE);
        }
    }

    /**
     * Only the display and voice checkboxes depend on the zones switch.
     */
    public final void updateZonesVisibility() {
        boolean visible = ((CompoundButton) this.rootView.findViewById(R.id.switchHeartAlertZones)).isChecked();
        if (visible) {
            this.rootView.findViewById(R.id.checkboxWorkoutDisplayHeartZones).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.checkboxWorkoutTTSHeartZones).setVisibility(View.VISIBLE);
        } else {
            this.rootView.findViewById(R.id.checkboxWorkoutDisplayHeartZones).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.checkboxWorkoutTTSHeartZones).setVisibility(View.GONE);
        }
    }

    /**
     * Writes the seek bar progress followed by a speed unit. Distance unit 1 gives mile/h and any
     * other value gives km/h. Example: progress 8 with unit 1 shows 8 followed by the mile/h text.
     */
    public final void updateAutoPauseText() {
        SeekBar seekBarAutoPause = (SeekBar) rootView.findViewById(R.id.seekBarAutoPause);
        TextView textViewAutoPause = (TextView) rootView.findViewById(R.id.textViewAutoPause);

        final UserPreferences pref = UserPreferences.getInstance(getContext());

        String unitDistance;
        if (pref.getDistanceUnit() == 1) {
            unitDistance = getString(R.string.unit_mile_h);
        } else {
            unitDistance = getString(R.string.unit_km_h);
        }

        textViewAutoPause.setText(seekBarAutoPause.getProgress() + " " + unitDistance);
    }

    /**
     * The label shows formatPace of progress plus 180, undoing the offset applied in loadSettings.
     */
    public final void updatePaceSlowText() {
        SeekBar seekBarPaceSlow = (SeekBar) rootView.findViewById(R.id.seekBarWorkoutAssistancePaceSlowValue);
        TextView textViewPaceSlow = (TextView) rootView.findViewById(R.id.textViewWorkoutAssistancePaceSlowValue);

        UserPreferences.getInstance(getContext());

        textViewPaceSlow.setText(ViewUtils2.formatPace(seekBarPaceSlow.getProgress() + 180, getContext()));
    }

    /**
     * Updates the music controls from a player state intent. A null intent, or one without "state"
     * (default −99), shows the "none" title and hides previous, pause and next. An intent whose
     * musicMode is true shows the title and controls and picks pause or play from the state. Any
     * other intent changes nothing. Nothing happens until the panel's controls exist.
     */
    public final void updateMusicInfo(Intent intent) {
        if (rootView != null) {
            TextView textViewTitle = rootView.findViewById(R.id.textViewTitle);
            View imageViewPrevious = rootView.findViewById(R.id.imageViewPrevious);
            View imageViewPlay = rootView.findViewById(R.id.imageViewPlay);
            View imageViewPause = rootView.findViewById(R.id.imageViewPause);
            View imageViewNext = rootView.findViewById(R.id.imageViewNext);

            if (imageViewPrevious != null) {
                AppCompatImageView imageViewBackground = rootView.findViewById(R.id.imageViewMusicBackground);
                if (intent == null || intent.getIntExtra("state", -99) == -99) {
                    textViewTitle.setText(R.string.music_none_start);
                    imageViewPrevious.setVisibility(View.GONE);
                    imageViewPause.setVisibility(View.GONE);
                    imageViewNext.setVisibility(View.GONE);
                } else if (intent.getBooleanExtra("musicMode", false)) {
                    textViewTitle.setText(intent.getStringExtra("title"));
                    imageViewPrevious.setVisibility(View.VISIBLE);
                    // 3 means the player is currently playing
                    if (intent.getIntExtra("state", 0) == 3) {
                        imageViewPause.setVisibility(View.VISIBLE);
                        imageViewPlay.setVisibility(View.GONE);
                    } else {
                        imageViewPause.setVisibility(View.GONE);
                        imageViewPlay.setVisibility(View.VISIBLE);
                    }
                    imageViewNext.setVisibility(View.VISIBLE);

                    String uri = intent.getStringExtra("artUri");
                    if (!TextUtils.isEmpty(uri)) {
                        try {
                            Uri albumArt = Uri.parse(uri);
                            // The bytes read from the art URI with a 1024 × 1024 limit are hashed,
                            // and Glide reloads the background only when the hash changes.
                            // Repeated broadcasts with the same art cost a read but not a reload.
                            long albumArtHash = Checksums.crc32(FileCopier.readUri(getContext(), albumArt, 1024 * 1024));
                            if (albumArtHash != lastArtHash) {
                                lastArtHash = albumArtHash;
                                com.bumptech.glide.Glide.with(getContext())
                                        .load(albumArt)
                                        .into(imageViewBackground);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (intent.getBooleanExtra("artBmp", false)) {
                        try {
                            File file = StorageUtils.getArtFile(getContext());
                            long albumArtHash = Checksums.crc32(FileCopier.readBytes(file, 1024 * 1024));
                            if (albumArtHash != lastArtHash) {
                                lastArtHash = albumArtHash;
                                // The file keeps its name when the art changes, so no cached copy is used.
                                com.bumptech.glide.Glide.with(getContext())
                                        .load(file)
                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(imageViewBackground);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * A broadcast of the workouts page asks for new data: "10019" (a workout was saved) loads the
     * list again as a saved workout's result does; any other action refreshes the page.
     */
    public final void reload(String action) {
        if ("10019".equals(action)) {
            // Passing true marks this as a reload of data, as in onActivityResult.
            loadWorkouts(true);
        } else {
            refresh();
        }
    }

    /** Fills the page once its views exist: the workouts list is loaded off the UI thread. */
    public final void initLayout() {
        loadWorkouts(false);
    }

    /**
     * Starts BooleanTask mode 13 on a new thread with the reload flag. Each call starts another
     * thread, and nothing here stops two loads from running at once.
     */
    public final void loadWorkouts(boolean contentReloadData) {
        Thread t = new Thread(new BooleanTask(this, contentReloadData, 13));
        t.start();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is checked before the request code, so any request that returns 10019
        // reloads the workouts list.
        if (resultCode == 10019) {
            loadWorkouts(true);
        } else if (requestCode == 10151) {
            // Nothing to do for this request
        } else if (requestCode == 10190) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri documentUri = data.getData();
                // Keeps read access to the picked document beyond this session when the grant
                // allows it. A SecurityException means it cannot be kept, and the URI is still
                // forwarded.
                if ((data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0) {
                    try {
                        getContext().getContentResolver().takePersistableUriPermission(documentUri, data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException e) {
                        // Permission cannot be persisted
                    }
                }
                CommonHelper.sendAction(getContext(), "c16f2c06-0a76-47c4-a7ce-0bb5f9e8d5d2");
                Intent intent = CommonHelper.createIntent("e5a94b59-6bd4-4a87-9f08-53bcb6c5246d");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The URI travels both as ClipData with a read grant flag and as an extra, so the
                // receiver can open it with the granted permission.
                intent.setClipData(ClipData.newRawUri("GPX", documentUri));
                intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", documentUri);
                CommonHelper.sendIntent(getContext(), intent);
            }
        } else if (requestCode == 10080 && resultCode == Activity.RESULT_OK) {
            UserPreferences pref = UserPreferences.getInstance(getContext());
            // The picked exercise is parsed from the result's "exercise" extra. It is added only
            // when parsing succeeds and a workout is running, using DispatchRunnable7 mode 19 off
            // the UI thread.
            TrackPoint trackPoint = (TrackPoint) pref.parseExercise(data.getStringExtra("exercise"));
            if (trackPoint != null) {
                if (workout != null) {
                    new Thread(new DispatchRunnable7(19, this, trackPoint)).start();
                }
            }
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropped so the fragment does not keep a reference to its activity once detached.
        host = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.main_fragment_workouts20, container, false);
    }

    @Override
    public final void onDestroy() {
        // The receiver is read into a local before super.onDestroy, and that same instance is
        // unregistered below.
        MultiActionReceiver br = receiver;
        super.onDestroy();

        if (sessionManager != null) {
            if (sessionManager.getShareFragment() != null) {
                try {
                    // The share fragment is removed with commitAllowingStateLoss, which still
                    // commits when the state has already been saved during teardown. The share
                    // reference is cleared afterwards.
                    androidx.fragment.app.FragmentTransaction removeFragmentOperation = getChildFragmentManager().beginTransaction();
                    removeFragmentOperation.remove(sessionManager.getShareFragment());
                    removeFragmentOperation.commitAllowingStateLoss();
                    sessionManager.clearShare();
                } catch (Exception e) {
                    // do nothing
                }
            }
        }

        try {
            // Cleared first so a recreated view registers again even if an unregister below
            // throws. Unregistering a receiver that is not registered throws
            // IllegalArgumentException, which this catch absorbs.
            receiverRegistered = false;

            if (getContext() != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(br);
                getContext().unregisterReceiver(br);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (refreshTimer != null) {
            // cancel stops scheduled tasks, and purge drops them from the timer's queue.
            refreshTimer.cancel();
            refreshTimer.purge();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs only while a workout is held. It cancels the timer, starts update mode 4 on a
        // worker thread, and then asks for fresh workout data.
        if (workout != null) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }

            Thread thread = new Thread(new WorkoutUpdateTask(this, 4));
            thread.start();

            refreshWorkoutData();
        }
    }

    public final Fragment getDefaultFragment() {
        // No child fragment is offered as the default for this page.
        return null;
    }

    /**
     * The given view is used only for the null check, with getView() as the fallback.
     * showWorkoutCurrent then works from rootView, and refreshContent passes false for
     * loadByDefault.
     */
    public final void refreshContent(View view) {
        if (view == null) {
            view = getView();
        }

        if (view == null) {
            return;
        }

        showWorkoutCurrent(false);
    }

    /**
     * Adapter for the horizontal exercise picker. Each row shows an exercise title and its image,
     * loaded by Glide.
     */
    public class ExerciseAdapter extends RecyclerView.Adapter {

        public final int itemLayoutRes;
        public final LayoutInflater inflater;
        public final ArrayList items;

        public ExerciseAdapter(Context context, List<ExerciseItem> items, int itemLayoutRes) {
            this.inflater = LayoutInflater.from(context);
            this.itemLayoutRes = itemLayoutRes;
            // Copies the items into the adapter's own list. Later changes to the caller's list do
            // not affect the adapter, and a null list gives an empty adapter.
            this.items = new ArrayList<>();
            if (items != null) {
                this.items.addAll(items);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(itemLayoutRes, parent, false);
            return new ExerciseViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding stops when the fragment has no context, because Glide and the click
            // listeners below need it.
            if (getContext() == null) {
                return;
            }

            ExerciseViewHolder viewHolder = (ExerciseViewHolder) holder;
            ExerciseItem item = (ExerciseItem) items.get(position);

            TextView titleView = viewHolder.titleView;
            View itemView = viewHolder.itemView;
            ImageView iconView = viewHolder.iconView;
            String title = item.title;

            titleView.setText(title);

            String iconPath = item.getImagePath();
            // The image loads from the item's path and is cropped to fill the view. The body
            // muscle drawable shows while loading and when loading fails.
            com.bumptech.glide.Glide.with(getContext()).load(iconPath)
                    .placeholder(R.drawable.body_muscle).error(R.drawable.body_muscle)
                    .centerCrop()
                    .into(iconView);

            // Both the icon and the row carry the title as content description for accessibility
            // services.
            iconView.setContentDescription(title);
            itemView.setContentDescription(title);

            // A tap on the row, the title or the icon goes to three different listeners. The row's
            // listener receives the item, and the other two receive the holder.
            itemView.setOnClickListener(new ExerciseClickListener(this, item));
            viewHolder.titleView.setOnClickListener(new ClickListener(viewHolder, 6));
            iconView.setOnClickListener(new ExerciseImageClickListener(viewHolder));
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final long getItemId(int position) {
            // The id is the position, so an item's id changes when items move.
            return position;
        }

        /**
         * Holds the row's icon and title views, found once when the holder is created, so binding
         * does not search the row again.
         */
        public class ExerciseViewHolder extends RecyclerView.ViewHolder {

            public final View itemView;
            public final ImageView iconView;
            public final TextView titleView;

            public ExerciseViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                this.iconView = itemView.findViewById(R.id.imageViewExercise);
                this.titleView = itemView.findViewById(R.id.textViewTitle);
            }
        }
    }

    @Override
    public final Fragment getHostFragment() {
        // Returns this fragment itself for the ActivityHost interface.
        return this;
    }
}
