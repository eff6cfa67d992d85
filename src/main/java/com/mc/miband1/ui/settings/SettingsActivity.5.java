package com.mc.miband1.ui.settings;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.CustomViewPager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.ActivityValueSupplier;
import unnamed.AddonStatus;
import unnamed.AppConstants;
import unnamed.BackPressedHandler;
import unnamed.BaseActivity;
import unnamed.ConstantSupplier;
import unnamed.ExtStatus;
import unnamed.FileStore;
import unnamed.IntentHelper;
import unnamed.IntroConstants;
import unnamed.LanguageAdapter;
import unnamed.ListOption;
import unnamed.PagerTask;
import unnamed.PowerModeOption;
import unnamed.ProStatus;
import unnamed.ResourceIdHelper;
import unnamed.SettingsBroadcastReceiver;
import unnamed.SettingsCallback;
import unnamed.SettingsCategory;
import unnamed.SettingsChangeListener;
import unnamed.SettingsClickHandler;
import unnamed.SettingsInputHandler;
import unnamed.SettingsLauncherCallback;
import unnamed.SettingsPagerAdapter;
import unnamed.SettingsResultHandler;
import unnamed.SettingsSwitchHandler;
import unnamed.SettingsTab;
import unnamed.SettingsTask;
import unnamed.SettingsValueGetter;
import unnamed.SettingsValueSetter;
import unnamed.SettingsViews;
import unnamed.SetupState;
import unnamed.SpinnerSelectionHandler;
import unnamed.StoredFile;
import unnamed.TabLayoutTask;
import unnamed.UnitPreferenceHelper;
import unnamed.ViewUtils;
import unnamed.WearableHelper;

/**
 * Settings screen with seven tabs. Intent extras and actions can open it on a given tab or on a
 * single category, highlight rows, or start an import or export. It listens for settings
 * broadcasts from the moment it is created.
 */
public class SettingsActivity extends BaseActivity implements SettingsChangeListener {

    public int notificationPaddingStart;
    public int notificationPaddingTop;
    public int caloriesGoal;
    public int backgroundColor;
    public int dividerColor;
    public int accentColor;
    public int firstSetting;
    public int heartGoal;
    /**
     * Holds the initial steps value for the morning auto-sync, read in onCreate.
     */
    public int notificationIconMode;
    public int hourStart;
    public int dayHourStart;
    public int dayInterval;

    public String language;

    public int backupInterval;

    /**
     * True when an import started from the welcome flow is pending. The setup screen is then not
     * shown.
     */
    public boolean restartRequired;

    public SettingsTab tabBasics, backgroundSelector, stepsModeSelector, heartModeSelector, ledColorSelector,
            ledPatternSelector, tabAdvanced;

    public Snackbar snackbar;

    /**
     * True when the screen was opened on a single category, with the tabs hidden and paging turned
     * off.
     */
    public boolean categoryMode;

    public int cardStyle;

    public boolean autoBackupEnabled = false;
    public boolean backupRestored = false;
    public boolean importPending = false;
    public boolean foregroundModeStarted = false;

    // Receives the settings actions registered in onCreate
    public final SettingsBroadcastReceiver actionReceiver = new SettingsBroadcastReceiver(this, 0);

    /**
     * Bound to the import backup row and also called directly for the callImport extra.
     */
    public final SettingsCallback clickListenerTwo = new SettingsCallback(this, 3);

    /**
     * Bound to the export backup row and also called directly for the callExport extra.
     */
    public final SettingsCallback clickListenerThree = new SettingsCallback(this, 4);

    public final SettingsBroadcastReceiver secondaryReceiver = new SettingsBroadcastReceiver(this, 1);

    /**
     * Setup runs in this order: theme and layout, tabs, binding each setting, device-specific
     * hiding, receiver registration, and then intent handling. Steps that depend on layout are
     * posted to the pager so they run after this method returns.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SettingsViews s = SettingsViews.INSTANCE;
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().a(new BackPressedHandler(this, 11), this);

        // Reset at the start of every onCreate. The intent handling below may set
        // autoBackupEnabled again.
        autoBackupEnabled = false;
        backupRestored = false;
        importPending = false;

        // The soft keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WearableHelper.applyTheme(this);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings));

        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        cardStyle = prefs.getCardStyle();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE);
        WearableHelper.theme = sharedPreferences.getInt("theme", 0);
        // Worked from the stored theme: theme 2 gives 1, theme 0 gives 2, and every other theme
        // gives 0.
        notificationPaddingStart = WearableHelper.theme == 2 ? 1 : WearableHelper.theme == 0 ? 2 : 0;
        notificationPaddingTop = prefs.getNotificationPaddingTop();
        UnitPreferenceHelper.init();
        backgroundColor = UnitPreferenceHelper.getBackgroundColor(getApplicationContext());
        UnitPreferenceHelper.init();
        // A stored divider color of 0 is treated as unset and replaced by light gray, so a fully
        // transparent black divider cannot be kept.
        if ((dividerColor = UnitPreferenceHelper.getDividerColor(getApplicationContext())) == 0) {
            dividerColor = Color.LTGRAY;
        }
        UnitPreferenceHelper.init();
        accentColor = UnitPreferenceHelper.getAccentColor(getApplicationContext());
        firstSetting = prefs.getFirstSetting();
        heartGoal = prefs.getHeartGoal();
        caloriesGoal = prefs.getCaloriesGoal();

        IntentHelper.setWindowColor(getWindow(), toolbarColor, false);

        toolbar.setBackgroundColor(toolbarColor);
        // The field each tab is stored in does not follow its title. Index 3 (app notifications)
        // goes to ledColorSelector, 4 (workouts) to ledPatternSelector and 5 (notify bar) to
        // heartModeSelector. The intent branches below select tabs by these fields.
        SettingsTab[] settingsTabs = {
                new SettingsTab(getString(R.string.app_preference_tab_basics), R.id.scrollViewBasics),
                new SettingsTab(getString(R.string.settings_ui), R.id.scrollViewUI),
                new SettingsTab(getString(R.string.main_tab_home), R.id.scrollViewHome),
                new SettingsTab(getString(R.string.main_tab_app_notifications), R.id.scrollViewNotifications),
                new SettingsTab(getString(R.string.main_tab_workouts), R.id.scrollViewWorkouts),
                new SettingsTab(getString(R.string.settings_notification), R.id.scrollViewNotifyBar),
                new SettingsTab(getString(R.string.app_preference_tab_advanced), R.id.scrollViewAdvanced)
        };
        tabBasics = settingsTabs[0];
        backgroundSelector = settingsTabs[1];
        stepsModeSelector = settingsTabs[2];
        ledColorSelector = settingsTabs[3];
        ledPatternSelector = settingsTabs[4];
        heartModeSelector = settingsTabs[5];
        tabAdvanced = settingsTabs[6];

        CustomViewPager mViewPager = findViewById(R.id.container);
        // The limit equals the number of tabs, so no page is ever dropped while switching tabs.
        mViewPager.setOffscreenPageLimit(settingsTabs.length);
        mViewPager.setTabs(settingsTabs);
        SettingsPagerAdapter mSectionsPagerAdapter = new SettingsPagerAdapter(settingsTabs, false);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(mViewPager);
        tabs.postDelayed(new TabLayoutTask(tabs, 1), 1000L);

        // The color row is hidden when color is unsupported, and again later for lite devices.
        if (!prefs.isColorSupported())
            SettingsViews.setVisibility(View.GONE, findViewById(R.id.relativeColor));

        if (!prefs.isButtonModeSupported()) {
            findViewById(R.id.separatorButtonMode).setVisibility(View.GONE);
            findViewById(R.id.relativeButtonMode).setVisibility(View.GONE);
        }

        UserPreferences sharedPrefs = UserPreferences.getInstance(getApplicationContext());
        String macAdress = sharedPrefs.getMacAddress();
        // An empty stored address is replaced by a fixed placeholder. It is only displayed and
        // never written back to preferences.
        if (macAdress.equals("")) {
            macAdress = "88:0F:10";
        }

        View rlInternetQuality = findViewById(R.id.relativePowerMode);
        SettingsValueGetter onValueListener = new SettingsValueGetter(this, 11);

        // Built once and kept in a static list for later instances. The order 1, 3, 10 is the
        // order in which the options are listed.
        if (PowerModeOption.options == null) {
            PowerModeOption.options = new ArrayList<>();
            PowerModeOption.options.add(new PowerModeOption(1));
            PowerModeOption.options.add(new PowerModeOption(3));
            PowerModeOption.options.add(new PowerModeOption(10));
        }

        s.bindOptionList(SettingsActivity.this, rlInternetQuality,
                onValueListener,
                PowerModeOption.options,
                findViewById(R.id.textViewPowerModeTitleValue),
                new SettingsResultHandler(SettingsActivity.this, 4));

        updatePowerModeWarning();

        SettingsViews.bindCheckBox(findViewById(R.id.checkBoxAllowKillNotify), sharedPrefs.isAllowKillNotify(), null);

        TextView mac = findViewById(R.id.textViewMACValue);
        mac.setText(macAdress);
        mac.setOnClickListener(new SettingsClickHandler(this, 5));

        findViewById(R.id.buttonDeviceReboot).setOnClickListener(new SettingsClickHandler(this, 6));

        s.bindTextInput(findViewById(R.id.relativeAuthKey), this,
                getString(R.string.auth_key),
                new ActivityValueSupplier(this, 17),
                new SettingsInputHandler(this, 0),
                findViewById(R.id.textViewAuthKeyValue),
                getString(R.string.auth_key_get),
                new SettingsTask(this, 9),
                false, 32);


        findViewById(R.id.buttonAuthKeyGet).setOnClickListener(new SettingsClickHandler(this, 7));
        findViewById(R.id.buttonAuthKeyRemove).setOnClickListener(new SettingsClickHandler(this, 8));

        showAuthKey();

        // The auth key row is made available only when the device reports auth key support.
        SettingsViews.setAvailable(findViewById(R.id.relativeAuthKey), sharedPrefs.isAuthKeySupported());

        SettingsViews.bindSwitch(findViewById(R.id.relativeAutoSyncDataMiBandMorning),
                findViewById(R.id.switchAutoSyncDataMiBandMorning),
                sharedPrefs.isAutoSyncMorning(),
                new SettingsSwitchHandler(this, 15),
                null);

        // Read back from the switch after binding, so the container starts in line with the stored
        // value.
        boolean checked = ((CompoundButton) findViewById(R.id.switchAutoSyncDataMiBandMorning)).isChecked();
        findViewById(R.id.containerAutoSyncDataMiBandMorning).setVisibility(
                (checked ? View.VISIBLE : View.GONE)
        );

        hourStart = sharedPrefs.getAutoSyncMorningHourStart();

        View textViewAutoSyncDataMiBandHourStart = findViewById(R.id.textViewAutoSyncDataMiBandHourStart);
        getString(R.string.hour);
        onValueListener = new SettingsValueGetter(this, 12);
        s.bindHourPicker(textViewAutoSyncDataMiBandHourStart, this, onValueListener, new SettingsValueSetter(this, 7),
                findViewById(R.id.textViewAutoSyncDataMiBandHourStart));

        notificationIconMode = sharedPrefs.getAutoSyncMorningStepsInitial();

        onValueListener = new SettingsValueGetter(this, 13);
        s.bindNumberPicker(findViewById(R.id.textViewAutoSyncDataMiBandStepsInitial), this,
                getString(R.string.steps),
                onValueListener, new SettingsValueSetter(this, 8),
                findViewById(R.id.textViewAutoSyncDataMiBandStepsInitial), getString(R.string.steps));

        SettingsViews.bindSwitch(findViewById(R.id.relativeAutoSyncDataMiBandDay),
                findViewById(R.id.switchAutoSyncDataMiBandDay),
                sharedPrefs.isAutoSyncDay(),
                new SettingsSwitchHandler(this, 16),
                null);

        checked = ((CompoundButton) findViewById(R.id.switchAutoSyncDataMiBandDay)).isChecked();
        findViewById(R.id.containerAutoSyncDataMiBandDay).setVisibility(
                (checked ? View.VISIBLE : View.GONE)
        );

        dayHourStart = sharedPrefs.getAutoSyncDayHourStart();

        View textViewAutoSyncDataMiBandDayHourStart = findViewById(R.id.textViewAutoSyncDataMiBandDayHourStart);
        getString(R.string.hour);
        onValueListener = new SettingsValueGetter(this, 14);
        s.bindHourPicker(textViewAutoSyncDataMiBandDayHourStart, this, onValueListener, new SettingsValueSetter(this, 9),
                findViewById(R.id.textViewAutoSyncDataMiBandDayHourStart));

        dayInterval = sharedPrefs.getAutoSyncDayInterval();

        onValueListener = new SettingsValueGetter(this, 15);
        s.bindNumberPicker(findViewById(R.id.textViewAutoSyncDataMiBandDayInterval), this,
                getString(R.string.minutes),
                onValueListener, new SettingsValueSetter(this, 10),
                findViewById(R.id.textViewAutoSyncDataMiBandDayInterval), getString(R.string.minutes));

        SettingsViews.bindSwitch(findViewById(R.id.relativeForegroundService),
                findViewById(R.id.switchForegroundService),
                sharedPrefs.isForegroundService(),
                new SettingsSwitchHandler(this, 17),
                null);
        updateForegroundServiceUi();

        // Option ids 0 to 3. Only the label of id 0 depends on whether the device is a lite
        // device.
        final ArrayList<ListOption> notificationIconModes = new ArrayList<>();
        if (sharedPrefs.isLiteDevice()) {
            notificationIconModes.add(new ListOption(0, getString(R.string.steps), ""));
        }
        else {
            notificationIconModes.add(new ListOption(0, getString(R.string.battery_level), ""));
        }

        notificationIconModes.add(new ListOption(1, getString(R.string.settings_service_hide_icon_title), getString(R.string.app_filter_ignore_chat_groups_warning)));
        notificationIconModes.add(new ListOption(2, getString(R.string.caller_name_field_default), ""));
        notificationIconModes.add(new ListOption(3, getString(R.string.settings_notification_icon_style_stylized), ""));
        // backupInterval holds the notification icon style read here, and the option list below
        // reads and writes it.
        backupInterval = sharedPrefs.getNotificationIconStyle();

        onValueListener = new SettingsValueGetter(this, 16);
        s.bindOptionList(this, findViewById(R.id.relativeNotificationIconStyle),
                onValueListener,
                notificationIconModes,
                findViewById(R.id.textViewNotificationIconStyleValue),
                new SettingsResultHandler(this, 5)
        );

        findViewById(R.id.buttonNotificationNotifySettings).setOnClickListener(new SettingsClickHandler(this, 9));
        findViewById(R.id.buttonNotificationNotifyTutorial).setOnClickListener(new SettingsClickHandler(this, 10));

        // The Android notification bar row is hidden below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            SettingsViews.setVisibility(View.GONE, findViewById(R.id.relativeNotifyAndroidBar));
        }

        SettingsViews.bindToggle(findViewById(R.id.relativeCustomValues),
                findViewById(R.id.switchCustomValues),
                sharedPrefs.isCustomValues());

        // This is the reverse of the check that hides the button-mode rows. The custom values row
        // is shown only when button mode is unsupported, so at most one of the two is offered.
        if (sharedPrefs.isButtonModeSupported()) {
            SettingsViews.setVisibility(View.GONE, findViewById(R.id.relativeCustomValues));
        }

        SettingsViews.bindToggle(findViewById(R.id.relativeDisableUIEffects),
                findViewById(R.id.switchDisableUIEffects),
                sharedPrefs.isDisableUIEffects());

        SettingsViews.bindToggle(findViewById(R.id.relativeDisableWorkoutSecureToggle),
                findViewById(R.id.switchDisableWorkoutSecureToggle),
                sharedPrefs.isDisableWorkoutSecureToggle());

        SettingsViews.bindToggle(findViewById(R.id.relativeDisableScreenRotation),
                findViewById(R.id.switchDisableScreenRotation),
                sharedPrefs.isDisableScreenRotation());

        SettingsViews.bindToggle(findViewById(R.id.relativeDisableSaveConfirmation),
                findViewById(R.id.switchDisableSaveConfirmation),
                sharedPrefs.isDisableSaveConfirmation());

        findViewById(R.id.relativeColor).setOnClickListener(new SettingsClickHandler(this, 11));
        updateColorLedPreview();

        findViewById(R.id.buttonDeviceInfo).setOnClickListener(new SettingsClickHandler(this, 12));

        findViewById(R.id.relativeExportBackup).setOnClickListener(clickListenerThree);
        findViewById(R.id.relativeImportBackup).setOnClickListener(clickListenerTwo);
        findViewById(R.id.buttonButtonResetAppDataAll).setOnClickListener(new SettingsClickHandler(this, 13));
        findViewById(R.id.buttonButtonResetAppSettings).setOnClickListener(new SettingsClickHandler(this, 14));
        findViewById(R.id.buttonButtonResetAppFitness).setOnClickListener(new SettingsClickHandler(this, 15));
        findViewById(R.id.buttonButtonDeleteBackupsAll).setOnClickListener(new SettingsClickHandler(this, 16));
        findViewById(R.id.buttonDeleteAppLogs).setOnClickListener(new SettingsClickHandler(this, 17));
        findViewById(R.id.buttonButtonUpgradeDB).setOnClickListener(new SettingsClickHandler(this, 18));
        findViewById(R.id.buttonResetAccounts).setOnClickListener(new SettingsClickHandler(this, 19));

        s.bindTextInput(findViewById(R.id.buttonStravaManualLogin), this,
                getString(R.string.strava_manual_login_hint),
                new ConstantSupplier(1),
                new SettingsInputHandler(this, 1),
                null,
                getString(R.string.open_tutorial),
                new SettingsTask(this, 11),
                false, 0);

        String[] widgetThemes = new String[4];

        // Missing entries stay empty when the theme array cannot be read
        try {
            String[] themeNames = getResources().getStringArray(R.array.widget_themes_array);
            widgetThemes[0] = themeNames[0];
            widgetThemes[1] = themeNames[1];
            widgetThemes[2] = themeNames[2];
        }
        catch (Exception ex) {
        }
        // Set outside the try, so the custom entry is there even when reading the theme array
        // throws.
        widgetThemes[3] = getString(R.string.app_custom_title);
        SettingsViews.bindChoice(SettingsActivity.this, findViewById(R.id.relativeWidgetTheme),
                new SettingsValueGetter(this, 17), widgetThemes,
                0, findViewById(R.id.textViewWidgetThemeValue),
                new SettingsValueSetter(this, 11));

        SettingsViews.bindColor(findViewById(R.id.containerWidgetThemeCustomBackground),
                new SettingsTask(this, 13));

        SettingsViews.bindColor(findViewById(R.id.containerWidgetThemeCustomText),
                new SettingsTask(this, 14));

        updateWidgetThemeViews();

        language = getSharedPreferences("settings", MODE_PRIVATE).getString("language", "");

        LanguageAdapter adapter = new LanguageAdapter(this, getResources().getStringArray(R.array.languages));

        Spinner spinner = (Spinner) findViewById(R.id.spinnerLanguage);
        spinner.setAdapter(adapter);
        // The stored language is selected before the selection handler is attached below, so
        // restoring it is not handled as a user change.
        spinner.setSelection(adapter.languageCodes.indexOf(language), false);

        WearableHelper.setOnItemSelected(spinner, new SpinnerSelectionHandler(5, this, adapter));

        // A failure on one spinner skips the spinners after it and leaves them at their layout
        // defaults; the rest of setup still runs.
        try {
            ((Spinner) findViewById(R.id.spinnerUnitDistance)).setSelection(sharedPrefs.getUnitDistance());
            ((Spinner) findViewById(R.id.spinnerUnitWeight)).setSelection(sharedPrefs.getUnitWeight());
            ((Spinner) findViewById(R.id.spinnerUnitCalories)).setSelection(sharedPrefs.getUnitCalories());
        } catch (Exception ex) {
        }

        findViewById(R.id.buttonLanguageContributors).setOnClickListener(new SettingsClickHandler(this, 20));

        SettingsViews.bindToggle(findViewById(R.id.relativeSyncMiFit),
                findViewById(R.id.switchSyncMiFit),
                !sharedPrefs.isSyncMiFitDisabled());

        // The row is always hidden and the compat flag is set to true on every open, whatever
        // state the toggle was bound with.
        findViewById(R.id.relativeSyncMiFit).setVisibility(View.GONE);
        sharedPrefs.setMiFitCompat(true);

        setupSyncSettings();

        SettingsViews.bindToggle(findViewById(R.id.relativeButtonMode),
                findViewById(R.id.switchButtonMode),
                sharedPrefs.isButtonMode());

        SettingsViews.bindSwitch(findViewById(R.id.relativeAutoBackup),
                findViewById(R.id.switchAutoBackup),
                !sharedPrefs.isAutoBackupDisabled(),
                new SettingsSwitchHandler(this, 18),
                null);


        findViewById(R.id.buttonChooseHomeDir).setOnClickListener(new SettingsClickHandler(this, 21));

        SettingsViews.bindSwitch(findViewById(R.id.relativeBackupGDrive),
                findViewById(R.id.switchBackupGDrive),
                sharedPrefs.isBackupGDrive(),
                new SettingsSwitchHandler(this, 19),
                null);

        final CompoundButton checkBoxBackupGDriveOnlyWifi = (CompoundButton) findViewById(R.id.checkBoxBackupGDriveOnlyWifi);
        checkBoxBackupGDriveOnlyWifi.setChecked(sharedPrefs.isBackupGDriveOnlyWifi());

        refreshAutoBackupStatus();
        refreshGDriveBackupStatus();

        final Button buttonDeleteBackupAuto = (Button) findViewById(R.id.buttonDeleteBackupAuto);
        buttonDeleteBackupAuto.setOnClickListener(new SettingsClickHandler(this, 22));

        String appText = AppConstants.defaultText;

        // Visible only when button mode is supported and the reboot button is not marked hidden.
        // This applies on every open, whatever the layout default is.
        if (sharedPrefs.isButtonModeSupported() && !sharedPrefs.isDeviceRebootHidden()) {
            findViewById(R.id.buttonDeviceReboot).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.buttonDeviceReboot).setVisibility(View.GONE);
        }

        setupMainSettings();


        UserPreferences homePrefs = UserPreferences.getInstance(getApplicationContext());

        String[] homeThemes = new String[4];
        // If the array cannot be read or is empty, "Default" is used as the first label.
        try {
            homeThemes[0] = getResources().getStringArray(R.array.sleep_parser_level)[0];
        } catch (Exception e) {
            homeThemes[0] = "Default";
        }
        homeThemes[1] = getString(R.string.settings_home_theme) + " 1";
        homeThemes[2] = getString(R.string.settings_home_theme) + " 2";
        homeThemes[3] = getString(R.string.settings_home_theme) + " 3";

        SettingsViews.bindChoice(SettingsActivity.this, findViewById(R.id.relativeHomeTheme),
                new SettingsValueGetter(this, 21), homeThemes,
                0, findViewById(R.id.textViewHomeThemeValue),
                new SettingsValueSetter(this, 15));

        findViewById(R.id.relativeHomeReorder).setOnClickListener(new SettingsClickHandler(this, 26));


        String[] heartModes = {
                getString(R.string.notification_heart_mode_measure),
                getString(R.string.notification_heart_mode_toggle_monitor),
                getString(R.string.notification_heart_mode_toggle_continuous_monitor)
        };

        SettingsViews.bindChoice(SettingsActivity.this, findViewById(R.id.relativeHomeHeartMode),
                new SettingsValueGetter(this, 22), heartModes,
                0, findViewById(R.id.textViewHomeHeartModeValue),
                new SettingsValueSetter(this, 16));

        SettingsViews.bindToggle(findViewById(R.id.relativeEnableHomeStepsReset),
                findViewById(R.id.switchEnableHomeStepsReset),
                homePrefs.isEnableHomeStepsReset());

        SettingsViews.bindToggle(findViewById(R.id.relativeDisableHomeMotivational),
                findViewById(R.id.switchDisableHomeMotivational),
                !homePrefs.isHomeMotivational());

        SettingsViews.bindToggle(findViewById(R.id.relativeHomeLastWeekAvg),
                findViewById(R.id.switchHomeLastWeekAvg),
                homePrefs.isHomeLastWeekAvg());

        SettingsViews.bindToggle(findViewById(R.id.relativeHomeCaloriesTotal),
                findViewById(R.id.switchHomeCaloriesTotal),
                !homePrefs.isHomeCaloriesActive());



        setupNotificationsSection();
        setupNotificationSettings();
        showBandInfo();
        initSettingsViews();

        // Runs after every setup method so that none of them can make these rows visible again on
        // lite devices.
        if (prefs.isLiteDevice()) {
            ViewUtils.setVisibility(this, R.id.relativeColor, View.GONE, R.id.relativeMiFitInstalledForce, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeAutoSyncDataMiBandDay, View.GONE,
                    R.id.containerAutoSyncDataMiBandDay, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeAutoSyncDataMiBandMorning, View.GONE,
                    R.id.containerAutoSyncDataMiBandMorning, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeMAC, View.GONE, R.id.relativeAuthKey, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeSimpleUIMode, View.GONE, R.id.relativeNotifyLite, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeDisableUIBottomBar, View.GONE, R.id.relativeDisableTabTools,
                    View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeDisableTabWatchfaces, View.GONE,
                    R.id.relativeDisableTabButton, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeDisableTabAlarms, View.GONE,
                    R.id.relativeDisableTabReminders, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeDisableTabCall, View.GONE, R.id.relativeDisableTabAssistant,
                    View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeDisableTabMaps, View.GONE, R.id.relativeDisableTabApp, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeDisableTabActivityScore, View.GONE,
                    R.id.relativeStandardNotification, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeNotificationSmallMode, View.GONE,
                    R.id.relativeNotificationTheme, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeNotificationBackground, View.GONE,
                    R.id.relativeNotificationPaddingTop, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeNotificationPaddingStart, View.GONE,
                    R.id.relativeNotificationRTL, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeNotificationHideBattery, View.GONE, R.id.relativeTilesHint,
                    View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeNotificationHideMode, View.GONE,
                    R.id.relativeNotificationHideHeart, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeNotificationHeartMode, View.GONE,
                    R.id.relativeNotificationHideButton, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeNotificationHideWeather, View.GONE,
                    R.id.relativeNotificationHideSteps, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeNotificationHideBTReconnect, View.GONE,
                    R.id.relativeUnmanageConnection, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeAutoEnableBluetoothAll, View.GONE,
                    R.id.relativeCallerNameField, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeCustomValues, View.GONE, R.id.relativeButtonMode, View.GONE);
            ViewUtils.setVisibility(this, R.id.relativeSyncMiBandData, View.GONE, R.id.relativeSyncMiBandLog, View.GONE);
            SettingsViews.setVisibility(View.GONE, findViewById(R.id.relativeSyncMiFit));
        }

        // Hide the tagged views when the matching status check reports its code
        if (new ProStatus().check(this) == ProStatus.code(89)) {
            // Every view tagged "proBand" under the settings root is hidden.
            for (View view : (ArrayList<View>) IntentHelper.findViewsWithTag((ViewGroup) findViewById(R.id.settingsRoot), "proBand")) {
                view.setVisibility(View.GONE);
            }
            // The addon check runs only when the pro check has already matched.
            if (new AddonStatus().check(this) == AddonStatus.code(51)) {
                WearableHelper.setVisibility(View.GONE, IntentHelper.listViewsWithTag((ViewGroup) findViewById(R.id.settingsRoot), "addon23Band"));
            }
        }

        if (new ExtStatus().check(this, false) == ExtStatus.code(83)) {
            WearableHelper.setVisibility(View.GONE, IntentHelper.listViewsWithTag((ViewGroup) findViewById(R.id.settingsRoot), "extBand"));
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("43024f21-c119-417b-a920-a914b27a19a4");
        filter.addAction("aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
        // This action string ends in a newline, and an intent matches it only if its action has
        // that same trailing newline.
        filter.addAction("f6ed2b25-f450-482a-9ee5-ad3e124ed26e\n");
        filter.addAction("bdaab7e0-0b2b-401c-a798-606f93e5ebf6");
        filter.addAction("3d836646-14ce-4ce9-8e09-686f29b997f7");
        ViewUtils.addActions(filter, "b66965d0-1f8a-4447-93b4-2678b1b49a6d", "99234cec-9c3b-40cf-8a0d-cfcead985043",
                "f4f955f2-5ab9-467a-b22a-6c78ffac493d", "712a6a23-f69c-4cf5-8a86-a468d9f4e428");
        filter.addAction("63e33b67-72bd-4044-942a-1c97e5dd9baf");
        filter.addAction("ef0e1b95-9768-4d69-a776-bb3fbcf66387");
        filter.addAction("6afc4a44-ae32-46d6-84ed-8e9a0fc29e91");

        String receiverPermission = (String) IntroConstants.permission.get();
        // Exported, but a sender must hold receiverPermission for its broadcast to be delivered.
        ContextCompat.registerReceiver(this, actionReceiver, filter, receiverPermission, null, ContextCompat.RECEIVER_EXPORTED);

        // A data URI on the launch intent is imported first. A failure shows a toast and logs the
        // exception, and setup continues.
        if (getIntent() != null) {
            Uri uri = getIntent().getData();

            if (uri != null) {
                try {
                    importTcxGpx(uri);
                } catch (Exception ex) {
                    Toast.makeText(this, getString(R.string.settings_import_error_title), Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            }

            // The same extra is compared with several fixed values. Because this is an else-if
            // chain, at most one branch acts per launch.
            if ("57ed8293-bfdf-4ccf-bb3f-c8b21593ea3c".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                // This entry point forces cardStyle to 2 and sets autoBackupEnabled before moving
                // the pager.
                cardStyle = 2;
                autoBackupEnabled = true;
                mViewPager.post(new PagerTask(this, mViewPager, 4));
            }
            else if ("3f42508b-ff13-498d-8627-1cc99bc49bd7".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.setCurrentTab(heartModeSelector);

                WearableHelper.highlight(this, R.id.relativeNotifyAndroidBar);
            }
            else if ("ef8f18a9-0c5f-4ed2-9f31-e11b629a6a03".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.setCurrentTab(ledPatternSelector);
            }
            else if ("e9b8728b-43e0-4af6-90a9-9d8e49a60fbd".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.setCurrentTab(ledColorSelector);
            }
            else if ("ba5d77f7-4d8f-43d0-853e-0a81c8797270".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.post(new SettingsTask(this, 10));
            }
            else if ("9bdd8f38-f03b-4ce9-b42e-47b37a17c5f2".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.post(new SettingsTask(this, 12));
            }
            else if ("01807cdb-f9ed-4498-8dd9-00b1ea0cc7bc".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.setCurrentTab(ledColorSelector);
                WearableHelper.highlight(this, R.id.relativeRTLText);
            }
            else if ("3beb3479-4cdf-43c8-9ad0-58150e31e11d".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.setCurrentTab(ledColorSelector);
                WearableHelper.highlight(this, R.id.relativeTransliterationText);
                WearableHelper.highlight(this, R.id.relativeCleanUpText);
            }
            else if ("098b0678-b579-4cf8-9496-8f7ec9e0a1d9".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.setCurrentTab(ledColorSelector);
                WearableHelper.highlightAll(this, R.id.relativeAlwaysAllowedNames,
                        R.id.relativeSleepingTime, R.id.relativeSleepingTimeContainer,
                        R.id.relativeAdditionalSilentTime, R.id.relativeAdditionalSilentTimeContainer,
                        R.id.relativeSleepingTimeWeekend, R.id.relativeSleepingTimeWeekendContainer,
                        R.id.relativeAdditionalSilentTimeWeekend, R.id.relativeAdditionalSilentTimeWeekendContainer,
                        R.id.relativeFilterNotificationImportance,
                        R.id.relativeZenMode, R.id.relativeIgnoreRingMode, R.id.relativeIgnoreVibrateMode, R.id.relativeIgnoreSilenceMode,
                        R.id.relativeIgnoreAllNotificationSmart, R.id.relativeIgnoreAllNotificationScreenOn);
            }
            else if ("1db49149-66c7-4594-9668-f81008ed0467".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.setCurrentTab(ledColorSelector);
                WearableHelper.highlight(this, R.id.relativeNotificationsHelp);
                // Starts the self-check as if the user had tapped the button.
                findViewById(R.id.buttonNoNotificationsSelfCheck).performClick();
            }
        }

        SettingsLauncherCallback externalPluginSettingCallback;

        // Each boolean extra is checked on its own, so one launch may trigger several of these
        // actions.
        if (getIntent() != null && getIntent().getExtras() != null){
            final Bundle extras = getIntent().getExtras();

            if (extras.getBoolean("callExport")) {
                // The listener is called with a null view, so it must not rely on its argument.
                // The same holds for the import call below.
                clickListenerThree.onClick(null);
            }

            if (extras.getBoolean("callImport")) {
                // restartRequired follows the welcome extra here, so it may also be cleared to
                // false.
                restartRequired = extras.getBoolean("welcome");
                clickListenerTwo.onClick(null);
            }

            if (extras.getBoolean("callImportAutoBackup")) {
                // With no auto backup file, or one that does not exist, only a toast is shown and
                // nothing is imported.
                StoredFile autoBackup = FileStore.find(getApplicationContext(), "backupAuto.nak", true);
                if (autoBackup != null && autoBackup.exists()) {
                    importSettings(autoBackup.getUri(), true);
                }
                else {
                    Toast.makeText(this, getString(R.string.sleep_missing_v2_title), Toast.LENGTH_LONG).show();
                }
            }

            if (extras.getBoolean("f3463bef-cf86-4132-8957-ab8deff68793")) {
                mViewPager.post(new PagerTask(this, mViewPager, 5));
            }

            if (extras.getBoolean("hideNotificationIcon")) {
                mViewPager.post(new PagerTask(this, mViewPager, 6));
            }

            if (extras.getBoolean("922e3954-ebce-46c4-a5c6-8e5fa2bace31")) {
                mViewPager.post(new SettingsTask(this, 15));
            }
            if (extras.getBoolean("enableSecureMode")) {
                // The row is highlighted and power mode 10, the last entry of
                // PowerModeOption.options, is stored before the task is posted. The option list
                // bound earlier still shows the value it read at bind time.
                findViewById(R.id.relativePowerMode)
                        .setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.heartBg));
                UserPreferences.getInstance(getApplicationContext()).setPowerMode(
                        10);
                findViewById(R.id.relativePowerMode).post(new SettingsTask(this, 16));
            }

            if (extras.getBoolean("enableForegroundMode")) {
                findViewById(R.id.relativeForegroundService)
                        .setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.heartBg));
                UserPreferences.getInstance(getApplicationContext()).setForegroundService(true);
                ((CompoundButton) findViewById(R.id.switchForegroundService)).setChecked(true);
                // Delayed by 400 ms, unlike the other posted tasks, which run on the next pass of
                // the message queue.
                findViewById(R.id.relativeForegroundService).postDelayed(new PagerTask(this, mViewPager, 0), 400L);
                foregroundModeStarted = true;
            }

            if (extras.getBoolean("miFitAutostart")) {
                findViewById(R.id.relativeMiFitAutostart)
                        .setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.heartBg));
                findViewById(R.id.relativeMiFitAutostart).setVisibility(View.VISIBLE);
                CompoundButton switchMiFitAutostart = (CompoundButton) findViewById(R.id.switchMiFitAutostart);
                // The switch is looked up by id and may be absent, so it is only checked and used
                // when found.
                if (switchMiFitAutostart != null) {
                    switchMiFitAutostart.setChecked(true);
                    switchMiFitAutostart.post(new PagerTask(this, mViewPager, 1));
                }
            }

            if (extras.getBoolean("miFitInstalledForce")) {
                findViewById(R.id.relativeMiFitInstalledForce)
                        .setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.heartBg));
                findViewById(R.id.relativeMiFitInstalledForce).setVisibility(View.VISIBLE);
                findViewById(R.id.relativeMiFitInstalledForce).post(new PagerTask(this, mViewPager, 2));
            }

            if (extras.getBoolean("b2e16360-3ccf-4eda-993b-5f2aa5992d6d")) {
                mViewPager.post(new PagerTask(this, mViewPager, 3));
            }

            // A callback passed in the extras gets the activity and pager to adjust the screen
            // after the standard extras are handled.
            externalPluginSettingCallback = extras.getParcelable("99fdc503-93dd-480e-9b3a-cde48108e6bc");
            if (externalPluginSettingCallback != null) {
                externalPluginSettingCallback.apply(this, mViewPager);
            }
        }

        // A welcome launch that imports a backup counts as a pending restart, which suppresses the
        // setup screen.
        if ("import_backup".equals(getIntent().getStringExtra("com.mc.miband1.settings.ACTION"))) {
            if (getIntent().getBooleanExtra("welcome", false)) {
                restartRequired = true;
            }
        }

        // Must run after both places that set restartRequired, the callImport extra and the
        // import_backup action with welcome. When either is set, the setup screen is not shown
        // over the import.
        if (!restartRequired && SetupState.isRequired(getApplicationContext(), false)) {
            WearableHelper.showSetup(this, false);
        }

        // The category named by the DESTINATION extra is used only when applyCategoryFromIntent
        // returns false.
        if (!applyCategoryFromIntent(mViewPager, tabs)) {
            // Otherwise open the category named by the DESTINATION extra
            String destination = getIntent() == null ? null :
                    getIntent().getStringExtra("com.mc.miband1.settings.DESTINATION");
            SettingsCategory category = null;
            if (destination != null) {
                for (SettingsCategory cat : ResourceIdHelper.categories) {
                    if (cat.key.equals(destination)) {
                        category = cat;
                        break;
                    }
                }
            } else {
                List entries = ResourceIdHelper.entries;
            }

            // Category mode removes the tab strip and turns off paging, so the user stays on the
            // one filtered tab.
            if (destination != null && category != null) {
                int tabIndex = category.tabIndex;
                categoryMode = true;

                tabs.setVisibility(View.GONE);
                mViewPager.setPagingEnabled(false);
                mViewPager.w(tabIndex, false);

                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(category.title);
                }

                // Pick the tab scrollview based on the tab index
                int tabScrollId;
                // Must stay in step with the order of settingsTabs built above; index 3, for
                // example, is the app notifications tab and maps to scrollViewNotifications.
                switch (tabIndex) {
                    case 0: tabScrollId = R.id.scrollViewBasics;       break;
                    case 1: tabScrollId = R.id.scrollViewUI;            break;
                    case 2: tabScrollId = R.id.scrollViewHome;          break;
                    case 3: tabScrollId = R.id.scrollViewNotifications; break;
                    case 4: tabScrollId = R.id.scrollViewWorkouts;      break;
                    case 5: tabScrollId = R.id.scrollViewNotifyBar;     break;
                    case 6: tabScrollId = R.id.scrollViewAdvanced;      break;
                    // An index outside 0 to 6 gives -1, which is View.NO_ID. findViewById then
                    // returns null, so the block filtering below is skipped and the whole tab
                    // stays as it is.
                    default: tabScrollId = -1;                           break;
                }

                // Hide every block in the target tab that holds none of this category's views
                View tabContent = findViewById(tabScrollId);
                if (tabContent instanceof ScrollView) {
                    View inner = ((ScrollView) tabContent).getChildAt(0);
                    if (inner instanceof ViewGroup) {
                        // Copied into a set so each child's lookup is constant time; duplicate ids
                        // in the category collapse.
                        HashSet<Integer> groupIds = new HashSet<>();
                        for (int gid : category.viewIds) {
                            groupIds.add(gid);
                        }
                        ViewGroup container = (ViewGroup) inner;
                        int visibleCount = 0;
                        // Blocks holding any of the category's views keep their current
                        // visibility, and only those already visible are counted. A block hidden
                        // earlier, for example by the lite-device or status checks, stays hidden
                        // and does not count. So 3 matching blocks with one hidden give a count of
                        // 2.
                        for (int i = 0; i < container.getChildCount(); i++) {
                            View block = container.getChildAt(i);
                            boolean contains = hasViewWithId(block, groupIds);
                            if (contains) {
                                if (block.getVisibility() == View.VISIBLE) {
                                    visibleCount++;
                                }
                            } else {
                                block.setVisibility(View.GONE);
                            }
                        }
                        // Every matching block was hidden or none matched, so a centred notice
                        // with 24 dp of padding replaces the empty page.
                        if (visibleCount == 0) {
                            TextView message = new TextView(this);
                            message.setText(R.string.settings_group_unavailable);
                            message.setGravity(android.view.Gravity.CENTER);
                            int pad = dpToPx(24);
                            message.setPadding(pad, pad, pad, pad);
                            container.addView(message, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                }

                // Posted so it runs after the filtered page has been laid out.
                mViewPager.post(new SettingsTask(this, 6));
            }
        }

        if ("import_tcx_file".equals(getIntent().getStringExtra("com.mc.miband1.settings.ACTION"))) {
            mViewPager.post(new SettingsTask(this, 2));
        }

        // The import_backup action has two effects: restartRequired is set above when welcome is
        // true, and this task is posted.
        if ("import_backup".equals(getIntent().getStringExtra("com.mc.miband1.settings.ACTION"))) {
            mViewPager.post(new SettingsTask(this, 3));
        }

        if ("export_backup".equals(getIntent().getStringExtra("com.mc.miband1.settings.ACTION"))) {
            mViewPager.post(new SettingsTask(this, 5));
        }
    }

}
