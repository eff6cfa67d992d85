package com.mc.miband1.ui.settings;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.appsettings.ContentFilterWizardActivity;
import java.util.ArrayList;
import unnamed.TabToggleListener;
import unnamed.AppConstants;
import unnamed.SelectionListener;
import unnamed.LayoutHelper;
import unnamed.SpinnerSelectListener;
import unnamed.OffsetClickListener;
import unnamed.WorkoutTypeAdapter;
import unnamed.SettingsCallback;
import unnamed.IntentHelper;
import unnamed.ProgressFinishRunnable;
import unnamed.ClickListenerFactory;
import unnamed.SettingsChangeListener;
import unnamed.BaseActivity;
import unnamed.WearableHelper;
import unnamed.CheckChangeListener;
import unnamed.ViewHelper;
import unnamed.ClickHandler;
import unnamed.ItemSelectListener;
import unnamed.SyncSwitchListener;
import unnamed.FeatureToggleHelper;
import unnamed.WorkoutTypeHelper;
import unnamed.SelectionCallback;
import unnamed.FormulaOption;
import unnamed.GpsHelper;
import unnamed.WorkoutTypeOption;

/**
 * Settings screen. The public int and String fields cache the values currently chosen, read from
 * UserPreferences during setup, and the listeners built with this activity use them. Go by what
 * each field is assigned, not by its name: autoBackupKey holds the weekend days, mapZoom the
 * calories formula and mapStyle the workout-type compare option.
 */
public class SettingsActivity extends BaseActivity implements SettingsChangeListener {
    public String autoBackupKey;
    public int mapZoom;
    public int mapStyle;
    public int autoSyncWalkingWorkoutType;
    public int autoSyncExerciseWorkoutType;
    public int notificationTextSize;
    public int lastImportResult;
    public int cardStyle;

    public final void setupMainSettings() {
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeSimpleUIMode),
                findViewById(R.id.switchSimpleUIMode),
                userPreferences.isSimpleUIMode(),
                new CheckChangeListener(this,
                20),
                null);
        // An enabled simple UI mode row gets the highlight background.
        if (userPreferences.isSimpleUIMode()) {
            findViewById(R.id.relativeSimpleUIMode).setBackgroundColor(ContextCompat.getColor(SettingsActivity.this, R.color.heartBg));
        }

        // The position of each label in this array is the index the dialog works with. If
        // getString throws, the exception is swallowed and every slot stays null.
        String[] allAppThemeOptions = new String[5];
        try {
            allAppThemeOptions[0] = getString(R.string.caller_name_field_default);
            allAppThemeOptions[1] = "V9 (Tab)";
            allAppThemeOptions[2] = "V11 (old Workouts - Apps - Tools tabs)";
            allAppThemeOptions[3] = "V16 (Big buttons)";
            allAppThemeOptions[4] = "V20 (Material theme)";
        } catch (Exception e) {
        }

        ViewHelper.setupChoiceDialog(SettingsActivity.this, findViewById(R.id.relativeAppTheme), new SelectionCallback(
                this,
                18), allAppThemeOptions, 0, findViewById(R.id.textViewAppThemeValue),
                new ItemSelectListener(this, 12));

        updateDisableTabsVisibility();
        // Light and dark come from the first two widget theme entries, with literal fallbacks if
        // the lookup throws. Slot 2 is filled outside the try, so "auto" is always present.
        String[] darkModeList = new String[3];
        try {
            darkModeList[0] = getResources().getStringArray(R.array.widget_themes_array)[0];
            darkModeList[1] = getResources().getStringArray(R.array.widget_themes_array)[1];
        } catch (Exception e) {
            darkModeList[0] = "Light";
            darkModeList[1] = "Dark";
        }
        //Set auto theme
        darkModeList[2] = getString(R.string.app_theme_auto);
        ViewHelper.setupChoiceDialog(SettingsActivity.this, findViewById(R.id.relativeAppColorTheme), new SelectionCallback(
                this,
                19), darkModeList, 0, findViewById(R.id.textViewAppColorThemeValue),
                new ItemSelectListener(this, 13));

        // The launcher list puts "auto" first, so its indexes differ from the app color list
        // above. Here 0 = auto, 1 = light and 2 = dark; in the app color list 0 = light, 1 = dark
        // and 2 = auto. Do not share index handling between the two.
        String[] darkModeListLauncher = new String[3];
        //Set auto theme
        darkModeListLauncher[0] = getString(R.string.app_theme_auto);
        try {
            darkModeListLauncher[1] = getResources().getStringArray(R.array.widget_themes_array)[0];
            darkModeListLauncher[2] = getResources().getStringArray(R.array.widget_themes_array)[1];
        } catch (Exception e) {
            darkModeListLauncher[1] = "Light";
            darkModeListLauncher[2] = "Dark";
        }
        ViewHelper.setupChoiceDialog(SettingsActivity.this, findViewById(R.id.relativeLauncherColorTheme), new SelectionCallback(
                this,
                20), darkModeListLauncher, 0, findViewById(R.id.textViewLauncherColorThemeValue),
                new ItemSelectListener(this, 14));

        // The switch shows the inverse of the feature flag. With the flag absent (default false),
        // the switch is on.
        ViewHelper.setupSwitch(findViewById(R.id.relativeMaterialYou),
                findViewById(R.id.switchMaterialYou),
                !FeatureToggleHelper.getBoolean(this, "f1842a7c-d5c7-4181-84dc-32f4f6769b0c", false));

        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeNotifyLite),
                findViewById(R.id.switchNotifyLite),
                userPreferences.isNotifyLite(),
                new CheckChangeListener(this,
                21),
                null);
        // An enabled notify-lite row gets the same highlight as simple UI mode.
        if (userPreferences.isNotifyLite()) {
            findViewById(R.id.relativeNotifyLite).setBackgroundColor(ContextCompat.getColor(SettingsActivity.this, R.color.heartBg));
        }
        // This switch is wired directly rather than through ViewHelper. The value text is
        // refreshed after its listener is attached.
        CompoundButton button = ((CompoundButton) findViewById(R.id.switchAutoRefreshWidget));
        button.setChecked(userPreferences.isAutoRefreshWidget());
        button.setOnCheckedChangeListener(new CheckChangeListener(this, 22));
        findViewById(R.id.relativeAutoUpdateWidget).setOnClickListener(new ClickHandler(this, 23));
        updateAutoRefreshWidgetValue();
        ViewHelper.setupSwitch(findViewById(R.id.relativeHighlightWeekendDays), findViewById(R.id.switchHighlightWeekendDays), userPreferences.isHighlightWeekendDays());
        // The weekend days are cached in the field before the value text is refreshed from it.
        autoBackupKey = userPreferences.getWeekendDays();
        ((TextView) findViewById(R.id.textViewWeekendDaysValue)).setOnClickListener(new ClickHandler(this, 24));

        updateWeekendDaysValue();

        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableTabHome), findViewById(R.id.switchDisableTabHome), userPreferences.isDisableTabHome());

        // Tab switches with a listener react as soon as they are toggled. Each listener carries
        // its own distinct code, so codes must not be reused when adding tabs.
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeDisableTabSteps), findViewById(R.id.switchDisableTabSteps), userPreferences.isDisableTabSteps(), new CheckChangeListener(this, 23), null);
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeDisableTabSleep), findViewById(R.id.switchDisableTabSleep), userPreferences.isDisableTabSleep(), new CheckChangeListener(this, 24), null);
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeDisableTabHeart), findViewById(R.id.switchDisableTabHeart), userPreferences.isDisableTabHeart(), new CheckChangeListener(this, 25), null);
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeDisableTabWorkouts), findViewById(R.id.switchDisableTabWorkouts), userPreferences.isDisableTabWorkouts(), new CheckChangeListener(this, 26), null);
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableTabFitness), findViewById(R.id.switchDisableTabFitness), !userPreferences.isTabFitnessEnabled());
        // The fitness tab row is shown only for cardStyle 1 to 3. It is hidden for 0 and for any
        // value of 4 or more.
        if (cardStyle == 0 || cardStyle >= 4) {
            ViewHelper.setVisibility(View.GONE, findViewById(R.id.relativeDisableTabFitness));
        }
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableTabNotifications), findViewById(R.id.switchDisableTabNotifications), userPreferences.isDisableTabNotifications());
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableTabIntegrations), findViewById(R.id.switchDisableTabIntegrations), userPreferences.isDisableTabIntegrations());
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableTabSettings), findViewById(R.id.switchDisableTabSettings), userPreferences.isDisableTabSettings());
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeDisableTabCalories), findViewById(R.id.switchDisableTabCalories), userPreferences.isDisableTabCalories(), new CheckChangeListener(this, 27), null);
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeDisableTabWeight), findViewById(R.id.switchDisableTabWeight), userPreferences.isDisableTabWeight(), new CheckChangeListener(this, 28), null);
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableTabActivityScore), findViewById(R.id.switchDisableTabActivityScore), userPreferences.isDisableTabActivityScore());
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeDisableTabStress), findViewById(R.id.switchDisableTabStress), userPreferences.isDisableTabStress(), new CheckChangeListener(this, 29), null);
        // Later tabs use TabToggleListener. Its codes restart at 0 and are independent of the
        // CheckChangeListener codes.
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeDisableTabSpo2), findViewById(R.id.switchDisableTabSpo2), userPreferences.isDisableTabSpo2(), new TabToggleListener(this,
                0), null);
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableTabApp), findViewById(R.id.switchDisableTabApp), userPreferences.isDisableTabApp());
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableTabMaps), findViewById(R.id.switchDisableTabMaps), userPreferences.isDisableTabMaps());
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableTabAssistant), findViewById(R.id.switchDisableTabAssistant), userPreferences.isDisableTabAssistant());
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableTabCall), findViewById(R.id.switchDisableTabCall), userPreferences.isDisableTabCall());
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeDisableTabReminders), findViewById(R.id.switchDisableTabReminders), userPreferences.isDisableTabReminders(), new TabToggleListener(this,
                1), null);
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeDisableTabButton), findViewById(R.id.switchDisableTabButton), userPreferences.isDisableTabButton(), new TabToggleListener(this,
                2), null);
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeDisableTabWatchfaces), findViewById(R.id.switchDisableTabWatchfaces), userPreferences.isDisableTabWatchfaces(), new TabToggleListener(this,
                3), null);
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableTabTools), findViewById(R.id.switchDisableTabTools), userPreferences.isDisableTabTools());
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeDisableTabAlarms), findViewById(R.id.switchDisableTabAlarms), userPreferences.isDisableTabAlarms(), new TabToggleListener(this,
                4), null);
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableShop), findViewById(R.id.switchDisableShop), userPreferences.isDisableShop());
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableTabGames), findViewById(R.id.switchDisableTabGames), userPreferences.isDisableTabGames());
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableTabHelp), findViewById(R.id.switchDisableTabHelp), userPreferences.isDisableTabHelp());
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableTabBackPosture), findViewById(R.id.switchDisableTabBackPosture), userPreferences.isDisableTabBackPosture());
        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableUIBottomBar), findViewById(R.id.switchDisableUIBottomBar), userPreferences.isDisableUIBottomBar());
        ViewHelper.setupSwitch(findViewById(R.id.relativeBetaAppVersionBadge), findViewById(R.id.switchAppVersionBadge), !userPreferences.isHideAppVersionBadge());

        ViewHelper.setupSwitch(findViewById(R.id.relativeDisableSnackbar), findViewById(R.id.switchDisableSnackbar), userPreferences.isDisableSnackbar());
        ViewHelper.setupSwitch(findViewById(R.id.relativeHideBottomNavigationLabels), findViewById(R.id.switchHideBottomNavigationLabels), userPreferences.isHideBottomNavigationLabels());
        findViewById(R.id.relativeRestoreShortcutsLite).setOnClickListener(new ClickHandler(SettingsActivity.this, 25));
    }

    public final void setupSyncSettings() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        ViewHelper view2 = ViewHelper.INSTANCE;
        ViewHelper.setupSwitch(findViewById(R.id.relativeZeroUnit), findViewById(R.id.switchZeroUnit), !userPreferences.isZeroUnitDisabled());
        ViewHelper.setupSwitch(findViewById(R.id.relativeMapPoints), findViewById(R.id.switchMapPoints), !userPreferences.isMapPointsDisabled());
        ViewHelper.setupSwitch(findViewById(R.id.relativeMapWhiteTheme), findViewById(R.id.switchMapWhiteTheme), userPreferences.isMapWhiteTheme());
        ViewHelper.setupSwitch(findViewById(R.id.relativePhoneGps), findViewById(R.id.switchPhoneGps), userPreferences.isPhoneGps());
        // The phone GPS row stays visible only when the device has no GPS of its own and phone GPS
        // is reported available. Either condition alone hides it.
        if (GpsHelper.hasDeviceGps(getApplicationContext(), false) || !userPreferences.isPhoneGpsAvailable()) {
            ViewHelper.setVisibility(View.GONE, findViewById(R.id.relativePhoneGps));
        }
        // Calories formula index: 0 = heart-rate average, 1 = MET.
        mapZoom = userPreferences.getWorkoutCaloriesFormula();

        view2.setupOptionDialog(SettingsActivity.this, findViewById(R.id.relativeWorkoutCaloriesFormula), new SelectionCallback(this,
                        2), new ArrayList<FormulaOption>() {{
                    add(new FormulaOption(0, getString(R.string.workout_calories_formula_hr_avg), getString(R.string.workout_calories_formula_hr_avg_hint)));
                    add(new FormulaOption(1, getString(R.string.workout_calories_formula_met), getString(R.string.workout_calories_formula_met_hint)));

                }},
                findViewById(R.id.textViewWorkoutCaloriesFormulaValue),
                new SelectionListener(this, 0));

        // The compare dialog offers exactly the four option codes 0 to 3.
        mapStyle = userPreferences.getWorkoutTypeCompare();
        view2.setupOptionDialog(SettingsActivity.this, findViewById(R.id.relativeWorkoutTypeCompareMain), new SelectionCallback(this,
                        3), new ArrayList<WorkoutTypeOption>() {{
                    add(new WorkoutTypeOption(0));
                    add(new WorkoutTypeOption(1));
                    add(new WorkoutTypeOption(2));
                    add(new WorkoutTypeOption(3));
                }},
                findViewById(R.id.textViewWorkoutTypeCompareValue),
                new SelectionListener(this, 1));

        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeSyncStrava),
                findViewById(R.id.switchSyncStrava),
                userPreferences.isSyncStrava(),
                new SyncSwitchListener(this, 2),
                null);

        // Each sync switch is followed by a refresh of its status icon to match the stored state.
        updateSyncStravaIcon();
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeSyncRunKeeper),
                findViewById(R.id.switchSyncRunKeeper),
                userPreferences.isSyncRunKeeper(),
                new SyncSwitchListener(this, 3),
                null);

        updateSyncRunKeeperIcon();
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeSyncTCX),
                findViewById(R.id.switchSyncTCX),
                userPreferences.isSyncTCX(),
                new SyncSwitchListener(this, 4),
                null);


        updateSyncTcxIcon();
        findViewById(R.id.buttonTCXChooseFolder).setOnClickListener(new SettingsCallback(SettingsActivity.this, 5));
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeSyncGPX),
                findViewById(R.id.switchSyncGPX),
                userPreferences.isSyncGPX(),
                new SyncSwitchListener(this, 5),
                null);


        updateSyncGpxIcon();
        findViewById(R.id.buttonGPXChooseFolder).setOnClickListener(new SettingsCallback(SettingsActivity.this, 6));
        ViewHelper.setupSwitchWithListener(findViewById(R.id.relativeSyncRunalyze),
                findViewById(R.id.switchSyncRunalyze),
                userPreferences.isSyncRunalyze(),
                new SyncSwitchListener(this, 6),
                null);

        updateSyncRunalyzeIcon();
        ViewHelper.setClickListener(new SettingsCallback(this, 7), findViewById(R.id.relativeSyncGoogleFit));
        ViewHelper.setClickListener(new ClickListenerFactory(4), findViewById(R.id.relativeSyncHealthConnect));
        // A click listener is set, but this row is then hidden unconditionally, so it is never
        // visible from this setup.
        ViewHelper.setVisibility(View.GONE, findViewById(R.id.relativeSyncHealthConnect));
        ViewHelper.setupSwitch(findViewById(R.id.relativeSyncFileFormatDateTime), findViewById(R.id.switchSyncFileFormatDateTime), userPreferences.isSyncFileFormatDateTime());
        ViewHelper.setupSwitch(findViewById(R.id.relativeSyncStravaGPSRemoveFix), findViewById(R.id.switchStravaGPSRemoveFix), userPreferences.isStravaGPSRemoveFix());
        // A row with the GPS remove fix enabled is highlighted.
        if (userPreferences.isStravaGPSRemoveFix()) {
            WearableHelper.highlightRow(SettingsActivity.this, findViewById(R.id.relativeSyncStravaGPSRemoveFix));
        }
        findViewById(R.id.buttonStravaGPSRemoveFixHelp).setOnClickListener(new SettingsCallback(SettingsActivity.this, 8));
        // Each spinner lists every workout type. The stored type is mapped to its list position
        // before the spinner is selected. The selection is applied before the listener is
        // attached.
        this.autoSyncWalkingWorkoutType = userPreferences.getWorkoutTypeAutoSyncWalking();
        Spinner spinner = (Spinner) findViewById(R.id.spinnerWorkoutTypeAutoSyncWalking);
        spinner.setAdapter(new WorkoutTypeAdapter(SettingsActivity.this, R.layout.list_row_workout_type, Workout.getWorkoutsList(SettingsActivity.this), false, R.color.drawableTintColor));
        WorkoutTypeHelper workoutTypeHelper = WorkoutTypeHelper.getInstance();
        int i4 = this.autoSyncWalkingWorkoutType;
        workoutTypeHelper.getClass();
        spinner.setSelection(WorkoutTypeHelper.getPosition(i4, SettingsActivity.this));
        WearableHelper.setOnItemSelected(spinner, new SpinnerSelectListener(SettingsActivity.this, spinner, 0));
        this.autoSyncExerciseWorkoutType = userPreferences.getWorkoutTypeAutoSyncExercise();
        Spinner spinner2 = (Spinner) findViewById(R.id.spinnerWorkoutTypeAutoSyncExercise);
        spinner2.setAdapter(new WorkoutTypeAdapter(SettingsActivity.this, R.layout.list_row_workout_type, Workout.getWorkoutsList(SettingsActivity.this), false, R.color.drawableTintColor));
        WorkoutTypeHelper workoutTypeHelper2 = WorkoutTypeHelper.getInstance();
        int i5 = this.autoSyncExerciseWorkoutType;
        workoutTypeHelper2.getClass();
        spinner2.setSelection(WorkoutTypeHelper.getPosition(i5, SettingsActivity.this));
        WearableHelper.setOnItemSelected(spinner2, new SpinnerSelectListener(SettingsActivity.this, spinner2, 1));
        // notificationTextSize holds the workout time offset, whose text is refreshed right after
        // the click handler is attached.
        this.notificationTextSize = userPreferences.getWorkoutTimeOffset();
        ViewHelper.setOnClick(findViewById(R.id.relativeWorkoutTimeOffset), new OffsetClickListener(this, 0));
        updateWorkoutTimeOffsetValue();

        findViewById(R.id.relativeStravaTutorial).setOnClickListener(new SettingsCallback(SettingsActivity.this, 9));
        findViewById(R.id.relativeWorkoutLastSync).setOnClickListener(new SettingsCallback(SettingsActivity.this, 10));

        updateLastSyncText();
        // lastImportResult holds the workout map type used by the map dialog below.
        this.lastImportResult = userPreferences.getWorkoutMapType();

        // Map type index: 0 is the default label and 1 is OSM.
        final String[] availableMaps = new String[]{getString(R.string.caller_name_field_default), "OSM"};

        ViewHelper.setupChoiceDialog(SettingsActivity.this, findViewById(R.id.relativeWorkoutMapType), new SelectionCallback(this,
                        4), availableMaps,
                0,
                findViewById(R.id.textViewWorkoutMapType),
                new ItemSelectListener(this, 3));

        // 8 is View.GONE. Without workout auto sync, both auto-sync workout type rows are hidden.
        if (!userPreferences.isWorkoutAutoSyncAvailable()) {
            String tag = AppConstants.TAG;
            LayoutHelper.setViewsVisibility(SettingsActivity.this, R.id.relativeWorkoutAutoSyncWalking, 8, R.id.relativeWorkoutAutoSyncExercise, 8);
        }
        String tag = AppConstants.TAG;
        // After setup, an action broadcast is sent through IntentHelper.
        IntentHelper.sendAction(getApplicationContext(), "69770de5-56ab-4402-9090-1716de993f06");
    }

    /**
     * With a null throwable only the message is shown. Otherwise a colon, a newline and the stack
     * trace are appended. Any exception while showing it is swallowed, so reporting an error never
     * throws.
     */
    public final void showErrorMessage(final String message, final Throwable e) {
        try {
            String textToCopy = message;
            if (e != null) {
                textToCopy = message + ":\n" + Log.getStackTraceString(e);
            }
            IntentHelper.showMessage(getApplicationContext(), textToCopy);
        } catch (Exception ignored) {
        }
    }

    /**
     * The always-allow names are joined one per line into a single string extra. The result comes
     * back under request code 10236.
     */
    public final void openContentFilterWizard() {
        Intent wizard = new Intent(SettingsActivity.this, ContentFilterWizardActivity.class);
        wizard.putExtra("8aee2812-7784-4094-bf1b-254623c80fe6", 1);
        wizard.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
        wizard.putExtra("9491a632-cdaf-43df-a63b-4fa570a886ec", getString(R.string.always_allow_names_title));
        wizard.putExtra("e1b2c081-3681-4985-87b0-4aa062f9787b", getString(R.string.always_allow_names_edit_hint));
        wizard.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", TextUtils.join("\n", UserPreferences.getInstance(this).getAlwaysAllowNames()));
        startActivityForResult(wizard, 10236);
    }

    /**
     * The message is shown on the calling thread. Closing the progress dialog is posted with
     * runOnUiThread, so this method can be called from a worker thread.
     */
    public final void finishWithError(final int requestType, final String key, final String message, final Exception e, final ProgressDialog progressDialog) {
        showErrorMessage(message, e);
        runOnUiThread(new ProgressFinishRunnable(SettingsActivity.this, progressDialog, requestType, key));
    }

    /**
     * Resolves a theme attribute to a color. If the attribute points at a resource, that color
     * resource is loaded. Otherwise the raw data is returned as an inline color. If the attribute
     * does not resolve, drawableTintColor is returned.
     */
    public final int resolveThemeColor(int id) {
        TypedValue typedValue = new TypedValue();
        if (this.getTheme().resolveAttribute(id, typedValue, true)) {
            if (typedValue.resourceId != 0) {
                return ContextCompat.getColor(SettingsActivity.this, typedValue.resourceId);
            }
            return typedValue.data;
        }
        return ContextCompat.getColor(SettingsActivity.this, R.color.drawableTintColor);
    }

    /**
     * The multi-target extra takes priority. Only ids whose views exist and are currently shown
     * are kept, in their original order, and then compacted into an exact-length array. If none is
     * shown, this falls through to the single-target extra.
     */
    public final void scrollToTargetView() {
        int[] targetViews = this.getIntent().getIntArrayExtra("com.mc.miband1.settings.TARGET_VIEWS");
        if (targetViews != null && targetViews.length > 0) {
            int[] visibleViews = new int[targetViews.length];
            int visibleIndex = 0;

            for (int pos : targetViews) {
                android.view.View navDisableVisibleVisible = findViewById(pos);
                if (navDisableVisibleVisible != null && navDisableVisibleVisible.isShown()) {
                    visibleViews[visibleIndex] = pos;
                    ++visibleIndex;
                }
            }

            if (visibleIndex > 0) {
                int[] filteredViews = new int[visibleIndex];
                System.arraycopy(visibleViews, 0, filteredViews, 0, visibleIndex);
                WearableHelper.highlightTargets(this, filteredViews);
                return;
            }
        }

        // Fallback to single target view
        int route = this.getIntent().getIntExtra("com.mc.miband1.settings.TARGET_VIEW", 0);
        android.view.View target = null;
        // 0 is the default when the extra is missing and means no target. findViewById is only
        // called for a non-zero id.
        if (route != 0) {
            target = findViewById(route);
        }
        if (target != null && target.isShown()) {
            // The rectangle is in the target's own coordinates and covers the whole view. Passing
            // true makes the scroll immediate rather than animated.
            Rect visibleRect = new Rect(0, 0, target.getWidth(), target.getHeight());
            target.requestRectangleOnScreen(visibleRect, true);
            WearableHelper.highlightTarget(this, route);
        }
    }

}
