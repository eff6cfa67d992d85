package com.mc.miband1.ui.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import com.google.android.material.snackbar.Snackbar;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import unnamed.AutoReconnectOption;
import unnamed.IntroConstants;
import unnamed.ThemeState;
import unnamed.SettingsCallback;
import unnamed.UnitPreferenceHelper;
import unnamed.ViewState;
import unnamed.ResourceIdHelper;
import unnamed.DataRefreshHelper;
import unnamed.ViewStateRegistry;
import unnamed.ViewStateContext;
import unnamed.IntentHelper;
import unnamed.SettingsBroadcastReceiver;
import unnamed.SettingsChangeListener;
import unnamed.BaseActivity;
import unnamed.WearableHelper;
import unnamed.WearableVersionChecker;
import unnamed.FeatureToggleHelper;

/**
 * Settings screen. It holds pending option values in public fields, which saveSettings writes into
 * UserPreferences together with the state of the on-screen widgets.
 */
public class SettingsActivity extends BaseActivity implements SettingsChangeListener {

    public int notificationPaddingStart;
    public int notificationPaddingTop;
    public int autoSyncOption;
    public int backgroundColor;
    public int dividerColor;
    public int accentColor;
    public int forceInstallMode;
    public int heartGoal;
    public int stepsDisplayMode;
    public int caloriesGoal;
    public int notificationIconMode;
    public int hourStart;
    public int dayHourStart;
    public int dayInterval;
    public String autoBackupKey;
    public String languageCode;
    public int backupInterval;
    public int mapZoom;
    public int mapStyle;
    public int autoSyncWalkingWorkoutType;
    public int autoSyncExerciseWorkoutType;
    public int notificationTextSize;
    public int lastImportResult;
    public Snackbar snackbar;
    public boolean categoryMode;
    public int cardStyle;
    public boolean autoBackupEnabled = false;
    public boolean backupRestored = false;
    public boolean importPending = false;
    public boolean foregroundModeStarted = false;

    public final SettingsBroadcastReceiver actionReceiver = new SettingsBroadcastReceiver(this, 0);
    public final SettingsCallback primarySettingsCallback = new SettingsCallback(this, 3);
    public final SettingsCallback secondarySettingsCallback = new SettingsCallback(this, 4);


    /**
     * unregisterReceiver throws if the receiver is not registered. The exception is ignored so
     * teardown continues either way.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(actionReceiver);
        }catch (Exception e){}
        // Dismissed and cleared so no snackbar reference is kept after the activity is gone.
        if (snackbar!=null){
            snackbar.dismiss();
            snackbar = null;
        }
    }



    /**
     * The home button saves the settings. saveSettings finishes the activity itself when every
     * step succeeds. In category mode finish is also called here, so the screen closes even if
     * saving threw.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            UserPreferences.getInstance(getApplicationContext());
            saveSettings();
            if (categoryMode) {
                finish();
            }
            // Returning true keeps the home press from reaching the superclass.
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Before pausing, records the state of known views into the static ViewStateRegistry, keyed by
     * resource entry name, so it outlives this activity instance.
     */
    @Override
    public final void onPause() {
        View decorView = getWindow().getDecorView();
        // Saved view states are dropped whenever the configuration changes
        String configuration = getResources().getConfiguration().toString();
        // Configurations are compared by their toString text, so a change in any configuration
        // field counts.
        if (!configuration.equals(ViewStateRegistry.lastConfiguration)) {
            ViewStateRegistry.savedStates.clear();
            ViewStateRegistry.lastConfiguration = configuration;
        }
        // For each state type, every view id listed for it is captured. A null capture adds
        // nothing, so an older entry under that name stays in the map.
        for (int stateType = 0; stateType < ViewStateRegistry.stateTypes.length; stateType++) {
            ViewStateContext stateContext = ViewStateRegistry.createContext(this, stateType);
            for (int viewId : ResourceIdHelper.getViewIds(stateType)) {
                // The key is the entry name, not the int id. getResourceEntryName throws
                // Resources.NotFoundException for an id it cannot resolve.
                String resourceEntryName = getResources().getResourceEntryName(viewId);
                // findViewById returns null when the current layout lacks the id. That null is
                // passed to captureState as is.
                ViewState viewState = ViewStateRegistry.captureState(stateContext, decorView.findViewById(viewId), resourceEntryName);
                if (viewState != null) {
                    ViewStateRegistry.savedStates.put(resourceEntryName, viewState);
                }
            }
        }
        super.onPause();
    }


    /**
     * Copies every widget and field of this screen into UserPreferences, saves them, sends the
     * follow-up actions and finishes with a result. Each findViewById result is used without a
     * null check, so the layout must contain every id read here.
     */
    public final void saveSettings(){
        // The language goes to its own "settings" file and is written before the try block, so it
        // is kept even if the rest of the save throws. apply() writes asynchronously.
        SharedPreferences mPrefs = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putString("language", languageCode);
        ed.apply();

        UserPreferences instance = UserPreferences.getInstance(getApplicationContext());
        // Read before setOfficialAppMode replaces it below, so the change check after
        // savePreferences can compare the old mode with forceInstallMode.
        int oldAppMode = instance.getOfficialAppMode();

        try {

            CompoundButton switchCustomValues = (CompoundButton) findViewById(R.id.switchCustomValues);
            CompoundButton switchForegroundService = (CompoundButton) findViewById(R.id.switchForegroundService);
            CompoundButton switchAutoRefreshWidget = (CompoundButton) findViewById(R.id.switchAutoRefreshWidget);
            CompoundButton switchDisableUIEffects = (CompoundButton) findViewById(R.id.switchDisableUIEffects);
            CompoundButton switchDisableWorkoutSecureToggle = (CompoundButton) findViewById(R.id.switchDisableWorkoutSecureToggle);
            CompoundButton switchDisableScreenRotation = (CompoundButton) findViewById(R.id.switchDisableScreenRotation);
            CompoundButton switchDisableSaveConfirmation = (CompoundButton) findViewById(R.id.switchDisableSaveConfirmation);
            CompoundButton switchUnmanageConnection = (CompoundButton) findViewById(R.id.switchUnmanageConnection);
            CompoundButton switchAutoEnableBluetoothApp = (CompoundButton) findViewById(R.id.switchAutoEnableBluetoothApp);
            CompoundButton switchAutoEnableBluetoothNotif = (CompoundButton) findViewById(R.id.switchAutoEnableBluetoothNotif);
            Spinner spinnerUnitDistance = (Spinner) findViewById(R.id.spinnerUnitDistance);
            Spinner spinnerUnitWeight = (Spinner) findViewById(R.id.spinnerUnitWeight);
            Spinner spinnerUnitCalories = (Spinner) findViewById(R.id.spinnerUnitCalories);
            CompoundButton switchSyncMiFit = (CompoundButton) findViewById(R.id.switchSyncMiFit);
            CompoundButton switchSyncMiBand = (CompoundButton) findViewById(R.id.switchSyncMiBand);
            CompoundButton switchSaveNotifyLog = (CompoundButton) findViewById(R.id.switchSaveNotifyLog);
            CompoundButton checkBoxMiFitForce = (CompoundButton) findViewById(R.id.checkBoxMiFitForce);
            CompoundButton checkBoxXiaomiWearableForce = (CompoundButton) findViewById(R.id.checkBoxXiaomiWearableForce);
            CompoundButton checkBoxBackupGDriveOnlyWifi = (CompoundButton) findViewById(R.id.checkBoxBackupGDriveOnlyWifi);
            CompoundButton switchButtonMode = (CompoundButton) findViewById(R.id.switchButtonMode);
            CompoundButton switchAutoBackup = (CompoundButton) findViewById(R.id.switchAutoBackup);
            CompoundButton switchBackupGDrive = (CompoundButton) findViewById(R.id.switchBackupGDrive);

            instance.setCustomValues(switchCustomValues.isChecked());
            instance.setForegroundService(switchForegroundService.isChecked());
            instance.setBackupInterval(backupInterval);
            instance.setAutoRefreshWidget(switchAutoRefreshWidget.isChecked());
            instance.setUnitDistance(spinnerUnitDistance.getSelectedItemPosition());
            instance.setUnitWeight(spinnerUnitWeight.getSelectedItemPosition());
            instance.setUnitCalories(spinnerUnitCalories.getSelectedItemPosition());
            instance.setDisableUIEffects(switchDisableUIEffects.isChecked());
            instance.setDisableWorkoutSecureToggle(switchDisableWorkoutSecureToggle.isChecked());
            instance.setDisableScreenRotation(switchDisableScreenRotation.isChecked());
            instance.setDisableSaveConfirmation(switchDisableSaveConfirmation.isChecked());
            // This switch is stored inverted: checked "unmanage" means manage connection is false.
            // Several others below, such as the sync, auto-backup, fitness tab and home options,
            // are negated the same way.
            instance.setManageConnection(!switchUnmanageConnection.isChecked());
            instance.setAutoEnableBluetoothApp(switchAutoEnableBluetoothApp.isChecked());
            instance.setAutoEnableBluetoothNotif(switchAutoEnableBluetoothNotif.isChecked());
            instance.setSyncMiFitDisabled(!switchSyncMiFit.isChecked());
            instance.setMiFitForce(checkBoxMiFitForce.isChecked());
            instance.setXiaomiWearableForce(checkBoxXiaomiWearableForce.isChecked());
            instance.setOfficialAppMode(forceInstallMode, getApplicationContext());
            instance.setSyncMiBandDisabled(!switchSyncMiBand.isChecked());
            instance.setSaveNotifyLog(switchSaveNotifyLog.isChecked());
            instance.setButtonMode(switchButtonMode.isChecked());
            instance.setAutoBackupDisabled(!switchAutoBackup.isChecked());
            instance.setBackupGDrive(switchBackupGDrive.isChecked());
            instance.setBackupGDriveOnlyWifi(checkBoxBackupGDriveOnlyWifi.isChecked());

            CompoundButton switchNotifyLite = (CompoundButton) findViewById(R.id.switchNotifyLite);
            CompoundButton switchMaterialYou = (CompoundButton) findViewById(R.id.switchMaterialYou);
            CompoundButton switchSimpleUIMode = (CompoundButton) findViewById(R.id.switchSimpleUIMode);
            CompoundButton switchHighlightWeekendDays = (CompoundButton) findViewById(R.id.switchHighlightWeekendDays);
            CompoundButton switchDisableTabHome = (CompoundButton) findViewById(R.id.switchDisableTabHome);
            CompoundButton switchDisableTabSteps = (CompoundButton) findViewById(R.id.switchDisableTabSteps);
            CompoundButton switchDisableTabSleep = (CompoundButton) findViewById(R.id.switchDisableTabSleep);
            CompoundButton switchDisableTabHeart = (CompoundButton) findViewById(R.id.switchDisableTabHeart);
            CompoundButton switchDisableTabWorkouts = (CompoundButton) findViewById(R.id.switchDisableTabWorkouts);
            CompoundButton switchDisableTabCalories = (CompoundButton) findViewById(R.id.switchDisableTabCalories);
            CompoundButton switchDisableTabWeight = (CompoundButton) findViewById(R.id.switchDisableTabWeight);
            CompoundButton switchDisableTabActivityScore = (CompoundButton) findViewById(R.id.switchDisableTabActivityScore);
            CompoundButton switchDisableTabStress = (CompoundButton) findViewById(R.id.switchDisableTabStress);
            CompoundButton switchDisableTabSpo2 = (CompoundButton) findViewById(R.id.switchDisableTabSpo2);
            CompoundButton switchDisableTabApp = (CompoundButton) findViewById(R.id.switchDisableTabApp);
            CompoundButton switchDisableTabMaps = (CompoundButton) findViewById(R.id.switchDisableTabMaps);
            CompoundButton switchDisableTabAssistant = (CompoundButton) findViewById(R.id.switchDisableTabAssistant);
            CompoundButton switchDisableTabCall = (CompoundButton) findViewById(R.id.switchDisableTabCall);
            CompoundButton switchDisableTabReminders = (CompoundButton) findViewById(R.id.switchDisableTabReminders);
            CompoundButton switchDisableTabButton = (CompoundButton) findViewById(R.id.switchDisableTabButton);
            CompoundButton switchDisableTabWatchfaces = (CompoundButton) findViewById(R.id.switchDisableTabWatchfaces);
            CompoundButton switchDisableTabTools = (CompoundButton) findViewById(R.id.switchDisableTabTools);
            CompoundButton switchDisableTabAlarms = (CompoundButton) findViewById(R.id.switchDisableTabAlarms);
            CompoundButton switchDisableTabNotifications = (CompoundButton) findViewById(R.id.switchDisableTabNotifications);
            CompoundButton switchDisableTabFitness = (CompoundButton) findViewById(R.id.switchDisableTabFitness);
            CompoundButton switchDisableTabIntegrations = (CompoundButton) findViewById(R.id.switchDisableTabIntegrations);
            CompoundButton switchDisableTabSettings = (CompoundButton) findViewById(R.id.switchDisableTabSettings);
            CompoundButton switchDisableHomeMotivational = (CompoundButton) findViewById(R.id.switchDisableHomeMotivational);
            CompoundButton switchEnableHomeStepsReset = (CompoundButton) findViewById(R.id.switchEnableHomeStepsReset);
            CompoundButton switchDisableShop = (CompoundButton) findViewById(R.id.switchDisableShop);
            CompoundButton switchDisableTabGames = (CompoundButton) findViewById(R.id.switchDisableTabGames);
            CompoundButton switchDisableTabHelp = (CompoundButton) findViewById(R.id.switchDisableTabHelp);
            CompoundButton switchDisableTabBackPosture = (CompoundButton) findViewById(R.id.switchDisableTabBackPosture);
            CompoundButton switchDisableUIBottomBar = (CompoundButton) findViewById(R.id.switchDisableUIBottomBar);

            // Declared as ProgressBar though cast to SeekBar, since only getProgress is needed.
            ProgressBar seekBarNotificationPaddingStart = (SeekBar) findViewById(R.id.seekBarNotificationPaddingStart);
            ProgressBar seekBarNotificationPaddingTop = (SeekBar) findViewById(R.id.seekBarNotificationPaddingTop);
            CompoundButton switchNotificationSmallMode = (CompoundButton) findViewById(R.id.switchNotificationSmallMode);
            CompoundButton switchNotificationSmallModeS = (CompoundButton) findViewById(R.id.switchNotificationSmallModeS);
            CompoundButton checkBoxTinyNotificationS = (CompoundButton) findViewById(R.id.checkBoxTinyNotificationS);
            CompoundButton switchNotificationRTL = (CompoundButton) findViewById(R.id.switchNotificationRTL);
            CompoundButton switchNotificationHideWeather = (CompoundButton) findViewById(R.id.switchNotificationHideWeather);
            CompoundButton switchNotificationHideSteps = (CompoundButton) findViewById(R.id.switchNotificationHideSteps);
            CompoundButton switchNotificationHideBattery = (CompoundButton) findViewById(R.id.switchNotificationHideBattery);
            CompoundButton switchNotificationHideMode = (CompoundButton) findViewById(R.id.switchNotificationHideMode);
            CompoundButton switchNotificationHideHeart = (CompoundButton) findViewById(R.id.switchNotificationHideHeart);
            CompoundButton switchNotificationHideButton = (CompoundButton) findViewById(R.id.switchNotificationHideButton);
            CompoundButton switchNotificationHideBTReconnection = (CompoundButton) findViewById(R.id.switchNotificationHideBTReconnection);
            CompoundButton switchNotificationBtnProfiles = (CompoundButton) findViewById(R.id.switchNotificationBtnProfiles);
            CompoundButton switchNotificationShowAlways = (CompoundButton) findViewById(R.id.switchNotificationShowAlways);

            Spinner spinnerAutoReconnectInterval = (Spinner) findViewById(R.id.spinnerAutoReconnectInterval);
            // The cast assumes the spinner adapter holds AutoReconnectOption items. With no
            // selection this is null, and getValue() below throws into the catch.
            AutoReconnectOption autoReconnectOption = (AutoReconnectOption) spinnerAutoReconnectInterval.getSelectedItem();

            CheckBox checkBoxBluetoothAskTurnDisable = (CheckBox) findViewById(R.id.checkBoxBluetoothAskTurnDisable);
            CheckBox checkBoxWaitBluetoothSearch = (CheckBox) findViewById(R.id.checkBoxWaitBluetoothSearch);
            CheckBox checkBoxSkipBluetoothSearch = (CheckBox) findViewById(R.id.checkBoxSkipBluetoothSearch);
            CheckBox checkBoxWaitMiFitConnection = (CheckBox) findViewById(R.id.checkBoxWaitMiFitConnection);
            CheckBox checkBoxBandBatterySaving = (CheckBox) findViewById(R.id.checkBoxBandBatterySaving);
            CheckBox checkBoxBandBluetooth42 = (CheckBox) findViewById(R.id.checkBoxBandBluetooth42);

            CompoundButton switchStandardNotification = (CompoundButton) findViewById(R.id.switchStandardNotification);

            CompoundButton switchMiFitAutostart = (CompoundButton) findViewById(R.id.switchMiFitAutostart);
            CompoundButton switchDisableSnackbar = (CompoundButton) findViewById(R.id.switchDisableSnackbar);
            CompoundButton switchHideBottomNavigationLabels = (CompoundButton) findViewById(R.id.switchHideBottomNavigationLabels);
            CompoundButton switchHomeLastWeekAvg = (CompoundButton) findViewById(R.id.switchHomeLastWeekAvg);
            CompoundButton switchHomeCaloriesTotal = (CompoundButton) findViewById(R.id.switchHomeCaloriesTotal);
            CompoundButton switchAutoSyncDataMiBandMorning = (CompoundButton) findViewById(R.id.switchAutoSyncDataMiBandMorning);
            CompoundButton switchAutoSyncDataMiBandDay = (CompoundButton) findViewById(R.id.switchAutoSyncDataMiBandDay);

            CompoundButton switchAppVersionBadge = (CompoundButton) findViewById(R.id.switchAppVersionBadge);
            CompoundButton checkBoxAllowKillNotify = (CompoundButton) findViewById(R.id.checkBoxAllowKillNotify);
            CompoundButton checkBoxNotificationBackgroundCustomROM = (CompoundButton) findViewById(R.id.checkBoxNotificationBackgroundCustomROM);

            // Colours are written through UnitPreferenceHelper with the application context, apart
            // from instance and its savePreferences call.
            UnitPreferenceHelper.getInstance().setBackgroundColor(backgroundColor, getApplicationContext());
            UnitPreferenceHelper.getInstance().setAccentColor(accentColor, getApplicationContext());
            UnitPreferenceHelper.getInstance().setDividerColor(dividerColor, getApplicationContext());
            instance.setNotificationPaddingTopOption(notificationPaddingTop);
            WearableHelper.saveNotificationPaddingStartOption(notificationPaddingStart, getApplicationContext());
            instance.setCardStyle(cardStyle);
            instance.setSimpleUIMode(switchSimpleUIMode.isChecked());
            instance.setHighlightWeekendDays(switchHighlightWeekendDays.isChecked());
            instance.setDisableTabHome(switchDisableTabHome.isChecked());
            instance.setDisableTabSteps(switchDisableTabSteps.isChecked());
            instance.setDisableTabSleep(switchDisableTabSleep.isChecked());
            instance.setDisableTabHeart(switchDisableTabHeart.isChecked());
            instance.setDisableTabWorkouts(switchDisableTabWorkouts.isChecked());
            instance.setDisableTabCalories(switchDisableTabCalories.isChecked());
            instance.setDisableTabWeight(switchDisableTabWeight.isChecked());
            instance.setDisableTabActivityScore(switchDisableTabActivityScore.isChecked());
            instance.setDisableTabStress(switchDisableTabStress.isChecked());
            instance.setDisableTabSpo2(switchDisableTabSpo2.isChecked());
            instance.setDisableTabApp(switchDisableTabApp.isChecked());
            instance.setDisableTabMaps(switchDisableTabMaps.isChecked());
            instance.setDisableTabAssistant(switchDisableTabAssistant.isChecked());
            instance.setDisableTabCall(switchDisableTabCall.isChecked());
            instance.setDisableTabReminders(switchDisableTabReminders.isChecked());
            instance.setDisableTabButton(switchDisableTabButton.isChecked());
            instance.setDisableTabWatchfaces(switchDisableTabWatchfaces.isChecked());
            instance.setDisableTabTools(switchDisableTabTools.isChecked());
            instance.setDisableTabAlarms(switchDisableTabAlarms.isChecked());
            instance.setEnableTabFitness(!switchDisableTabFitness.isChecked());
            instance.setDisableTabNotifications(switchDisableTabNotifications.isChecked());
            instance.setDisableTabIntegrations(switchDisableTabIntegrations.isChecked());
            instance.setDisableTabSettings(switchDisableTabSettings.isChecked());
            // The setter runs only when the value actually differs from the stored one.
            if (instance.isNotifyLite() != switchNotifyLite.isChecked()){
                instance.setNotifyLite(switchNotifyLite.isChecked());
            }
            // The Material You choice is stored inverted under a fixed key through
            // FeatureToggleHelper, not through instance.
            FeatureToggleHelper.setBoolean(this, "f1842a7c-d5c7-4181-84dc-32f4f6769b0c", !switchMaterialYou.isChecked());
            instance.setEnableHomeMotivational(!switchDisableHomeMotivational.isChecked());
            instance.setEnableHomeStepsReset(switchEnableHomeStepsReset.isChecked());
            instance.setDisableShop(switchDisableShop.isChecked());
            instance.setDisableTabGames(switchDisableTabGames.isChecked());
            instance.setDisableTabHelp(switchDisableTabHelp.isChecked());
            instance.setDisableTabBackPosture(switchDisableTabBackPosture.isChecked());
            instance.setDisableUIBottomBar(switchDisableUIBottomBar.isChecked());

            // These are the raw seek bar positions. They are separate from the padding option
            // values set above from the fields.
            instance.setNotificationPaddingStart(seekBarNotificationPaddingStart.getProgress());
            instance.setNotificationPaddingTop(seekBarNotificationPaddingTop.getProgress());
            instance.setNotificationRTL(switchNotificationRTL.isChecked());
            // API level 31 is Android 12. From there the S-style switch and the tiny-notification
            // checkbox are used. Below it, S mode is always stored as false, so it cannot stay on
            // from an earlier save.
            if (Build.VERSION.SDK_INT >= 31) {
                instance.setNotificationSmallModeS(switchNotificationSmallModeS.isChecked());
                instance.setNotificationSmallMode(checkBoxTinyNotificationS.isChecked());
            }else {
                instance.setNotificationSmallMode(switchNotificationSmallMode.isChecked());
                instance.setNotificationSmallModeS(false);
            }
            instance.setNotificationHideWeather(switchNotificationHideWeather.isChecked());
            instance.setNotificationHideSteps(switchNotificationHideSteps.isChecked());
            instance.setNotificationHideBattery(switchNotificationHideBattery.isChecked());
            instance.setNotificationShowAlways(switchNotificationShowAlways.isChecked());
            instance.setNotificationHideMode(switchNotificationHideMode.isChecked());
            instance.setNotificationHideHeart(switchNotificationHideHeart.isChecked());
            instance.setNotificationBackgroundCustomROM(checkBoxNotificationBackgroundCustomROM.isChecked());
            instance.setHeartGoal(heartGoal);
            instance.setStepsDisplayMode(stepsDisplayMode);
            instance.setCaloriesGoal(caloriesGoal);
            instance.setNotificationHideButton(switchNotificationHideButton.isChecked());
            instance.setNotificationShowBTReconnection(!switchNotificationHideBTReconnection.isChecked());
            instance.setNotificationBtnProfiles(switchNotificationBtnProfiles.isChecked());
            instance.setAutoReconnectInterval(autoReconnectOption.getValue());

            instance.setBluetoothAskTurnDisable(checkBoxBluetoothAskTurnDisable.isChecked());
            instance.setWaitBluetoothSearch(checkBoxWaitBluetoothSearch.isChecked());
            instance.setSkipBluetoothSearch(checkBoxSkipBluetoothSearch.isChecked());
            instance.setNoWaitMiFitConnection(!checkBoxWaitMiFitConnection.isChecked());
            instance.setBandBatterySaving(checkBoxBandBatterySaving.isChecked());
            instance.setBandBluetooth42(checkBoxBandBluetooth42.isChecked());

            instance.setStandardNotification(switchStandardNotification.isChecked());

            instance.setMiFitAutostart(switchMiFitAutostart.isChecked());
            instance.setDisableSnackbar(switchDisableSnackbar.isChecked());

            // Compared before the setter overwrites it. A change in label visibility sets
            // backupRestored, which is returned as needHomeRefresh.
            if (instance.isHideBottomNavigationLabels() != switchHideBottomNavigationLabels.isChecked()){
                backupRestored = true;
            }
            instance.setHideBottomNavigationLabels(switchHideBottomNavigationLabels.isChecked());
            instance.setHomeLastWeekAvg(switchHomeLastWeekAvg.isChecked());
            instance.setHomeCaloriesTotalDisabled(!switchHomeCaloriesTotal.isChecked());
            instance.setAutoSyncDataMiBandMorning(switchAutoSyncDataMiBandMorning.isChecked());
            instance.setAppVersionBadgeDisabled(!switchAppVersionBadge.isChecked());
            instance.setAllowKillNotify(checkBoxAllowKillNotify.isChecked());

            instance.setHourStart(hourStart);
            instance.setNotificationIconMode(notificationIconMode);
            // Passed as is. It is null if nothing ever assigned the field.
            instance.setAutoBackupKey(autoBackupKey);
            instance.setAutoSyncDataMiBandDay(switchAutoSyncDataMiBandDay.isChecked());
            instance.setDayHourStart(dayHourStart);
            instance.setDayInterval(dayInterval);

            instance.setAutoSyncOption(autoSyncOption);
            instance.applyChanges();

            CompoundButton switchZeroUnit = (CompoundButton) findViewById(R.id.switchZeroUnit);
            CompoundButton switchMapPoints = (CompoundButton) findViewById(R.id.switchMapPoints);
            CompoundButton switchMapWhiteTheme = (CompoundButton) findViewById(R.id.switchMapWhiteTheme);
            CompoundButton switchPhoneGps = (CompoundButton) findViewById(R.id.switchPhoneGps);
            CompoundButton switchSyncStrava = (CompoundButton) findViewById(R.id.switchSyncStrava);
            CompoundButton switchSyncRunKeeper = (CompoundButton) findViewById(R.id.switchSyncRunKeeper);
            CompoundButton switchSyncTCX = (CompoundButton) findViewById(R.id.switchSyncTCX);
            CompoundButton switchSyncGPX = (CompoundButton) findViewById(R.id.switchSyncGPX);
            CompoundButton switchSyncRunalyze = (CompoundButton) findViewById(R.id.switchSyncRunalyze);
            CompoundButton switchSyncFileFormatDateTime = (CompoundButton) findViewById(R.id.switchSyncFileFormatDateTime);
            CompoundButton switchStravaGPSRemoveFix = (CompoundButton) findViewById(R.id.switchStravaGPSRemoveFix);

            instance.setZeroUnitDisabled(!switchZeroUnit.isChecked());
            instance.setMapPointsDisabled(!switchMapPoints.isChecked());
            instance.setMapWhiteTheme(switchMapWhiteTheme.isChecked());
            instance.setPhoneGps(switchPhoneGps.isChecked());
            instance.setMapZoom(mapZoom);
            instance.setMapStyle(mapStyle);

            // The five export sync switches are honoured only when the checker status differs from
            // statusCode(112). Otherwise all five are stored as false, whatever the switches show.
            if (new WearableVersionChecker().getStatus(getApplicationContext(), false) != WearableVersionChecker.statusCode(112)){
                instance.setSyncStrava(switchSyncStrava.isChecked());
                instance.setSyncRunKeeper(switchSyncRunKeeper.isChecked());
                instance.setSyncTCX(switchSyncTCX.isChecked());
                instance.setSyncGPX(switchSyncGPX.isChecked());
                instance.setSyncRunalyze(switchSyncRunalyze.isChecked());
            }else{
                instance.setSyncStrava(false);
                instance.setSyncRunKeeper(false);
                instance.setSyncTCX(false);
                instance.setSyncGPX(false);
                instance.setSyncRunalyze(false);
            }
            // These two are stored regardless of the checker status above.
            instance.setSyncFileFormatDateTime(switchSyncFileFormatDateTime.isChecked());
            instance.setStravaGPSRemoveFix(switchStravaGPSRemoveFix.isChecked());
            instance.setAutoSyncWalkingWorkoutType(autoSyncWalkingWorkoutType);
            instance.setAutoSyncExerciseWorkoutType(autoSyncExerciseWorkoutType);

            instance.setNotificationTextSize(notificationTextSize);

            // Compared before the setter. Any change in lastImportResult clears
            // ThemeState.initialized.
            if (instance.getLastImportResult() != lastImportResult){
                ThemeState.initialized = false;
            }
            instance.setLastImportResult(lastImportResult);

            // The mode-change intent is sent only when savePreferences reports success and the
            // mode differs from the value read at the start.
            if (instance.savePreferences(getApplicationContext())){
                if (oldAppMode != forceInstallMode){
                    Intent intent = IntentHelper.createIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                    intent.putExtra("forceSetupOfficialAppModeChanged", true);
                    IntentHelper.sendIntent(this.getApplicationContext(), intent);
                }
            }

            // Sent only after savePreferences, each gated by a flag read from instance.
            if (instance.isPrimaryActionEnabled())
                IntentHelper.sendAction(getApplicationContext(), "75785c74-c6d4-44b4-82f1-a70f483fecf6");

            if (instance.isSecondaryActionEnabled())
                IntentHelper.sendAction(getApplicationContext(), "7dc43ca9-5539-4cf3-93c4-6bf36e305d64");


            // This action is sent on every save, with no condition.
            IntentHelper.sendAction(getApplicationContext(), "59f286cc-2d66-4473-b1d0-cd72035631e7");

            DataRefreshHelper.refresh();

            if (instance.isServiceEnabled())
                IntentHelper.sendAction(getApplicationContext(), "44bab626-d864-4f39-982f-c458fcd3a854");

            // The import action is sent only when an import was marked pending on this screen.
            if (importPending)
                IntentHelper.sendAction(getApplicationContext(), IntroConstants.importAction);

            ApplicationMC.applyPreferences(instance);

            // Foreground mode is started only if it was requested on this screen and the service
            // is enabled.
            if (foregroundModeStarted && instance.isServiceEnabled()){
                BaseService.startForegroundMode(getApplicationContext());
            }

            Intent data = new Intent();
            // needThemeRefresh carries autoBackupEnabled and needHomeRefresh carries
            // backupRestored. Both are false unless set elsewhere in this class.
            data.putExtra("needThemeRefresh", autoBackupEnabled);
            data.putExtra("needHomeRefresh", backupRestored);
            setResult(10014, data);
            finish();
        }catch (Exception ex){
            ex.toString();
        }
    }


    /**
     * Converts dp to pixels using the display density, rounded to the nearest pixel. Example: 16
     * dp at density 2.625 gives 42.0, so 42 px. 3 dp at density 1.5 gives 4.5, which rounds to 5
     * px.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
}
