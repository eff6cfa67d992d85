/*
 * Loads band options from the UserPreferences singleton into switches, list pickers and time
 * fields, lets the user edit them, and writes them back on save. onCreate first decides which rows
 * exist by removing whole menu containers and hiding rows by device checks on the preferences. It
 * then binds each row to a helper listener built from this activity and a small int selector.
 * Values not held by a switch live in the public fields (minute-of-day times, mode numbers and
 * menu order arrays), which saveSettings writes back as they stand before it saves, broadcasts an
 * internal intent and finishes. onActivityResult takes results from the menu editors, the reject
 * message list and the ringtone picker, while onResume and onPause register and unregister the
 * band receiver as a pair.
 */
package com.mc.miband1.ui.settings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.Analytics;
import unnamed.AppConstants;
import unnamed.ActivityHost;
import unnamed.PreferenceStore;
import unnamed.BandSettingsHolder;
import unnamed.CommonHelper;
import unnamed.BandSettingsChoiceCallback;
import unnamed.ConfirmDialogListener;
import unnamed.DelayedRunnable;
import unnamed.FirmwareLimitUtils;
import unnamed.SwitchCallbackHandler;
import unnamed.BaseActivity2;
import unnamed.MenuOrderDefaults;
import unnamed.StandardMenuTextProvider;
import unnamed.BandMenuTextProvider;
import unnamed.ShortcutMenuTextProvider;
import unnamed.MenuOrderSource;
import unnamed.MenuTextProvider;
import unnamed.MultiActionReceiver;
import unnamed.MiFitConnectionHelper;
import unnamed.ListOption;
import unnamed.DispatchRunnable9;
import unnamed.LicenseChecker;
import unnamed.ListUtils;
import unnamed.FeatureRowHolder;
import unnamed.DialogUtils;
import unnamed.ViewUtils2;
import unnamed.SelectionIndexProvider;
import unnamed.SpinnerClickListener;
import unnamed.StatusFrame;
import unnamed.Constants;
import unnamed.SwitchCheckedListener;
import unnamed.TimeClickListener;
import unnamed.UnlockSwitchListener;
import unnamed.WorkoutOrderUtils;
import unnamed.WorkoutMenuTextProvider;
import unnamed.MenuItemClickListener;

public class BandSettingsActivity extends BaseActivity2 implements ActivityHost {
    public static final int DEFAULT_FLAG = 0;
    /** The workout menu read from the band, kept while its order editor is open. */
    public byte[] menuBytes;
    /**
     * Minutes after midnight for the start of the wrist window. The refresh methods split it with
     * /60 and %60, so 450 becomes hour 7, minute 30. Every *Minutes field below uses this same
     * encoding, and saveSettings writes it back unchanged.
     */
    public int wristStartMinutes;
    public int wristEndMinutes;
    public int chimeStartMinutes;
    public int chimeEndMinutes;
    public int dndStartMinutes;
    public int dndEndMinutes;
    public int aodStartMinutes;
    public int aodEndMinutes;
    public int nightModeStartMinutes;
    public int nightModeEndMinutes;
    /**
     * Both silent modes are read only inside the device branch of onCreate, and saveSettings
     * writes them back only when isZdOrLdDevice holds. When that branch is skipped they keep the
     * int default 0 and are not saved.
     */
    public int silentModeOn;
    public int silentModeOff;
    public int connectionLostStartMinutes;
    public int connectionLostEndMinutes;
    /**
     * These start as the stored orders and are replaced by editor results in onActivityResult.
     * saveSettings stores the main order only for isZdOrLdDevice, and the shortcut order only when
     * the device is also in group B or is model five.
     */
    public int[] mainMenuItems;
    public int[] shortcutMenuItems;
    /**
     * For the three zen-style modes (dndMode, aodMode, nightModeOption), the value 3 matches index
     * 3 of each options array, the custom interval label. Only then does onCreate show the
     * matching start and end time row. For wristSpeedMode, 1 means sensitive and any other value
     * normal.
     */
    public int dndMode;
    public int aodMode;
    public int wristSpeedMode;
    public int nightModeOption;
    /**
     * Loaded from getWearLocation in onCreate and passed back unchanged to setWearLocation in
     * saveSettings.
     */
    public byte wearLocation;
    /**
     * Sent as the needSaveProfile extra of the save broadcast. This class never assigns it, so it
     * stays false unless it is set from outside.
     */
    public boolean needSaveProfile;
    /**
     * Built once with this activity and selector 5. onResume registers it and onPause unregisters
     * it, so it only receives the two filtered actions while the screen is in the foreground.
     */
    public final MultiActionReceiver bandReceiver = new MultiActionReceiver(this, 5);
    public byte[] commandBytes;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The singleton is kept only for the instance call setupDropdownList further down; every
        // other DialogUtils call here is static.
        DialogUtils viewUtils = DialogUtils.INSTANCE;
        super.onCreate(savedInstanceState);

        // Called before setContentView, so the layout is inflated only after the language locale
        // has been applied.
        ViewUtils2.applyLanguageLocale(this);

        setContentView(R.layout.activity_band_settings);

        String tag = Analytics.TAG;
        // The screen name is built at run time from a byte array using the platform default
        // charset.
        Analytics.trackScreen(this, new String(new byte[]{66, 97, 110, 100, 83, 101, 116, 116, 105, 110, 103, 115, 65, 99, 116, 105, 118, 105, 116, 121}));

        findViewById(R.id.containerConnectMiBandWarning).setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.band_settings));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);

        CommonHelper.setStatusBarColor(getWindow(), color, false);

        toolbar.setBackgroundColor(color);

        // Read once and handed to every TimeClickListener, so a change to the system 24-hour
        // setting while the screen is open is not seen by the time pickers.
        boolean alarm24HourFormat = DateFormat.is24HourFormat(this);

        // The returned format is discarded; only the call itself happens here.
        CommonHelper.getTimeFormat(3, this);

        // Used later to force the silent switch, to show the language warning button and to decide
        // whether the firmware warning dialog appears.
        boolean connected = MiFitConnectionHelper.isBandConnected(getApplicationContext(), false);
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        mainMenuItems = userPreferences.getBandMenuDisplayOrder();
        shortcutMenuItems = userPreferences.getBandMenuShortcutOrder();

        // The weather row is shown only for a configured band. Its click listener is attached
        // either way.
        if (userPreferences.isBandConfigured()) {
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeWeather));
        } else {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeWeather));
        }

        findViewById(R.id.relativeWeather).setOnClickListener(new BandSettingsHolder(this, 6));

        TextView textViewWeatherHint = findViewById(R.id.textViewWeatherHint);
        // The hint has three cases. A last sync of 0 means the weather never synced. Then a
        // disabled weather feature gets the plain hint, and a latitude and longitude both exactly
        // 0 gets the red missing-location text. Weather that is enabled with a location but never
        // synced keeps the layout's own text. Any nonzero sync time appends a second line with the
        // formatted sync time.
        if (textViewWeatherHint != null) {
            UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
            if (preferences.getWeatherLastSync() == 0) {
                if (preferences.isWeatherDisable()) {
                    textViewWeatherHint.setText(getString(R.string.settings_weather_hint));
                    textViewWeatherHint.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor));
                } else if (preferences.getWeatherLat() == 0 && preferences.getWeatherLong() == 0) {
                    textViewWeatherHint.setText(getString(R.string.settings_weather_location_missing));
                    textViewWeatherHint.setTextColor(ContextCompat.getColor(this, R.color.red));
                }
            } else {
                textViewWeatherHint.setText(getString(R.string.settings_weather_hint) + "\n" + getString(R.string.last_sync) + " " + CommonHelper.formatDateTimeLocale(this, preferences.getWeatherLastSync()));
            }
        }

        findViewById(R.id.relativeAlexa).setOnClickListener(new BandSettingsHolder(this, 8));

        // The Alexa row shows only when both checks pass; its listener is attached before the
        // visibility is decided.
        if (FirmwareLimitUtils.isAutoSyncAllowed(userPreferences) && FirmwareLimitUtils.isBandNotConnected(getApplicationContext())) {
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeAlexa));
        } else {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeAlexa));
        }

        // Exactly one of the four menu containers is kept and the other three are detached from
        // their parents. Views inside a detached container are no longer in the window, so
        // findViewById returns null for them from here on. This is why several lookups below and
        // in saveSettings test for null.
        if (!userPreferences.isZdOrLdDevice() && !userPreferences.isSetupComplete()) {
            String stub = Constants.defaultString;
            View treeView = findViewById(R.id.containerMenuMiBand3);
            ((ViewGroup) treeView.getParent()).removeView(treeView);
            treeView = findViewById(R.id.containerMenuAmazfitBip);
            ((ViewGroup) treeView.getParent()).removeView(treeView);
            treeView = findViewById(R.id.containerMenuAmazfitCor);
            ((ViewGroup) treeView.getParent()).removeView(treeView);
            findViewById(R.id.containerMenuMiBand2).setVisibility(View.VISIBLE);
        } else {
            View treeView = findViewById(R.id.containerMenuMiBand2);
            ((ViewGroup) treeView.getParent()).removeView(treeView);
            treeView = findViewById(R.id.containerMenuAmazfitBip);
            ((ViewGroup) treeView.getParent()).removeView(treeView);
            treeView = findViewById(R.id.containerMenuAmazfitCor);
            ((ViewGroup) treeView.getParent()).removeView(treeView);
            findViewById(R.id.containerMenuMiBand3).setVisibility(View.VISIBLE);

            // With setup complete, no main-menu summary is shown. Otherwise the provider comes
            // from preferences, with StandardMenuTextProvider when none matches.
            if(userPreferences.isSetupComplete()) {
                // The summary view may sit in a detached container, hence the null test.
                TextView menuValue = findViewById(R.id.textViewMenuValue);
                if (menuValue != null) {
                    menuValue.setVisibility(View.GONE);
                }

            }else {
                // fromPreferences may return null for the current device, so the standard provider
                // is the fallback and the summary is always filled in this branch.
                MenuOrderSource menuTextProvider = MenuOrderSource.fromPreferences(userPreferences);
                if (menuTextProvider != null) {
                    showMainMenuValue(menuTextProvider);
                } else {
                    showMainMenuValue(new StandardMenuTextProvider());
                }
            }


            // setClickListener receives the view whatever it is; the row is then hidden for every
            // device that fails isMiBand6, and only those that pass load the ringtone title.
            View findMyPhoneRingtone = findViewById(R.id.relativeFindMyPhoneRingtone);
            DialogUtils.setClickListener(new BandSettingsHolder(this, 9), findMyPhoneRingtone);

            if (!userPreferences.isMiBand6()) {
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeFindMyPhoneRingtone));
            } else {
                refreshFindMyPhoneRingtone();
            }

            // Group B is tested first, so preferences matching both group B and model five get
            // MenuOrderDefaults for the shortcut summary. Devices in neither group get no shortcut
            // summary.
            if (userPreferences.isBandSourceGroupB()) {
                showShortcutMenuValue(new MenuOrderDefaults());
            } else {
                if (userPreferences.isBandModelFive()) {
                    showShortcutMenuValue(new ShortcutMenuTextProvider());
                }
            }

            if (FirmwareLimitUtils.supportsWorkoutsMenu(userPreferences)) {
                showWorkoutsMenuValue(new WorkoutMenuTextProvider());
            }

            // The more-menu row and its help icon exist only for group B. Its summary is read
            // straight from the stored more-menu order, not from a field, because that order is
            // saved at once when its editor returns.
            if (!userPreferences.isBandSourceGroupB()) {
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeMenuMore));
            } else {
                findViewById(R.id.relativeMenuMore).setOnClickListener(new BandSettingsHolder(this, 12));
                findViewById(R.id.imageViewMoreOptionsHelp).setOnClickListener(new BandSettingsHolder(this, 13));

                MenuTextProvider moreMenuProvider = new BandMenuTextProvider();
                TextView menuValue = findViewById(R.id.textViewMenuMoreValue);
                if (menuValue != null) {
                    menuValue.setText(moreMenuProvider.summaryFor(this, UserPreferences.getInstance(getApplicationContext()).getBandMenuMoreOrder()));
                }
            }

            if (userPreferences.isBandInfoSet()) {
                findViewById(R.id.textViewMenuLastHint).setVisibility(View.GONE);
            }

            findViewById(R.id.relativeMenuMiBand3).setOnClickListener(new BandSettingsHolder(this, 16));

            // The switch shows the negation of the silent-disable preference, and saveSettings
            // stores the negation of the switch again. A stored disable of false therefore appears
            // checked.
            DialogUtils.bindSwitchWithLabels(findViewById(R.id.textViewSilent), findViewById(R.id.textViewSilentHint), findViewById(R.id.switchSilentEnabled), !userPreferences.getMiBandMenuSilentDisable(), new SwitchCheckedListener(this, 8));

            // This branch runs only when isZdOrLdDevice or setup is complete, so together with not
            // being set up it means isZdOrLdDevice holds. The switch is then forced on and hidden,
            // and saveSettings will store silent-disable as false.
            if (!connected && !userPreferences.isSetupComplete()) {
                CompoundButton switchButton = findViewById(R.id.switchSilentEnabled);
                switchButton.setChecked(true);
                switchButton.setVisibility(View.GONE);
            }

            // The silent settings row follows the switch only as it stands at this point. This
            // code does not re-evaluate it later.
            CompoundButton switchButton = findViewById(R.id.switchSilentEnabled);
            if (switchButton != null) {
                findViewById(R.id.relativeSilentSettings).setVisibility(switchButton.isChecked() ? View.VISIBLE : View.GONE);
            }

            silentModeOn = userPreferences.getMiBandMenuSilentOnMode();
            silentModeOff = userPreferences.getMiBandMenuSilentOffMode();

            // One four-label array serves both spinners; each starts at selection 0 and reports
            // through its own callback selector, 8 for the on mode and 0 for the off mode.
            String[] items = new String[]{getString(R.string.caller_name_field_default), getString(R.string.silent_mode_silent), getString(R.string.silent_mode_vibrate), getString(R.string.silent_mode_sound)};

            DialogUtils.setupSpinner(this, findViewById(R.id.containerSilentOn), new SpinnerClickListener(this, 9), items, 0, findViewById(R.id.textViewSilentModeOn), new BandSettingsChoiceCallback(this, 8));
            DialogUtils.setupSpinner(this, findViewById(R.id.containerSilentOff), new SpinnerClickListener(this, 0), items, 0, findViewById(R.id.textViewSilentModeOff), new BandSettingsChoiceCallback(this, 0));

            findViewById(R.id.relativeMenuShortcut).setOnClickListener(new BandSettingsHolder(this, 0));
            findViewById(R.id.relativeMenuWorkouts).setOnClickListener(new MenuItemClickListener(this, userPreferences, 0));

            // The shortcut row stays only for model five or group B devices, and the workouts row
            // only when the firmware supports it. The setup-complete branch below overrides both.
            if (!userPreferences.isBandModelFive() && !userPreferences.isBandSourceGroupB()) {
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeMenuShortcut));
            }

            if (!FirmwareLimitUtils.supportsWorkoutsMenu(userPreferences)) {
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeMenuWorkouts));
            }

            // With setup complete, the shortcut row is reused under the widget settings title,
            // without its summary, and the workouts, more-menu and hint rows go away. Otherwise
            // the five setup-only rows are hidden.
            if (userPreferences.isSetupComplete()) {
                View textViewShortcutSettings = findViewById(R.id.textViewShortcutSettingsTitle);
                String shortcutSettingsTitle = getString(R.string.menu_title_widget_settings);
                if (textViewShortcutSettings instanceof TextView) {
                    ((TextView) textViewShortcutSettings).setText(shortcutSettingsTitle);
                }

                DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeMenuShortcut));
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.textViewShortcutMenuValue));
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeMenuWorkouts));
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeMenuMore));
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.textViewMenuLastHint));
            }else {
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeMorningSetup));
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeContacts));
                DialogUtils.setVisibility(View.GONE,findViewById(R.id.relativeLoyaltyCards));
                DialogUtils.setVisibility(View.GONE,findViewById(R.id.relativeControlCenter));
                DialogUtils.setVisibility(View.GONE,findViewById(R.id.relativeShortcutCards));

            }


            // These listeners are attached whether or not the row was hidden just above.
            View morningSetup = findViewById(R.id.relativeMorningSetup);
            DialogUtils.setClickListener(new BandSettingsHolder(this, 1), morningSetup);

            View shortcutCardsSetup = findViewById(R.id.relativeShortcutCards);
            DialogUtils.setClickListener(new BandSettingsHolder(this, 2), shortcutCardsSetup);

            View controlCenterSetup = findViewById(R.id.relativeControlCenter);
            DialogUtils.setClickListener(new BandSettingsHolder(this, 3), controlCenterSetup);

            View loyaltyCardsSetup = findViewById(R.id.relativeLoyaltyCards);
            DialogUtils.setClickListener(new BandSettingsHolder(this, 4), loyaltyCardsSetup);

            View contacts = findViewById(R.id.relativeContacts);
            DialogUtils.setClickListener(new BandSettingsHolder(this, 5), contacts);

            findViewById(R.id.relativeCallRejectMessage).setOnClickListener(new MenuItemClickListener(this, userPreferences, 1));

            // The call reject message row stays only when isLimited returns true for the parsed
            // second device channel.
            if (!FirmwareLimitUtils.isLimited(userPreferences, StatusFrame.parse(userPreferences.getDeviceChannelB()))) {
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeCallRejectMessage));
            }
        }

        // bindSwitch rows get no change listener. bindSwitchRow rows get a SwitchCheckedListener
        // or UnlockSwitchListener and a null last argument, so only the latter react to toggles
        // while the screen is open.
        DialogUtils.bindSwitch(findViewById(R.id.relativeDisplaySteps), findViewById(R.id.switchDisplaySteps), userPreferences.isMiBand2DisplaySteps());

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayDistance), findViewById(R.id.switchDisplayDistance), userPreferences.isMiBand2DisplayDistance(), new SwitchCheckedListener(this, 0), null);

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayCalories), findViewById(R.id.switchDisplayCalories), userPreferences.isMiBand2DisplayCalories(), new SwitchCheckedListener(this, 1), null);

        DialogUtils.bindSwitch(findViewById(R.id.relativeDisplayHeartRate), findViewById(R.id.switchDisplayHeartRate), userPreferences.isMiBand2DisplayHeartRate());

        DialogUtils.bindSwitch(findViewById(R.id.relativeDisplayBattery), findViewById(R.id.switchDisplayBattery), userPreferences.isMiBand2DisplayBattery());

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeUnlock), findViewById(R.id.switchUnlock), userPreferences.getMiBandMenuUnlock(), new UnlockSwitchListener(this, userPreferences), null);

        DialogUtils.bindSwitchRow(findViewById(R.id.relativePasswordLock), findViewById(R.id.switchPasswordLock), userPreferences.getMiBandPasswordLock(), new SwitchCheckedListener(this, 2), null);

        TextView textViewAmazfitLanguageTitle = findViewById(R.id.textViewAmazfitLanguageTitle);
        // The title is rewritten by substituting fixed literal product names in the resource
        // string, covering both capitalisations. The result depends on the exact wording of the
        // localized resource.
        textViewAmazfitLanguageTitle.setText(getString(R.string.settings_language_amazfit).replace("Amazfit", "Mi Band").replace("amazfit", "Mi Band"));

        View languageView = findViewById(R.id.relativeAmazfitLanguage);
        SpinnerClickListener languageClickListener = new SpinnerClickListener(this, 1);
        Context applicationContext = getApplicationContext();
        UserPreferences languagePreferences = UserPreferences.getInstance(applicationContext);
        // The first label is the first entry of the sleep_parser_level array. Any exception there,
        // such as an empty array, falls back to the literal "Default".
        ArrayList languageOptions = new ArrayList<>();
        try {
            languageOptions.add(new ListOption(0, applicationContext.getResources().getStringArray(R.array.sleep_parser_level)[0]));
        } catch (Exception ex) {
            languageOptions.add(new ListOption(0, "Default"));
        }
        // Each ListOption holds a stored language code and a label, and the list order is the
        // display order, so codes do not follow the list position. Five options are always
        // offered, and isZdOrLdDevice adds 31 more.
        languageOptions.add(new ListOption(1, applicationContext.getString(R.string.amazfit_lang_cn)));
        languageOptions.add(new ListOption(2, applicationContext.getString(R.string.amazfit_lang_tw)));
        languageOptions.add(new ListOption(3, ListUtils.joinStrings(R.string.amazfit_lang_en, R.string.amazfit_lang_custom, applicationContext, " / ", new StringBuilder())));
        languageOptions.add(new ListOption(4, applicationContext.getString(R.string.amazfit_lang_es)));
        String stub = Constants.defaultString;
        if (languagePreferences.isZdOrLdDevice()) {
            languageOptions.add(new ListOption(5, applicationContext.getString(R.string.amazfit_lang_ru)));
            languageOptions.add(new ListOption(18, applicationContext.getString(R.string.amazfit_lang_pt)));
            languageOptions.add(new ListOption(20, applicationContext.getString(R.string.amazfit_lang_pt_br)));
            languageOptions.add(new ListOption(7, applicationContext.getString(R.string.amazfit_lang_de)));
            languageOptions.add(new ListOption(6, applicationContext.getString(R.string.amazfit_lang_it)));
            languageOptions.add(new ListOption(13, applicationContext.getString(R.string.amazfit_lang_fr)));
            languageOptions.add(new ListOption(15, applicationContext.getString(R.string.amazfit_lang_tr)));
            languageOptions.add(new ListOption(9, applicationContext.getString(R.string.amazfit_lang_ko)));
            languageOptions.add(new ListOption(16, applicationContext.getString(R.string.amazfit_lang_vi)));
            languageOptions.add(new ListOption(10, applicationContext.getString(R.string.amazfit_lang_id)));
            languageOptions.add(new ListOption(12, applicationContext.getString(R.string.amazfit_lang_ja)));
            languageOptions.add(new ListOption(17, applicationContext.getString(R.string.amazfit_lang_th)));
            languageOptions.add(new ListOption(11, applicationContext.getString(R.string.amazfit_lang_ar)));
            languageOptions.add(new ListOption(8, applicationContext.getString(R.string.amazfit_lang_pl)));
            languageOptions.add(new ListOption(21, applicationContext.getString(R.string.amazfit_lang_cs)));
            languageOptions.add(new ListOption(14, applicationContext.getString(R.string.amazfit_lang_nl)));
            languageOptions.add(new ListOption(19, applicationContext.getString(R.string.amazfit_lang_uk)));
            languageOptions.add(new ListOption(22, applicationContext.getString(R.string.amazfit_lang_el)));
            languageOptions.add(new ListOption(23, applicationContext.getString(R.string.amazfit_lang_ro)));
            languageOptions.add(new ListOption(25, applicationContext.getString(R.string.amazfit_lang_iw)));
            languageOptions.add(new ListOption(26, applicationContext.getString(R.string.amazfit_lang_sr)));
            languageOptions.add(new ListOption(27, applicationContext.getString(R.string.amazfit_lang_ca)));
            languageOptions.add(new ListOption(28, applicationContext.getString(R.string.amazfit_lang_fi)));
            languageOptions.add(new ListOption(29, applicationContext.getString(R.string.amazfit_lang_no)));
            languageOptions.add(new ListOption(30, applicationContext.getString(R.string.amazfit_lang_dk)));
            languageOptions.add(new ListOption(31, applicationContext.getString(R.string.amazfit_lang_se)));
            languageOptions.add(new ListOption(32, applicationContext.getString(R.string.amazfit_lang_hu)));
            languageOptions.add(new ListOption(33, applicationContext.getString(R.string.amazfit_lang_ms)));
            languageOptions.add(new ListOption(34, applicationContext.getString(R.string.amazfit_lang_sk)));
            languageOptions.add(new ListOption(35, applicationContext.getString(R.string.amazfit_lang_in)));
            languageOptions.add(new ListOption(36, applicationContext.getString(R.string.amazfit_lang_pt_vague)));
        }
        // The dropdown shows its current value in textViewAmazfitLanguageValue and reports the
        // choice through callback selector 9.
        viewUtils.setupDropdownList(this, languageView, languageClickListener, languageOptions, findViewById(R.id.textViewAmazfitLanguageValue), new BandSettingsChoiceCallback(this, 9));

        findViewById(R.id.buttonBipLanguageMiFitWarning).setOnClickListener(new BandSettingsHolder(this, 7));
        // The MiFit warning button shows only while the connection helper reports the band as
        // connected.
        findViewById(R.id.buttonBipLanguageMiFitWarning).setVisibility(connected ? View.VISIBLE : View.GONE);

        wearLocation = userPreferences.getWearLocation();
        DialogUtils.setupSpinner(this, findViewById(R.id.relativeWear), new SpinnerClickListener(this, 2), getResources().getStringArray(R.array.wear_location_array), 0, findViewById(R.id.textViewWearLocationValue), new BandSettingsChoiceCallback(this, 1));

        // The wrist switch is bound before updateWristVisibility runs, because that method reads
        // the switch's checked state.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeWrist), findViewById(R.id.switchWrist), userPreferences.isMiBand2Wrist(), new SwitchCheckedListener(this, 3), null);

        updateWristVisibility();

        // Each time field follows the same order: load the minutes, attach a TimeClickListener
        // with its selector, then render. The selectors are 0/1 wrist, 2/3 chime, 4/5 connection
        // lost, 6/7 DND, 8/9 AOD and 10/11 night mode.
        wristStartMinutes = userPreferences.getMiband2WristStart();
        findViewById(R.id.textViewWristStart).setOnClickListener(
                new TimeClickListener(BandSettingsActivity.this, alarm24HourFormat, 0));
        refreshWristStartView();

        wristEndMinutes = userPreferences.getMiband2WristEnd();
        findViewById(R.id.textViewWristEnd).setOnClickListener(
                new TimeClickListener(BandSettingsActivity.this, alarm24HourFormat, 1));
        refreshWristEndView();

        wristSpeedMode = userPreferences.getBandWristSwitchInfoSpeed();
        String[] wristSpeedOptions = new String[]{getString(R.string.settings_band_wrist_speed_normal), getString(R.string.settings_band_wrist_speed_sensitive)};
        // The same TextView is both the spinner anchor and its value display, so
        // refreshWristSpeedView overwrites its text right after setup.
        DialogUtils.setupSpinner(this, findViewById(R.id.textViewWristSpeed), new SpinnerClickListener(this, 3), wristSpeedOptions, 0, findViewById(R.id.textViewWristSpeed), new BandSettingsChoiceCallback(this, 2));
        refreshWristSpeedView();

        // The chime values are loaded and rendered even though the chime and sound rows are hidden
        // just below. saveSettings still writes them back, so stored chime settings survive a
        // save.
        DialogUtils.bindSwitch(findViewById(R.id.relativeChime), findViewById(R.id.switchChime), userPreferences.isMiBandChime());
        chimeStartMinutes = userPreferences.getMibandChimeStart();
        findViewById(R.id.textViewChimeStart).setOnClickListener(
                new TimeClickListener(BandSettingsActivity.this, alarm24HourFormat, 2));
        refreshChimeStartView();
        chimeEndMinutes = userPreferences.getMibandChimeEnd();
        findViewById(R.id.textViewChimeEnd).setOnClickListener(
                new TimeClickListener(BandSettingsActivity.this, alarm24HourFormat, 3));
        refreshChimeEndView();

        DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeChime));
        DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeSound));

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeWristSwitchInfo), findViewById(R.id.switchWristSwitchInfo), userPreferences.isMiBand2WristSwitchInfo(), new SwitchCheckedListener(this, 4), null);

        DialogUtils.bindSwitch(findViewById(R.id.relativeDateTimeFormat),
                findViewById(R.id.switchDateTimeFormat),
                userPreferences.isMiBand2DateTimeFormat());
        DialogUtils.bindSwitch(findViewById(R.id.relativeGoalNotifications),
                findViewById(R.id.switchGoalNotifications),
                userPreferences.isMiBand2GoalNotifications());

        // The switch shows the opposite of the connected notification's disabled flag, which
        // saveSettings sets back from it. The settings button's visibility is computed right after
        // binding.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeNotificationConnected),
                findViewById(R.id.switchNotificationConnected), !userPreferences.getMibandConnected(getApplicationContext()).isDisabled(), new SwitchCheckedListener(this, 5), null);
        updateConnectedSettingsButton();
        findViewById(R.id.buttonMiBandConnectedSettings).setOnClickListener(new BandSettingsHolder(this, 10));

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeNotificationConnectionLost),
                findViewById(R.id.switchNotificationLost), userPreferences.isMiBand2NotificationLost(), new SwitchCheckedListener(this, 6), null);
        // Decides the lost-connection time row and vibration button from the switch just bound.
        updateConnectionLostVisibility();
        findViewById(R.id.buttonMiBandDisconnectedVibration).setOnClickListener(new BandSettingsHolder(this, 11));

        connectionLostStartMinutes = userPreferences.getMiband2NotificationLostStart();
        findViewById(R.id.textViewNotificationConnectionLostStart)
                .setOnClickListener(
                        new TimeClickListener(BandSettingsActivity.this, alarm24HourFormat, 4));
        refreshConnectionLostStartView();

        connectionLostEndMinutes = userPreferences.getMiband2NotificationLostEnd();
        findViewById(R.id.textViewNotificationConnectionLostEnd)
                .setOnClickListener(
                        new TimeClickListener(BandSettingsActivity.this, alarm24HourFormat, 5));
        refreshConnectionLostEndView();

        DialogUtils.setupSpinner(this, findViewById(R.id.relativeTimeFormat), new SpinnerClickListener(this, 4), getResources().getStringArray(R.array.timeformat_array), 0, findViewById(R.id.textViewTimeFormatValue), new BandSettingsChoiceCallback(this, 3));

        // The first entry is the localized default label and the rest are literal date patterns.
        // The same array goes to the index provider, the spinner and the callback handler, so
        // their indexes line up.
        String[] dateFormatOptions = new String[]{getString(R.string.caller_name_field_default), "dd/MM/yyyy", "dd-MM-yyyy", "dd.MM.yyyy", "dd. MM. yyyy", "MM/dd/yyyy", "yyyy/MM/dd", "yyyy. MM. dd."};
        DialogUtils.setupSpinner(this, findViewById(R.id.relativeDateFormat), new SelectionIndexProvider(this, dateFormatOptions, 0), dateFormatOptions, 0, findViewById(R.id.textViewDateFormatValue), new SwitchCallbackHandler(3, this, dateFormatOptions));

        DialogUtils.setupSpinner(this, findViewById(R.id.relativeDistanceUnit), new SpinnerClickListener(this, 5), getResources().getStringArray(R.array.distanceunit_array), 0, findViewById(R.id.textViewDistanceUnitValue), new BandSettingsChoiceCallback(this, 4));

        DialogUtils.bindSwitch(findViewById(R.id.relativeWeatherShortcut), findViewById(R.id.switchWeatherShortcut), userPreferences.isAmazfitMenuWeatherShortcut());
        DialogUtils.bindSwitch(findViewById(R.id.relativeAlipayShortcut), findViewById(R.id.switchAlipayShortcut), userPreferences.isAmazfitMenuAlipayShortcut());
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeMusicShortcut), findViewById(R.id.switchMusicShortcut), userPreferences.isAmazfitMenuMusicShortcut(), new SwitchCheckedListener(this, 7), null);

        dndMode = userPreferences.getMiBandMenuDND();

        // The literal "Not set" is only a fallback: the first entry of zenmode_array replaces it,
        // and any exception while reading that array is swallowed, leaving the literal. DND offers
        // four entries, AOD adds a fifth for always, and night mode puts the after-sunset label at
        // index 2.
        String[] zenOptions = new String[]{"Not set", getString(R.string.disabled), getString(R.string.turn_on_automatically_sleeping), getString(R.string.main_delete_custom_interval)};
        try {
            zenOptions[0] = getResources().getStringArray(R.array.zenmode_array)[0];
        } catch (Exception ex) {
        }
        DialogUtils.setupSpinner(this, findViewById(R.id.relativeDND), new SpinnerClickListener(this, 6), zenOptions, 0, findViewById(R.id.textViewDNDValue), new BandSettingsChoiceCallback(this, 5));

        // Index 3 of zenOptions is the custom interval label, so dndMode 3 is the only value that
        // shows the start and end time row. For example, a stored 2 leaves the row hidden.
        if (dndMode == 3) {
            findViewById(R.id.relativeDNDTime).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relativeDNDTime).setVisibility(View.GONE);
        }

        dndStartMinutes = userPreferences.getMiBandMenuDNDStart();
        findViewById(R.id.textViewDNDStart).setOnClickListener(
                new TimeClickListener(BandSettingsActivity.this, alarm24HourFormat, 6));
        refreshDndStartView();

        dndEndMinutes = userPreferences.getMiBandMenuDNDEnd();
        findViewById(R.id.textViewDNDEnd).setOnClickListener(
                new TimeClickListener(BandSettingsActivity.this, alarm24HourFormat, 7));
        refreshDndEndView();

        aodMode = userPreferences.getBandMenuAOD();

        zenOptions = new String[]{"Not set", getString(R.string.disabled), getString(R.string.turn_on_automatically_sleeping), getString(R.string.main_delete_custom_interval), getString(R.string.always)};
        try {
            zenOptions[0] = getResources().getStringArray(R.array.zenmode_array)[0];
        } catch (Exception ex) {
        }
        DialogUtils.setupSpinner(this, findViewById(R.id.relativeAOD), new SpinnerClickListener(this, 7), zenOptions, 0, findViewById(R.id.textViewAODValue), new BandSettingsChoiceCallback(this, 6));

        // Same rule as DND: only aodMode 3 shows the AOD time row. The extra fifth option does not
        // show it.
        if (aodMode == 3) {
            findViewById(R.id.relativeAODTime).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relativeAODTime).setVisibility(View.GONE);
        }

        aodStartMinutes = userPreferences.getBandMenuAODStart();
        findViewById(R.id.textViewAODStart).setOnClickListener(
                new TimeClickListener(BandSettingsActivity.this, alarm24HourFormat, 8));
        refreshAodStartView();

        aodEndMinutes = userPreferences.getBandMenuAODEnd();
        findViewById(R.id.textViewAODEnd).setOnClickListener(
                new TimeClickListener(BandSettingsActivity.this, alarm24HourFormat, 9));
        refreshAodEndView();

        nightModeOption = userPreferences.getMiBandMenuNightMode();
        zenOptions = new String[]{"Not set", getString(R.string.disabled), getString(R.string.turn_on_after_sunset), getString(R.string.main_delete_custom_interval)};
        try {
            zenOptions[0] = getResources().getStringArray(R.array.zenmode_array)[0];
        } catch (Exception ex) {
        }
        DialogUtils.setupSpinner(this, findViewById(R.id.relativeNightMode), new SpinnerClickListener(this, 8), zenOptions, 0, findViewById(R.id.textViewNightModeValue), new BandSettingsChoiceCallback(this, 7));

        // Only nightModeOption 3, the custom interval, shows the night mode time row.
        if (nightModeOption == 3) {
            findViewById(R.id.relativeNightModeTime).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relativeNightModeTime).setVisibility(View.GONE);
        }

        nightModeStartMinutes = userPreferences.getMiBandMenuNightModeStart();
        findViewById(R.id.textViewNightModeStart).setOnClickListener(
                new TimeClickListener(BandSettingsActivity.this, alarm24HourFormat, 10));
        refreshNightModeStartView();

        nightModeEndMinutes = userPreferences.getMiBandMenuNightModeEnd();
        findViewById(R.id.textViewNightModeEnd).setOnClickListener(
                new TimeClickListener(BandSettingsActivity.this, alarm24HourFormat, 11));
        refreshNightModeEndView();

        View asset = findViewById(R.id.relativeCameraButton);
        asset.setOnClickListener(new BandSettingsHolder(this, 14));


        // Hiding is applied in sequence, so later calls win. DND, unlock and night mode are hidden
        // here for every device and then shown again by the device checks below.
        if (!userPreferences.isBandInfoSet()) {
            stub = Constants.defaultString;
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativePasswordLock));
        }
        DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeDND));
        DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeUnlock));
        DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeNightMode));

        stub = Constants.defaultString;

        // For isZdOrLdDevice, unlock and night mode are shown, but setup complete hides unlock
        // again together with the wrist switch info row.
        if (userPreferences.isZdOrLdDevice()) {

            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeDateTimeFormat));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeNotificationConnectionLost));
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeUnlock));
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeNightMode));
            if(userPreferences.isSetupComplete()) {
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeUnlock));
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeWristSwitchInfo));

            }


        }

        // DND is re-shown for isBand2 or isZdOrLdDevice; every other device keeps it hidden from
        // the step above.
        if (userPreferences.isBand2() || userPreferences.isZdOrLdDevice()) {
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeDND));
        }

        // This check calls isZdOrKdDevice, a different method from the isZdOrLdDevice used
        // elsewhere in this class.
        if (!userPreferences.isZdOrKdDevice()) DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeAmazfitLanguage));


        if (userPreferences.isSetupComplete()) {
            findViewById(R.id.textViewMenuLastHint).setVisibility(View.GONE);

            if (!userPreferences.isSetupComplete()) {
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeSilentMode));
            }
        }

        // The camera row stays for model five, group B or setup-complete devices.
        if (!userPreferences.isBandModelFive() && !userPreferences.isBandSourceGroupB() && !userPreferences.isSetupComplete()) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeCameraButton));
        }

        // The date format row is kept only for devices that pass isMiBand6 and fail isBand2.
        if (!userPreferences.isMiBand6() || userPreferences.isBand2()) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeDateFormat));
        }

        // World clocks get a listener only with setup complete; otherwise the row is hidden. The
        // wear location row is hidden in the setup-complete case.
        if(userPreferences.isSetupComplete()){
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeWear));


            View worldClocksSetup = findViewById(R.id.relativeZeppOsWorldClocks);
            worldClocksSetup.setOnClickListener(new BandSettingsHolder(this, 15));
        }else {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeZeppOsWorldClocks));
        }

        // AOD stays only when setup is complete and the device is not in the 7 series.
        if (!userPreferences.isSetupComplete() || userPreferences.isMiBand7Series()) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeAOD));
        }

        // Every view under rootView whose tag contains "proBand" is hidden, whatever was decided
        // for it above.
        for (View view : (ArrayList<View>) CommonHelper.findViewsByTagContaining((ViewGroup) findViewById(R.id.rootView), "proBand")) {
            view.setVisibility(View.GONE);
        }

        // When the license status equals lockedCode(51), every view tagged "addon23Band" is
        // hidden.
        if (new LicenseChecker().getStatus(this) ==
                LicenseChecker.lockedCode(51)) {
            ViewUtils2.setViewsVisibility(View.GONE, CommonHelper.
                    findViewsByTag((ViewGroup) findViewById(R.id.rootView), "addon23Band"));
        }

        if (getIntent() != null) {
            // A FeatureRowHolder passed in the intent is handled at once, with a null second
            // argument, before the first frame is shown.
            FeatureRowHolder target = getIntent()
                    .getParcelableExtra("99fdc503-93dd-480e-9b3a-cde48108e6bc");
            if (target != null) {
                target.handle(this, null);
            }

            // Option 2 opens the call reject message row and option 3 the ringtone row, each
            // through a DelayedRunnable posted on that row's view 300 ms later. This means it runs
            // after onCreate has returned. Any other value, including the default 0, does nothing.
            int option = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0);
            if (option == 2) {
                findViewById(R.id.relativeCallRejectMessage).postDelayed
                        (new DelayedRunnable(this, 0), 300);

            } else if (option == 3) {
                findViewById(R.id.relativeFindMyPhoneRingtone).postDelayed
                        (new DelayedRunnable(this, 1), 300);
            }
        }

        // The firmware warning appears only while the band is connected and the stored flag is
        // absent. Both buttons go to ConfirmDialogListener, with selector 1 for yes and 0 for
        // cancel.
        if (connected && !PreferenceStore.hasFlag
                (getApplicationContext(), "87d8c202-9d06-4752-977b-1d2dfdd81c14")) {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.notice_alert_title))
                    .setMessage(getString(R.string.firmware_update_official_app_warning))
                    .setPositiveButton(getString(android.R.string.yes), new ConfirmDialogListener(this, 1))
                    .setNegativeButton(getString(android.R.string.cancel), new ConfirmDialogListener(this, 0))
                    .show();
        }

        FirmwareLimitUtils.showLimitationWarning(this, getString(R.string.fw_limitation_warning));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow saves without asking. saveSettings also finishes the activity, so returning
        // true ends handling here.
        if (item.getItemId() == android.R.id.home) {
            saveSettings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void handleBackPressed() {
        // Without the confirmation preference set, back opens a dialog whose yes and no buttons
        // use ConfirmDialogListener selectors 3 and 2; the activity stays open until one of them
        // acts.
        if (UserPreferences.getInstance(getApplicationContext()).isDisableSaveConfirmation()) {
            saveSettings();
            finish();
        } else {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.alert_save_settings))
                    .setPositiveButton(getString(android.R.string.yes), new ConfirmDialogListener(this, 3))
                    .setNegativeButton(getString(android.R.string.no), new ConfirmDialogListener(this, 2))
                    .show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        IntentFilter bandFilter = new IntentFilter();
        bandFilter.addAction("f35750d9-99fa-4dc5-8298-15784aebb6b4");
        bandFilter.addAction("712a6a23-f69c-4cf5-8a86-a468d9f4e428");
        // The receiver is registered before the internal action below is sent, so it is already in
        // place when that action goes out. The registration requires the broadcast permission from
        // AppConstants and uses the exported flag.
        ContextCompat.registerReceiver(this, this.bandReceiver, bandFilter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);

        CommonHelper.sendInternalAction(this, "46166f65-e183-4aae-9228-95d93da98722");
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering throws if the receiver is not registered; the exception is swallowed so
        // pausing never fails.
        try {
            unregisterReceiver(bandReceiver);
        } catch (Exception ex) {
        }
    }

    public final void saveSettings() {
        // Switch values are read straight from the views, while the other settings come from the
        // public fields edited during the session.
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        CompoundButton switchDisplaySteps = findViewById(R.id.switchDisplaySteps);
        CompoundButton switchDisplayDistance = findViewById(R.id.switchDisplayDistance);
        CompoundButton switchDisplayCalories = findViewById(R.id.switchDisplayCalories);
        CompoundButton switchDisplayHeartRate = findViewById(R.id.switchDisplayHeartRate);
        CompoundButton switchDisplayBattery = findViewById(R.id.switchDisplayBattery);
        CompoundButton switchUnlock = findViewById(R.id.switchUnlock);
        CompoundButton switchPasswordLock = findViewById(R.id.switchPasswordLock);
        CompoundButton switchWrist = findViewById(R.id.switchWrist);
        CompoundButton switchChime = findViewById(R.id.switchChime);
        CompoundButton switchWristSwitchInfo = findViewById(R.id.switchWristSwitchInfo);
        CompoundButton switchDateTimeFormat = findViewById(R.id.switchDateTimeFormat);
        CompoundButton switchGoalNotifications = findViewById(R.id.switchGoalNotifications);
        CompoundButton switchNotificationLost = findViewById(R.id.switchNotificationLost);
        CompoundButton switchNotificationConnected = findViewById(R.id.switchNotificationConnected);

        CompoundButton switchWeatherShortcut = findViewById(R.id.switchWeatherShortcut);
        CompoundButton switchAlipayShortcut = findViewById(R.id.switchAlipayShortcut);
        CompoundButton switchMusicShortcut = findViewById(R.id.switchMusicShortcut);

        CompoundButton switchSilentEnabled = findViewById(R.id.switchSilentEnabled);

        // Each switch is null-checked because its row may be in a detached menu container. A
        // missing switch leaves its stored preference unchanged.
        if (switchDisplaySteps != null) {
            userPreferences.setMiBand2DisplaySteps(switchDisplaySteps.isChecked());
        }
        if (switchDisplayDistance != null) {
            userPreferences.setMiBand2DisplayDistance(switchDisplayDistance.isChecked());
        }
        if (switchDisplayCalories != null) {
            userPreferences.setMiBand2DisplayCalories(switchDisplayCalories.isChecked());
        }
        if (switchDisplayHeartRate != null) {
            userPreferences.setMiBand2DisplayHeartRate(switchDisplayHeartRate.isChecked());
        }
        if (switchDisplayBattery != null) {
            userPreferences.setMiBand2DisplayBattery(switchDisplayBattery.isChecked());
        }
        if (switchUnlock != null) {
            userPreferences.setMiBandMenuUnlock(switchUnlock.isChecked());
        }
        if (switchPasswordLock != null) {
            userPreferences.setMiBandPasswordLock(switchPasswordLock.isChecked());
        }
        if (switchWrist != null) {
            userPreferences.setMiBand2Wrist(switchWrist.isChecked());
        }
        // Field-backed values are written unconditionally, even when their rows were hidden, so
        // values shown in hidden rows round-trip from preferences unchanged.
        userPreferences.setMiband2WristStart(wristStartMinutes);
        userPreferences.setMiband2WristEnd(wristEndMinutes);
        userPreferences.setBandWristSwitchInfoSpeed(wristSpeedMode);
        if (switchChime != null) {
            userPreferences.setMiBandChime(switchChime.isChecked());
        }
        userPreferences.setMibandChimeStart(chimeStartMinutes);
        userPreferences.setMibandChimeEnd(chimeEndMinutes);
        if (switchWristSwitchInfo != null) {
            userPreferences.setMiBand2WristSwitchInfo(switchWristSwitchInfo.isChecked());
        }
        if (switchDateTimeFormat != null) {
            userPreferences.setMiBand2DateTimeFormat(switchDateTimeFormat.isChecked());
        }
        if (switchGoalNotifications != null) {
            userPreferences.setMiBand2GoalNotifications(switchGoalNotifications.isChecked());
        }
        if (switchNotificationLost != null) {
            userPreferences.setMiBand2NotificationLost(switchNotificationLost.isChecked());
        }
        userPreferences.setMiband2NotificationLostStart(connectionLostStartMinutes);
        userPreferences.setMiband2NotificationLostEnd(connectionLostEndMinutes);

        if (switchWeatherShortcut != null) {
            userPreferences.setAmazfitMenuWeatherShortcut(switchWeatherShortcut.isChecked());
        }
        if (switchAlipayShortcut != null) {
            userPreferences.setAmazfitMenuAlipayShortcut(switchAlipayShortcut.isChecked());
        }
        if (switchMusicShortcut != null) {
            userPreferences.setAmazfitMenuMusicShortcut(switchMusicShortcut.isChecked());
        }


        // The connected notification is stored as a disabled flag, so a checked switch writes
        // false.
        if (switchNotificationConnected.isChecked()) {
            userPreferences.getMibandConnected(getApplicationContext()).setDisabled(false);
        } else {
            userPreferences.getMibandConnected(getApplicationContext()).setDisabled(true);
        }

        userPreferences.setWearLocation(wearLocation);
        userPreferences.setMiBandMenuDND(dndMode);
        userPreferences.setMiBandMenuDNDStart(dndStartMinutes);
        userPreferences.setMiBandMenuDNDEnd(dndEndMinutes);
        userPreferences.setBandMenuAOD(aodMode);
        userPreferences.setBandMenuAODStart(aodStartMinutes);
        userPreferences.setBandMenuAODEnd(aodEndMinutes);
        userPreferences.setMiBandMenuNightMode(nightModeOption);
        userPreferences.setMiBandMenuNightModeStart(nightModeStartMinutes);
        userPreferences.setMiBandMenuNightModeEnd(nightModeEndMinutes);

        // Menu orders and silent settings are written only for isZdOrLdDevice, and the shortcut
        // order additionally needs group B or model five. Other devices never store these fields
        // from this screen.
        if (userPreferences.isZdOrLdDevice()) {
            userPreferences.setBandMenuDisplayOrder(mainMenuItems);

            if (userPreferences.isBandSourceGroupB() || userPreferences.isBandModelFive()) {
                userPreferences.setBandMenuShortcutOrder(shortcutMenuItems);
            }

            if (switchSilentEnabled != null) {
                // Stored negated, matching how onCreate bound the switch. For example, an
                // unchecked switch writes silent-disable as true.
                userPreferences.setMiBandMenuSilentDisable(!switchSilentEnabled.isChecked());
            }

            userPreferences.setMiBandMenuSilentOnMode(silentModeOn);
            userPreferences.setMiBandMenuSilentOffMode(silentModeOff);
        }

        // Preferences are saved before the broadcast, so whatever receives the intent can read the
        // new values, and only then does the activity finish.
        userPreferences.savePreferences(getApplicationContext());

        Intent intent = new Intent("1abd2224-65f9-4c5d-a6df-d72acc4b493c");
        intent.putExtra("needSaveProfile", needSaveProfile);
        CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
        finish();
    }

    public final void refreshWristStartView() {
        // A new GregorianCalendar starts at the current date and time, and only hour and minute
        // are replaced, so the rest comes from now. For example, 1305 minutes sets hour 21 and
        // minute 45. Calendar is lenient by default, so a value of 1440 or more rolls over into
        // the next day instead of failing.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, wristStartMinutes / 60);
        calendar.set(Calendar.MINUTE, wristStartMinutes % 60);
        ((TextView) findViewById(R.id.textViewWristStart))
                .setText(CommonHelper.formatTime(calendar.getTimeInMillis(), 3, this));
    }

    public final void refreshWristEndView() {
        // Same conversion as the wrist start view, applied to wristEndMinutes.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, wristEndMinutes / 60);
        calendar.set(Calendar.MINUTE, wristEndMinutes % 60);
        ((TextView) findViewById(R.id.textViewWristEnd))
                .setText(CommonHelper.formatTime(calendar.getTimeInMillis(), 3, this));
    }

    public final void updateWristVisibility() {
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        CompoundButton switchWrist = findViewById(R.id.switchWrist);
        // The wrist switch info row is shown only when the wrist switch is checked and the device
        // fails isZdOrLdDevice; otherwise it is hidden.
        if (switchWrist.isChecked()) {
            if (!userPreferences.isZdOrLdDevice())
                DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeWristSwitchInfo));
            else
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeWristSwitchInfo));
        } else {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeWristSwitchInfo));
        }

        // Only isZdOrLdDevice devices have the time row and speed view follow the switch. For
        // other devices those two views keep whatever visibility they already had.
        if (userPreferences.isZdOrLdDevice()) {
            if (switchWrist.isChecked()) {
                findViewById(R.id.relativeWristTime).setVisibility(View.VISIBLE);
                findViewById(R.id.textViewWristSpeed).setVisibility(userPreferences.isZdOrLdDevice() ?
                        View.VISIBLE : View.GONE);
            } else {
                findViewById(R.id.relativeWristTime).setVisibility(View.GONE);
                findViewById(R.id.textViewWristSpeed).setVisibility(View.GONE);
            }
        }
    }

    public final void refreshWristSpeedView() {
        TextView wristSpeedView = findViewById(R.id.textViewWristSpeed);
        // Only 1 selects the sensitive label; 0 and any other stored value show normal.
        if (wristSpeedMode == 1) {
            wristSpeedView.setText(getString(R.string.settings_band_wrist_speed_sensitive));
        } else {
            wristSpeedView.setText(getString(R.string.settings_band_wrist_speed_normal));
        }
    }

    public final void refreshChimeStartView() {
        // Hour and minute come from chimeStartMinutes, as in the wrist views.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, chimeStartMinutes / 60);
        calendar.set(Calendar.MINUTE, chimeStartMinutes % 60);
        ((TextView) findViewById(R.id.textViewChimeStart))
                .setText(CommonHelper.formatTime(calendar.getTimeInMillis(), 3, this));

    }

    public final void refreshChimeEndView() {
        // Same minute-of-day conversion as the other time views, for the chime end.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, chimeEndMinutes / 60);
        calendar.set(Calendar.MINUTE, chimeEndMinutes % 60);
        ((TextView) findViewById(R.id.textViewChimeEnd))
                .setText(CommonHelper.formatTime(calendar.getTimeInMillis(), 3, this));
    }

    public final void refreshDndStartView() {
        // Same minute-of-day conversion, for the DND start.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, dndStartMinutes / 60);
        calendar.set(Calendar.MINUTE, dndStartMinutes % 60);
        ((TextView) findViewById(R.id.textViewDNDStart))
                .setText(CommonHelper.formatTime(calendar.getTimeInMillis(), 3, this));
    }

    public final void refreshDndEndView() {
        // Same minute-of-day conversion, for the DND end.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, dndEndMinutes / 60);
        calendar.set(Calendar.MINUTE, dndEndMinutes % 60);
        ((TextView) findViewById(R.id.textViewDNDEnd))
                .setText(CommonHelper.formatTime(calendar.getTimeInMillis(), 3, this));
    }

    public final void updateConnectionLostVisibility() {
        // Both views are hidden first, so the early return below leaves them hidden for every
        // device that fails isZdOrLdDevice.
        findViewById(R.id.relativeNotificationConnectionLostTime).setVisibility(View.GONE);
        findViewById(R.id.buttonMiBandDisconnectedVibration).setVisibility(View.GONE);

        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        if (!userPreferences.isZdOrLdDevice()) return;

        CompoundButton switchNotificationLost = findViewById(R.id.switchNotificationLost);
        // With the switch on, the time row appears, and the vibration button needs some stored
        // band info as well. With it off, both are hidden.
        if (switchNotificationLost.isChecked()) {
            findViewById(R.id.relativeNotificationConnectionLostTime).setVisibility(View.VISIBLE);
            if (userPreferences.hasAnyBandInfo()) {
                findViewById(R.id.buttonMiBandDisconnectedVibration).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.buttonMiBandDisconnectedVibration).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.relativeNotificationConnectionLostTime).setVisibility(View.GONE);
            findViewById(R.id.buttonMiBandDisconnectedVibration).setVisibility(View.GONE);
        }
    }

    public final void refreshConnectionLostStartView() {
        // Same minute-of-day conversion, for the start of the lost-connection window.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, connectionLostStartMinutes / 60);
        calendar.set(Calendar.MINUTE, connectionLostStartMinutes % 60);
        ((TextView) findViewById(R.id.textViewNotificationConnectionLostStart))
                .setText(CommonHelper.formatTime(calendar.getTimeInMillis(), 3, this));
    }

    public final void refreshConnectionLostEndView() {
        // Same minute-of-day conversion, for the end of the lost-connection window.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, connectionLostEndMinutes / 60);
        calendar.set(Calendar.MINUTE, connectionLostEndMinutes % 60);
        ((TextView) findViewById(R.id.textViewNotificationConnectionLostEnd))
                .setText(CommonHelper.formatTime(calendar.getTimeInMillis(), 3, this));
    }

    /**
     * The switch shows the negation of the connected notification's disabled flag (see
     * saveSettings), so the settings button shows exactly when that notification is enabled.
     */
    public final void updateConnectedSettingsButton() {
        CompoundButton switchNotificationConnected = findViewById(R.id.switchNotificationConnected);
        // A missing switch counts as off, so the button is hidden.
        if (switchNotificationConnected != null && switchNotificationConnected.isChecked()) {
            findViewById(R.id.buttonMiBandConnectedSettings).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.buttonMiBandConnectedSettings).setVisibility(View.GONE);
        }
    }

    public final void refreshAodStartView() {
        // Same minute-of-day conversion, for the AOD start.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, aodStartMinutes / 60);
        calendar.set(Calendar.MINUTE, aodStartMinutes % 60);
        ((TextView) findViewById(R.id.textViewAODStart))
                .setText(CommonHelper.formatTime(calendar.getTimeInMillis(), 3, this));
    }

    public final void refreshAodEndView() {
        // Same minute-of-day conversion, for the AOD end.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, aodEndMinutes / 60);
        calendar.set(Calendar.MINUTE, aodEndMinutes % 60);
        ((TextView) findViewById(R.id.textViewAODEnd))
                .setText(CommonHelper.formatTime(calendar.getTimeInMillis(), 3, this));
    }

    public final void refreshNightModeStartView() {
        // Same minute-of-day conversion, for the night mode start.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, nightModeStartMinutes / 60);
        calendar.set(Calendar.MINUTE, nightModeStartMinutes % 60);
        ((TextView) findViewById(R.id.textViewNightModeStart))
                .setText(CommonHelper.formatTime(calendar.getTimeInMillis(), 3, this));
    }

    public final void refreshNightModeEndView() {
        // Same minute-of-day conversion, for the night mode end.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, nightModeEndMinutes / 60);
        calendar.set(Calendar.MINUTE, nightModeEndMinutes % 60);
        ((TextView) findViewById(R.id.textViewNightModeEnd))
                .setText(CommonHelper.formatTime(calendar.getTimeInMillis(), 3, this));
    }

    public final void refreshFindMyPhoneRingtone() {
        final UserPreferences userPreferences = UserPreferences.getInstance(this);
        TextView ringtoneView = findViewById(R.id.textViewFindMyPhoneRingtoneValue);
        // Returns quietly when the value view is missing, for example when its container was
        // detached in onCreate.
        if (ringtoneView == null) return;

        // An empty stored ringtone keeps the default label. Otherwise the stored string is parsed
        // as a URI and its title is looked up.
        String title = getString(R.string.caller_name_field_default);
        if (!TextUtils.isEmpty(userPreferences.getFindMyPhoneRingtone())) {
            try {
                Ringtone ringtone = RingtoneManager.getRingtone(this,
                        Uri.parse(userPreferences.getFindMyPhoneRingtone()));
                title = ringtone.getTitle(this);
            } catch (Exception ex) {
                userPreferences.setFindMyPhoneRingtoneS(null);
            }
        }

        ringtoneView.setText(getString(R.string.ringtone) + " - " + title);
    }

    public final void showMainMenuValue(MenuOrderSource provider) {
        // A null provider leaves both the summary and the ringtone button untouched.
        if (provider == null) return;

        TextView menuValue = findViewById(R.id.textViewMenuValue);
        if (menuValue != null) {
            menuValue.setText(provider.summaryFor(this, mainMenuItems));
        }

        // Showing the main menu summary also makes the find-my-phone ringtone button visible.
        DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.buttonFindMyPhoneRingtone));
    }

    public final void showShortcutMenuValue(MenuTextProvider provider) {
        TextView textValue = findViewById(R.id.textViewShortcutMenuValue);
        if (textValue != null) {
            // The summary is built from the shortcutMenuItems field, not from preferences, so
            // unsaved edits from the shortcut editor are shown.
            textValue.setText(provider.summaryFor(this, shortcutMenuItems));
        }
    }

    public final void showWorkoutsMenuValue(WorkoutMenuTextProvider provider) {
        TextView textValue = findViewById(R.id.textViewWorkoutsMenuValue);
        if (textValue != null) {
            // The workout summary comes from preferences, not a field: the stored order is
            // normalized and converted to an array each time.
            textValue.setText(provider.summaryFor(this, WorkoutOrderUtils.toArray(WorkoutOrderUtils.normalize(UserPreferences.getInstance(getApplicationContext()).getBandMenuWorkoutOrder()))));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MenuTextProvider provider = null;

        // Each editor result is matched by request code and only accepted with RESULT_OK. A
        // cancelled editor leaves fields and preferences untouched.
        if (requestCode == 10062 && resultCode == RESULT_OK) {
            UserPreferences userPreferences = UserPreferences.getInstance
                    (getApplicationContext());
            if (data != null) {
                // A missing "menu" extra gives null, which is replaced by the provider's default
                // order when a provider exists. The array is kept in the field until saveSettings.
                mainMenuItems = data.getIntArrayExtra("menu");
                MenuOrderSource menuTextProvider = MenuOrderSource.fromPreferences(userPreferences);
                if (menuTextProvider != null) {
                    if (mainMenuItems == null) {
                        mainMenuItems = menuTextProvider.getDefaultOrder(userPreferences);
                    }
                    showMainMenuValue(menuTextProvider);
                }
            }
        } else if (requestCode == 10110 && resultCode == RESULT_OK) {
            UserPreferences userPreferences = UserPreferences.getInstance
                    (getApplicationContext());
            if (data != null) {
                // As with the main menu, a missing shortcut array falls back to the chosen
                // provider's default order, and the field is saved only later by saveSettings.
                shortcutMenuItems = data.getIntArrayExtra("menu");

                if (userPreferences.isBandModelFive()) {
                    provider = new ShortcutMenuTextProvider();
                } else if (userPreferences.isBandSourceGroupB()) {
                    provider = new MenuOrderDefaults();
                }
                if (provider != null) {
                    if (shortcutMenuItems == null) {
                        shortcutMenuItems = provider.getDefaultOrder(userPreferences);
                    }
                    showShortcutMenuValue(provider);
                }
            }
        } else if (requestCode == 10139 && resultCode == RESULT_OK) {
            if (data != null) {
                // Nothing is read from data here; the summary is rebuilt from the stored workout
                // order.
                showWorkoutsMenuValue(new WorkoutMenuTextProvider());
            }
        } else if (requestCode == 10163 && resultCode == RESULT_OK) {
            UserPreferences userPreferences = UserPreferences.getInstance
                    (getApplicationContext());
            if (data != null) {
                int[] menuMoreItems = data.getIntArrayExtra("menu");
                // Unlike the main and shortcut orders, the more-menu order goes straight into
                // preferences here; savePreferences is not called at this point.
                UserPreferences.getInstance(getApplicationContext()).setBandMenuMoreOrder
                        (menuMoreItems);
                MenuTextProvider menuTextProvider = MenuOrderSource.fromPreferences(userPreferences);
                if (menuTextProvider != null) {
                    TextView menuValue = findViewById(R.id.textViewMenuMoreValue);
                    if (menuValue != null) {
                        menuValue.setText(menuTextProvider.summaryFor
                                (this, UserPreferences.getInstance
                                        (getApplicationContext()).getBandMenuMoreOrder()));
                    }
                }
            }
        } else if (requestCode == 10084 && resultCode == RESULT_OK) {
            UserPreferences userPreferences = UserPreferences.getInstance
                    (getApplicationContext());
            // After the disconnect vibration editor, preferences are saved at once and the save
            // action is broadcast with disconnectVibrationOnly set, without finishing this screen.
            userPreferences.savePreferences(getApplicationContext());

            Intent broadcastReceiverIntent = new Intent("1abd2224-65f9-4c5d-a6df-d72acc4b493c");
            broadcastReceiverIntent.putExtra("disconnectVibrationOnly", true);
            CommonHelper.sendInternalBroadcast(getApplicationContext(), broadcastReceiverIntent);
        } else if (requestCode == 10170 && resultCode == RESULT_OK) {
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            // The reject message list is stored and saved at once, not deferred to saveSettings.
            userPreferences.setNativeCallRejectMessages
                    (data.getParcelableArrayListExtra("dataList"));
            userPreferences.savePreferences(getApplicationContext());
        } else if (resultCode == RESULT_OK && requestCode == 10039) {
            if (data != null) {
                // The picker's URI extra is preferred. A file-scheme URI only shows a notice with
                // a DispatchRunnable9 that holds the URI, and returns without storing it.
                Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (ringtone != null) {
                    if (ContentResolver.SCHEME_FILE.equals(ringtone.getScheme())) {
                        DialogUtils.showNotice(this, getString(R.string.notice_alert_title),
                                getString(R.string.file_select_filepicker_notice),
                                new DispatchRunnable9(14, this, ringtone));
                        return;
                    }
                } else {
                    // Without the picker extra, the intent's data URI is used. If both are absent,
                    // the failure toast shows and nothing is stored.
                    ringtone = data.getData();
                    if (ringtone == null) {
                        Toast.makeText(this, getString(R.string.failed), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                UserPreferences userPreferences = UserPreferences.getInstance(this);
                try {
                    // The URI is stored as its string form. Any exception clears the stored value
                    // instead, and then the preferences are saved and the label refreshed.
                    userPreferences.setFindMyPhoneRingtoneS(ringtone.toString());
                } catch (Exception ex) {
                    userPreferences.setFindMyPhoneRingtoneS(null);
                }
                userPreferences.savePreferences(this);
                refreshFindMyPhoneRingtone();
            }
        }
    }

    public final byte[] getMenuCommandBytes(byte[] defaultCommand) {
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // Group B is tested before model five, so preferences matching both get the first array.
        // Each call builds a new array, and any other device gets the caller's array back
        // unchanged.
        if (userPreferences.isBandSourceGroupB()) {
            return new byte[]{11, 0, 6, 0, 1, 1, 0, 1, 8, 0, 1, 9, 0, 1, 12, 0, 1, 21, 0, 1, 60, 0, 1, 14, 0, 1, 16, 0, 1, 23, 0, 1, 10, 0, 1};
        }

        if (userPreferences.isBandModelFive()) {
            return new byte[]{11, 0, 6, 0, 1, 1, 0, 1, 8, 0, 1, 9, 0, 1, 12, 0, 1, 21, 0, 1, 60, 0, 1, 14, 0, 1, 23, 0, 1, 16, 0, 1, 10, 0, 1};
        }

        return defaultCommand;
    }

    @Override
    public final Activity getActivity() {
        // This activity serves as both the Activity and the Context for ActivityHost callers.
        return this;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final Fragment getHostFragment() {
        // An activity host has no fragment, so callers of ActivityHost always get null here.
        return null;
    }
}
