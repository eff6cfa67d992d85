/*
 * Edits the incoming-call alert settings kept in the shared UserPreferences singleton. onCreate
 * loads an IncomingCallSettings object, creating and registering one when none is stored. It then
 * pushes that object's values into switches, number pickers, time fields and a do-not-disturb
 * choice, and keeps the picker numbers in fields because they have no widget to read back.
 * saveSettings copies every widget state and those fields back into the same object, persists the
 * preferences and sends an internal broadcast. updateNativeCallsMode hides or restores whole
 * sections of the scroll view from the watch's native calls mode and nativeCallsLevel.
 */
package com.mc.miband1.ui.incomingCallSettings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.ui.customVibration.CustomVibrationBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.BaseActivity2;
import unnamed.Analytics;
import unnamed.ActivityResultHandler;
import unnamed.ButtonClickListener;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.FeatureRowHolder;
import unnamed.FirmwareLimitUtils;
import unnamed.IncomingCallDialogListener;
import unnamed.DialogKeyListener;
import unnamed.DelayCallback;
import unnamed.ImportFromWidgetCallback;
import unnamed.MiFitConnectionHelper;
import unnamed.SettingsCheckListener2;
import unnamed.TaskRunnable6;
import unnamed.UiUtils;
import unnamed.ZenModeValueSetter;
import unnamed.SettingsValueProvider;
import unnamed.SecondsValueListener;
import unnamed.IncomingCallClickListener;
import unnamed.DisplayCallCheckListener;
import unnamed.IncomingCallTimePickerListener;

/**
 * Settings screen for incoming calls; its state lives partly in widgets and partly in the int
 * fields below, and saveSettings is the one place where both are combined.
 */
public class AppIncomingCallSettingsV2Activity extends BaseActivity2 {

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Do-not-disturb choice read from callSettings.getZenMode in onCreate; it is forced to 2 when
     * the switch is on and the stored value is 0, and saveSettings writes it back through
     * setZenMode.
     */
    public int zenModeValue;

    /**
     * Seconds after which vibration stops; loaded from getStopVibrationSeconds and passed to
     * setStopVibrationSeconds both in saveSettings and in the test call built in
     * onOptionsItemSelected.
     */
    public int stopVibrationValue;
    /**
     * Initial delay value loaded from getInitialDelay; it is written to the saved settings and is
     * also the delay the test call ends up with.
     */
    public int initialDelayValue;
    /**
     * Seconds for the spam-call filter wait, paired with the switchWaitSpamCallFilter state when
     * saving.
     */
    public int waitSpamCallFilterValue;

    /**
     * Settings object being edited; saveSettings only calls setters on it and then
     * savePreferences, with no further set call, so it must be the instance the preferences hold.
     */
    public IncomingCallSettings callSettings;

    /**
     * Set to white in onCreate; used as the colour of both saved and test settings and as the base
     * for the darker icon background colour.
     */
    public int backgroundColor;

    /**
     * Built by CommonHelper.getTimeFormat in onCreate and used to render the stored start and end
     * times into the two time fields.
     */
    public SimpleDateFormat timeFormat;

    /**
     * Set to true again just before the save prompt is shown in handleBackPressed.
     */
    public boolean saveDialogShown = true;
    public boolean hasPendingChanges;

    /**
     * Progress dialog shown while the setup broadcast in onCreate runs; kept here so onDestroy can
     * dismiss it if it is still on screen when the activity goes away.
     */
    public ProgressDialog loadingDialog;

    /**
     * Starts at 0; updateNativeCallsMode applies its extra restrictions (hidden warning, changed
     * subtitle, dimmed and disabled VoIP row) only when this is 1 or more.
     */
    public int nativeCallsLevel;

    /**
     * With save confirmation disabled, saves and finishes at once; otherwise shows a yes/no dialog
     * whose two buttons and key listener are each built with this activity and a distinct integer
     * code.
     */
    @Override
    public final void handleBackPressed() {
        if (UserPreferences.getInstance(getApplicationContext()).isDisableSaveConfirmation()) {
            saveSettings();
            this.finish();
        } else {
            saveDialogShown = true;
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.alert_save_settings))
                    .setPositiveButton(getString(android.R.string.yes), new IncomingCallDialogListener(this, 1))
                    .setOnKeyListener(new DialogKeyListener(this, 2))
                    .setNegativeButton(getString(android.R.string.no), new IncomingCallDialogListener(this, 0))
                    .show();
        }
    }

    /**
     * Reads every switch and checkbox, copies them and the picker fields into callSettings,
     * persists, reports RESULT_OK and finishes. An exception anywhere in the try block skips
     * persisting, the result and finish, but the broadcast after it still runs.
     */
    public final void saveSettings() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        try {
            boolean switchRemindAlways = ((CompoundButton) findViewById(R.id.switchRemindAlways)).isChecked();
            boolean switchDisabled = ((CompoundButton) findViewById(R.id.switchDisabled)).isChecked();
            boolean switchIgnoreSilenceMode = ((CompoundButton) findViewById(R.id.switchIgnoreSilenceMode)).isChecked();
            boolean switchIgnoreVibrateMode = ((CompoundButton) findViewById(R.id.switchIgnoreVibrateMode)).isChecked();
            boolean switchIgnoreRingMode = ((CompoundButton) findViewById(R.id.switchIgnoreRingMode)).isChecked();
            boolean switchIgnoreSleepingTime = ((CompoundButton) findViewById(R.id.switchIgnoreSleepingTime)).isChecked();
            boolean switchIgnoreSilenceModeNotify = ((CompoundButton) findViewById(R.id.switchIgnoreSilenceModeNotify)).isChecked();
            boolean switchIgnoreUnknownNumbers = ((CompoundButton) findViewById(R.id.switchIgnoreUnknownNumbers)).isChecked();
            boolean switchDisplayUnknownNumbers = ((CompoundButton) findViewById(R.id.switchDisplayUnknownNumbers)).isChecked();
            boolean switchZenMode = ((CompoundButton) findViewById(R.id.switchZenMode)).isChecked();
            boolean switchWaitSpamCallFilter = ((CompoundButton) findViewById(R.id.switchWaitSpamCallFilter)).isChecked();
            boolean switchVoipCalls = ((CompoundButton) findViewById(R.id.switchVoipCalls)).isChecked();
            boolean switchMultipleSim = ((CompoundButton) findViewById(R.id.switchMultipleSim)).isChecked();
            boolean checkBoxSimIndex = ((CompoundButton) findViewById(R.id.checkBoxSimIndex)).isChecked();
            boolean checkBoxSimIgnoreSim0 = ((CompoundButton) findViewById(R.id.checkBoxSimIgnoreSim0)).isChecked();
            boolean checkBoxSimIgnoreSim1 = ((CompoundButton) findViewById(R.id.checkBoxSimIgnoreSim1)).isChecked();
            // These three switches are kept as views rather than read at once; their states are
            // taken where the matching setters are called.
            CompoundButton switchDisplayCallNumber = (CompoundButton) findViewById(R.id.switchDisplayCallNumber);
            CompoundButton switchDisplayCallText = (CompoundButton) findViewById(R.id.switchDisplayCallText);
            CompoundButton switchStopVibration = (CompoundButton) findViewById(R.id.switchStopVibration);

            callSettings.setRemindAlways(switchRemindAlways);
            // Remind repeat, flash number and vibration mode are fixed values here and do not come
            // from any widget on this screen.
            callSettings.setRemindRepeat(0, true);
            callSettings.setColor(backgroundColor);
            callSettings.setDisabled(switchDisabled);
            callSettings.setFlashNumber(1);
            callSettings.setVibrationMode(3);
            callSettings.setIgnoreRingMode(switchIgnoreRingMode);
            callSettings.setIgnoreVibrateMode(switchIgnoreVibrateMode);
            callSettings.setIgnoreSilenceMode(switchIgnoreSilenceMode);
            callSettings.setIgnoreSleepingTime(switchIgnoreSleepingTime);
            callSettings.setIgnoreSilenceModeNotify(switchIgnoreSilenceModeNotify);
            callSettings.setStopVibrationSeconds(stopVibrationValue);
            callSettings.setStopVibrationEnabled(switchStopVibration.isChecked());
            callSettings.setDisplayCallNumber(switchDisplayCallNumber.isChecked());
            callSettings.setDisplayCallText(switchDisplayCallText.isChecked());
            callSettings.setIgnoreUnknownNumbers(switchIgnoreUnknownNumbers);
            callSettings.setDisplayUnknownNumbers(switchDisplayUnknownNumbers);
            callSettings.setInitialDelay(initialDelayValue);
            callSettings.setWaitSpamCallFilter(switchWaitSpamCallFilter);
            callSettings.setWaitSpamCallFilterSeconds(waitSpamCallFilterValue);
            callSettings.setZenModeEnabled(switchZenMode);
            callSettings.setZenMode(zenModeValue);
            callSettings.setVoipCalls(switchVoipCalls);
            callSettings.setMultipleSim(switchMultipleSim);
            callSettings.setSimIndex(checkBoxSimIndex);
            callSettings.setIgnoreSim0(checkBoxSimIgnoreSim0);
            callSettings.setIgnoreSim1(checkBoxSimIgnoreSim1);
            // Called only after every setter has run, so a single write captures the whole edited
            // state.
            userPreferences.savePreferences(getApplicationContext());
            // The result is set before finish so the calling activity receives RESULT_OK in its
            // onActivityResult.
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.toString();
        }

        // Runs whether or not the try block succeeded, but only when band info is set; the extra
        // marks the broadcast as concerning incoming-call vibration only.
        if (userPreferences.isBandInfoSet()) {
            Intent intent = new Intent("1abd2224-65f9-4c5d-a6df-d72acc4b493c");
            intent.putExtra("incomingCallVibrationOnly", true);
            CommonHelper.sendInternalBroadcast(this.getApplicationContext(), intent);
        }
    }

    /**
     * The remind-between row is shown only while remind-always is off, since an always-on reminder
     * makes a time window irrelevant; onCreate calls this once after binding the switch.
     */
    public final void updateRemindBetweenVisibility() {
        CompoundButton checkBoxRemind = (CompoundButton) findViewById(R.id.switchRemindAlways);
        if (checkBoxRemind.isChecked()) {
            findViewById(R.id.relativeRemindBetween).setVisibility(View.GONE);
        } else {
            findViewById(R.id.relativeRemindBetween).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The unknown-numbers row is visible when at least one of display number or display text is
     * checked; with both off, for example, it becomes GONE.
     */
    public final void updateDisplayUnknownNumbersVisibility() {
        CompoundButton switchDisplayCallNumber = (CompoundButton) findViewById(R.id.switchDisplayCallNumber);
        CompoundButton switchDisplayCallText = (CompoundButton) findViewById(R.id.switchDisplayCallText);

        if (switchDisplayCallNumber.isChecked() || switchDisplayCallText.isChecked()) {
            findViewById(R.id.relativeDisplayUnknownNumbers).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relativeDisplayUnknownNumbers).setVisibility(View.GONE);
        }
    }

    /**
     * For request code 10084 with result -1, the value of RESULT_OK, the vibration bar is reloaded
     * from the stored default incoming-call vibration pattern.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10084 && resultCode == -1) {
            CustomVibrationBar vibrationBar = (CustomVibrationBar) findViewById(R.id.vibrationBar);
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            vibrationBar.setVibratePattern((userPreferences.getIncomingCallDefaultVibration()).getPattern());
        }
    }

    /**
     * Binds each settings row in turn; later steps depend on earlier ones, such as visibility
     * helpers that read switch states set just before them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        DialogUtils dialogUtils = DialogUtils.INSTANCE;

        super.onCreate(savedInstanceState);

        UiUtils.applyLanguageLocale(this);

        // Keeps the soft keyboard hidden on open, as the screen holds EditText time fields that
        // would otherwise be able to request it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_app_incomingcall_settings_v2);

        // Logs the screen view with a name built at run time from a byte array.
        Analytics.logScreen(this,
                new String(new byte[]{73, 110, 99, 111, 109, 105, 110, 103, 67, 97, 108, 108, 83, 101, 116, 116, 105,
                        110, 103, 115, 65, 99, 116, 105, 118, 105, 116, 121}));

        timeFormat = CommonHelper.getTimeFormat(3, this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // When no settings are stored yet, a new default object is created and registered, so
        // callSettings is non-null for the rest of the activity.
        callSettings = userPreferences.getAppCallIncoming();
        if (callSettings == null) {
            callSettings = new IncomingCallSettings(getApplicationContext());
            userPreferences.setAppCallIncoming(callSettings);
        }
        userPreferences = UserPreferences.getInstance(getApplicationContext());

        Drawable icon = ContextCompat.getDrawable(this, R.drawable.call_incoming);
        // The drawable is scaled before being set as the action bar icon.
        icon = CommonHelper.scaleDrawableTo32(this, icon);
        getSupportActionBar().setIcon(icon);

        getSupportActionBar().setTitle(callSettings.getDisplayName());

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeDisplayCallNumber),
                findViewById(R.id.switchDisplayCallNumber),
                callSettings.isDisplayCallNumber());

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeDisplayCallName),
                findViewById(R.id.switchDisplayCallText),
                callSettings.isDisplayCallText());

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeVoipCalls),
                findViewById(R.id.switchVoipCalls),
                callSettings.isVoipCalls(),
                new ImportFromWidgetCallback(this, 0), null);

        // Update VoIP supported apps list text based on Android version
        TextView voipCallsAppList = (TextView) findViewById(R.id.textViewVoipCallsAppList);
        // The lookup may return null for layouts without this text view, so the text is set only
        // when it exists.
        if (voipCallsAppList != null) {
            // Android 8.0 (API 26) and later gets the longer list of supported apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                voipCallsAppList.setText("Whatsapp, Telegram*, Signal, Messenger, Viber, Hangouts, Line, Zalo, Google Duo, Whatsapp Business, Microsoft Teams, Zoiper");
            } else {
                voipCallsAppList.setText("Whatsapp, Telegram*, Signal*, Messenger, Viber, Hangouts, Line, Whatsapp Business");
            }
        }

        CompoundButton switchDisplayCallText = (CompoundButton) findViewById(R.id.switchDisplayCallText);
        final CompoundButton switchDisplayCallNumber = (CompoundButton) findViewById(R.id.switchDisplayCallNumber);

        // The stored value is applied before the listener is attached, so this initial setChecked
        // does not trigger the listener.
        switchDisplayCallNumber.setChecked(callSettings.isDisplayCallNumber());

        // Each display switch gets a listener holding the other display switch, with index 0 for
        // the number switch and 1 for the text switch.
        switchDisplayCallNumber.setOnCheckedChangeListener(new DisplayCallCheckListener(
                this,
                switchDisplayCallText,
                0));

        switchDisplayCallText.setChecked(callSettings.isDisplayCallText());

        switchDisplayCallText.setOnCheckedChangeListener(new DisplayCallCheckListener(
                this,
                switchDisplayCallNumber,
                1));

        // Runs after both display switches hold their stored values, so the unknown-numbers row
        // starts with matching visibility.
        updateDisplayUnknownNumbersVisibility();

        findViewById(R.id.buttonFirmwareNotice).setOnClickListener(new IncomingCallClickListener(this, 4));

        CompoundButton switchStopVibration = (CompoundButton) findViewById(R.id.switchStopVibration);

        // Assigned before setupNumberPicker is called, so the field already holds the stored
        // seconds when the picker is built.
        stopVibrationValue = callSettings.getStopVibrationSeconds();
        DialogUtils.setupNumberPicker(
                findViewById(R.id.relativeStopVibration),
                this,
                getString(R.string.seconds),
                new SettingsValueProvider(this, 3),
                new SecondsValueListener(this, switchStopVibration, 1),
                findViewById(R.id.textViewStopVibrationValue),
                getString(R.string.seconds));

        // The stop-vibration switch is checked from the stored flag after the picker row is set
        // up.
        switchStopVibration.setChecked(callSettings.isStopVibrationEnabled());

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeRemindAlways),
                findViewById(R.id.switchRemindAlways),
                callSettings.isRemindAlways(),
                new ImportFromWidgetCallback(this, 3), null);

        // Called after bindSwitchRow so it reads the stored remind-always state.
        updateRemindBetweenVisibility();

        // The colour is fixed to white here; the stored colour on callSettings is not read.
        backgroundColor = Color.WHITE;

        float hsv[] = new float[3];
        Paint paint = new Paint();

        Color.colorToHSV(backgroundColor, hsv);
        // Saturation and value are each capped at 0.85, so only a very bright colour is darkened.
        // For white, colorToHSV gives hue 0, saturation 0 and value 1, so the result is
        // HSV(0, 0, 0.85), a light grey of about RGB(217, 217, 217).
        if (hsv[1] > 0.85f || hsv[2] > 0.85f) {
            hsv[1] = Math.min(hsv[1], 0.85f);
            hsv[2] = Math.min(hsv[2], 0.85f);
        }
        // With white as input this yields the light grey applied to the icon backgrounds below.
        int colorDarker = Color.HSVToColor(hsv);
        // The status bar and toolbar use the theme colour toolbarTab, not the derived darker
        // colour.
        final int stopColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), stopColor, false);
        toolbar.setBackgroundColor(stopColor);

        ViewGroup scrollViewMain = (ViewGroup) findViewById(R.id.scrollViewMain);
        // Every view under the scroll view whose tag contains "IconBack" gets the darker
        // background.
        for (View view : (ArrayList<View>) CommonHelper.findViewsByTagContaining(scrollViewMain, "IconBack")) {
            view.setBackgroundColor(colorDarker);
        }

        DateFormat df = new DateFormat();
        // The system 12/24-hour setting is read once and passed to both time picker listeners.
        boolean isSystem24 = DateFormat.is24HourFormat(this);

        ((EditText) findViewById(R.id.startTimeTextField)).setText(timeFormat.format(callSettings.getStartTime()));
        ((EditText) findViewById(R.id.endTimeTextField)).setText(timeFormat.format(callSettings.getEndTime()));

        // Index 0 belongs to the start time field and 1 to the end time field.
        findViewById(R.id.startTimeTextField).setOnClickListener(new IncomingCallTimePickerListener(this, isSystem24, 0));
        findViewById(R.id.endTimeTextField).setOnClickListener(new IncomingCallTimePickerListener(this, isSystem24, 1));

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeDisabled),
                findViewById(R.id.switchDisabled),
                callSettings.isDisabled());

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeIgnoreRingMode),
                findViewById(R.id.switchIgnoreRingMode),
                callSettings.isIgnoreRingMode());

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeIgnoreVibrateMode),
                findViewById(R.id.switchIgnoreVibrateMode),
                callSettings.isIgnoreVibrateMode());

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeIgnoreSilenceMode),
                findViewById(R.id.switchIgnoreSilenceMode),
                callSettings.isIgnoreSilenceMode());

        // The DND switch is set from the stored flag before zenModeValue is checked against it.
        CompoundButton switchZenMode = (CompoundButton) findViewById(R.id.switchZenMode);
        switchZenMode.setChecked(callSettings.isZenModeEnabled());

        zenModeValue = callSettings.getZenMode();
        String[] dndArrayContents = getResources().getStringArray(R.array.zenmode_array);
        TextView textViewZenModeValue = (TextView) findViewById(R.id.textViewZenModeValue);

        // An enabled switch with a stored value of 0 is changed to 2 and labelled with array entry
        // 1; the length check avoids an out-of-range read when the array has fewer than two
        // entries.
        if (switchZenMode.isChecked() && zenModeValue == 0) {
            zenModeValue = 2;
            if (dndArrayContents.length > 1) {
                textViewZenModeValue.setText(dndArrayContents[1]);
            }
        }

        View buttonChooseDndMode = findViewById(R.id.buttonChooseDndMode);
        // The choose-mode button is shown only while the DND switch is on.
        buttonChooseDndMode.setVisibility(switchZenMode.isChecked() ? View.VISIBLE : View.GONE);
        switchZenMode.setOnCheckedChangeListener(new SettingsCheckListener2(this, dndArrayContents, textViewZenModeValue, buttonChooseDndMode, 1));
        // The choice dialog is tied to the choose button, labels its value with
        // textViewZenModeValue and passes a help label and task alongside.
        DialogUtils.setupChoiceDialog(
                this,
                buttonChooseDndMode,
                new SettingsValueProvider(this, 0),
                dndArrayContents,
                0,
                textViewZenModeValue,
                new ZenModeValueSetter(1, dndArrayContents, this, textViewZenModeValue),
                false,
                getString(R.string.help),
                new TaskRunnable6(this, 26));

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeIgnoreSleepingTime),
                findViewById(R.id.switchIgnoreSleepingTime),
                callSettings.isIgnoreSleepingTime());

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeIgnoreSilenceModeNotify),
                findViewById(R.id.switchIgnoreSilenceModeNotify),
                callSettings.isIgnoreSilenceModeNotify());

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeIgnoreUnknownNumbers),
                findViewById(R.id.switchIgnoreUnknownNumbers),
                callSettings.isIgnoreUnknownNumbers());

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeDisplayUnknownNumbers),
                findViewById(R.id.switchDisplayUnknownNumbers),
                callSettings.isDisplayUnknownNumbers());

        // Both unknown-number switches are looked up again after their rows were bound, to attach
        // cross-linked listeners.
        final CompoundButton switchDisplayUnknownNumbers = (CompoundButton) findViewById(R.id.switchDisplayUnknownNumbers);
        final CompoundButton switchIgnoreUnknownNumbers = (CompoundButton) findViewById(R.id.switchIgnoreUnknownNumbers);

        switchIgnoreUnknownNumbers.setChecked(callSettings.isIgnoreUnknownNumbers());
        switchDisplayUnknownNumbers.setChecked(callSettings.isDisplayUnknownNumbers());

        // Click listeners, unlike checked-change listeners, fire only on user clicks, not on the
        // setChecked calls above; each switch's listener holds the other switch, with codes 8 and
        // 9.
        switchIgnoreUnknownNumbers.setOnClickListener(new ButtonClickListener(switchDisplayUnknownNumbers, 8));
        switchDisplayUnknownNumbers.setOnClickListener(new ButtonClickListener(switchIgnoreUnknownNumbers, 9));

        // Read before the picker is built, as with the stop-vibration value.
        initialDelayValue = callSettings.getInitialDelay();
        DialogUtils.setupNumberPicker(
                findViewById(R.id.relativeInitialDelay),
                this,
                getString(R.string.seconds),
                new SettingsValueProvider(this, 1),
                new DelayCallback(this, 1),
                findViewById(R.id.textViewInitialDelayLabelValue),
                getString(R.string.seconds));

        CompoundButton switchWaitSpamCallFilter = (CompoundButton) findViewById(R.id.switchWaitSpamCallFilter);
        // Read before the picker is built so the field holds the stored seconds during setup.
        waitSpamCallFilterValue = callSettings.getWaitSpamCallFilterSeconds();
        DialogUtils.setupNumberPicker(
                findViewById(R.id.relativeWaitSpamCallFilter),
                this,
                getString(R.string.seconds),
                new SettingsValueProvider(this, 2),
                new SecondsValueListener(this, switchWaitSpamCallFilter, 0),
                findViewById(R.id.textViewWaitSpamCallFilterValue),
                getString(R.string.seconds));

        // The wait switch is checked after the picker row is created.
        switchWaitSpamCallFilter.setChecked(callSettings.isWaitSpamCallFilter());

        // The multiple-SIM row is bound through its title and subtitle views instead of a row
        // container.
        DialogUtils.bindSwitchTitleRow(
                findViewById(R.id.textViewMultipleSimTitle),
                findViewById(R.id.textViewMultipleSimSubTitle),
                findViewById(R.id.switchMultipleSim),
                callSettings.isMultipleSim(),
                new ImportFromWidgetCallback(this, 1));

        CompoundButton switchMultipleSim = (CompoundButton) findViewById(R.id.switchMultipleSim);
        View containerMultipleSim = findViewById(R.id.containerMultipleSim);
        // The SIM options container follows the switch state at creation time.
        containerMultipleSim.setVisibility(switchMultipleSim.isChecked() ? View.VISIBLE : View.GONE);

        CompoundButton checkBoxSimIndex = (CompoundButton) findViewById(R.id.checkBoxSimIndex);
        checkBoxSimIndex.setChecked(callSettings.isSimIndex());

        CompoundButton checkBoxSimIgnoreSim0 = (CompoundButton) findViewById(R.id.checkBoxSimIgnoreSim0);
        checkBoxSimIgnoreSim0.setChecked(callSettings.isIgnoreSim0());

        CompoundButton checkBoxSimIgnoreSim1 = (CompoundButton) findViewById(R.id.checkBoxSimIgnoreSim1);
        checkBoxSimIgnoreSim1.setChecked(callSettings.isIgnoreSim1());

        // The Mi Fit warning is hidden whenever isBandConnected returns false.
        if (!MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
            findViewById(R.id.textViewMiFitWarning).setVisibility(View.GONE);
        }

        // For these devices the call number row and the firmware notice button are both hidden.
        if (userPreferences.isZdOrLdDevice()) {
            findViewById(R.id.relativeDisplayCallNumber).setVisibility(View.GONE);

            findViewById(R.id.buttonFirmwareNotice).setVisibility(View.GONE);
        }

        // Both tips buttons are optional in the layout and are styled and wired only when found.
        Button tipsAddContact = (Button) findViewById(R.id.buttonTipsAddCustomCallContact);
        if (tipsAddContact != null) {
            DialogUtils.styleTipsButton(this, tipsAddContact);
            tipsAddContact.setOnClickListener(new IncomingCallClickListener(this, 0));
        }

        Button tipsDisableContact = (Button) findViewById(R.id.buttonTipsDisableCallContact);
        if (tipsDisableContact != null) {
            DialogUtils.styleTipsButton(this, tipsDisableContact);
            tipsDisableContact.setOnClickListener(new IncomingCallClickListener(this, 1));
        }

        // The default vibration row is clickable and shows its pattern only when band info is set;
        // otherwise the row is hidden.
        if (userPreferences.isBandInfoSet()) {
            findViewById(R.id.relativeVibrationDefault).setOnClickListener(new IncomingCallClickListener(this, 2));

            CustomVibrationBar vibrationBar = (CustomVibrationBar) findViewById(R.id.vibrationBar);

            vibrationBar.setVibratePattern((UserPreferences.getInstance(getApplicationContext()).getIncomingCallDefaultVibration()).getPattern());

        } else {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeVibrationDefault));
        }

        // The native calls switch starts checked only when the stored watch mode equals 1.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeNativeCallsMode),
                findViewById(R.id.switchNativeCallsMode),
                userPreferences.getWatchNativeCallsMode() == 1,
                new ImportFromWidgetCallback(this, 2), null);

        // Called after the switch is bound, so the layout reflects the stored mode when the screen
        // opens.
        updateNativeCallsMode();

        // Hidden after updateNativeCallsMode has run, so this GONE is what a later call finds and
        // keeps when restoring the row.
        if (!FirmwareLimitUtils.isSyncModeEnabled(userPreferences)) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeNativeCallsMode));
        }

        findViewById(R.id.buttonRemovePaired).setOnClickListener(new IncomingCallClickListener(this, 3));
        // Runs last, after every row is bound and shown or hidden, so the search target row can be
        // handled in its final state.
        onViewsInitialized();

        if (userPreferences.isSetupComplete()) {
            String message = getString(R.string.loading);
            ProgressDialog progressDialog = new ProgressDialog(this);
            // In indeterminate mode the horizontal bar animates instead of showing the max and
            // progress values set next.
            progressDialog.setIndeterminate(true);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(getString(R.string.loading));
            progressDialog.setMessage(message);
            progressDialog.show();

            // Stored so onDestroy can dismiss the dialog if the activity closes while it is
            // showing.
            loadingDialog = progressDialog;

            // The broadcast is sent together with a result handler built with this activity, with
            // 10000 as its last argument.
            CommonHelper.sendBroadcastWithResult(
                    this.getApplicationContext(),
                    "85deac33-7af1-4c99-8f1a-342f45962b4b",
                    "dc4fe29d-b11a-4cd4-9332-26a6e8f1dcaf",
                    new ActivityResultHandler(this, 2), 10000);
        }
    }

    /**
     * When the screen was opened from the help search, highlights the row the search matched.
     */
    public final void onViewsInitialized() {
        // The extra is read only when the activity was started with an intent carrying it; without
        // it nothing is highlighted.
        if (getIntent() != null) {
            FeatureRowHolder target = getIntent().getParcelableExtra("99fdc503-93dd-480e-9b3a-cde48108e6bc");
            if (target != null) {
                target.handle(this, null);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared app menu that supplies the test action handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_app, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_app_test:
                CompoundButton switchDisplayCallNumber = (CompoundButton) findViewById(R.id.switchDisplayCallNumber);
                CompoundButton switchDisplayCallText = (CompoundButton) findViewById(R.id.switchDisplayCallText);
                CompoundButton switchStopVibration = (CompoundButton) findViewById(R.id.switchStopVibration);

                // A new local object shadows the field, so the test never changes or saves the
                // edited settings.
                IncomingCallSettings callSettings = new IncomingCallSettings(getApplicationContext());
                // The current time in milliseconds is appended so each test call gets its own
                // package name.
                callSettings.setPackageName("incomingCallTest" + (new Date()).getTime());
                callSettings.setAppName("incomingCallTest");
                callSettings.setRemindRepeat(0, true);
                callSettings.setColor(backgroundColor);
                callSettings.setVibrationMode(1);
                callSettings.setVibrationNumber(1);
                callSettings.setVibrationLength(2000, true);
                callSettings.setVibrationDelay(0, true);
                callSettings.setFlashMode(1);
                callSettings.setFlashNumber(1);
                callSettings.setFlashLength(900, true);
                callSettings.setFlashDelay(0, true);
                callSettings.setFlashColorMode(1);
                // This 0 is replaced further down by initialDelayValue, so the test uses the
                // picker's delay.
                callSettings.setInitialDelay(0);
                callSettings.setIconMode(1);
                callSettings.setStopVibrationSeconds(stopVibrationValue);
                callSettings.setStopVibrationEnabled(switchStopVibration.isChecked());
                callSettings.setDisplayCallNumber(switchDisplayCallNumber.isChecked());
                callSettings.setDisplayCallText(switchDisplayCallText.isChecked());
                // The call is marked as a test with a fixed number and a localized test name.
                callSettings.setCallTest(true);
                callSettings.setCallNumber("123");
                callSettings.setCallName(getString(R.string.test_notify_button));
                callSettings.setInitialDelay(initialDelayValue);

                Intent finishIntent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                finishIntent.putExtra("app", (Parcelable) callSettings);
                // The test object travels as a Parcelable extra in an internal broadcast.
                CommonHelper.sendInternalBroadcast(this.getApplicationContext(), finishIntent);
                return true;
            case android.R.id.home:
                // saveSettings finishes the activity itself, so nothing more happens here.
                saveSettings();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows only the native calls section when the stored mode is 1, and restores every section
     * otherwise. Both branches reach the same views: the first child of the scroll view, the
     * native row's parent, and the section that holds the row.
     */
    public final void updateNativeCallsMode() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        ViewGroup scrollView = (ViewGroup) findViewById(R.id.scrollViewMain);
        ViewGroup childParent = (ViewGroup) scrollView.getChildAt(0);
        View nativeCallRelative = findViewById(R.id.relativeNativeCallsMode);
        ViewGroup nativeCallRelativeParent = (ViewGroup) nativeCallRelative.getParent();

        // Recorded before any change so the restore branch can return the row to a hidden state it
        // already had, for example after onCreate hid it.
        int nativeCallRelativeStatus = nativeCallRelative.getVisibility();

        View node = nativeCallRelative;
        // Climbs from the native row until its parent is the scroll view's first child; node is
        // then the top-level section that holds the row, or the row itself when it sits directly
        // in that child.
        while (node.getParent() instanceof ViewGroup) {
            if (node.getParent() == childParent) {
                break;
            }
            node = (View) node.getParent();
        }

        if (userPreferences.getWatchNativeCallsMode() == 1) {

            // Only the section and the view right before it stay visible; with the section at
            // index 4, indices 3 and 4 stay visible, and at index 0 only the section itself does.
            int nodeIndex = childParent.indexOfChild(node);
            for (int i = 0; i < childParent.getChildCount(); i++) {
                View view = childParent.getChildAt(i);
                view.setVisibility(view == node || i == nodeIndex - 1 ? View.VISIBLE : View.GONE);
            }

            // Hides every sibling in the row's own parent, after which only the rows listed below
            // are made visible again.
            UiUtils.hideChildren(nativeCallRelativeParent);

            findViewById(R.id.relativeNativeCallsMode).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeNativeCallsWarning).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeVoipCalls).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewVoipCallsNativeAudioMode).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeMultipleSim).setVisibility(View.VISIBLE);

            // At level 1 or above the warning is hidden, the subtitle changes, and the VoIP row is
            // dimmed to half alpha and disabled with all its children.
            if (nativeCallsLevel >= 1) {
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeNativeCallsWarning));

                // Update text visibility
                ((TextView) findViewById(R.id.textViewNativeCallsSubTitle)).setText(R.string.calls_native_zeppos_hint);
                findViewById(R.id.textViewVoipCallsNativeAudioMode).setVisibility(View.GONE);

                // Update level enabled
                ViewGroup relativeVoipCalls = findViewById(R.id.relativeVoipCalls);
                relativeVoipCalls.setAlpha(0.5f);
                UiUtils.setEnabledRecursive(relativeVoipCalls, false);
            }

        } else {

            // Restore branch: every top-level section and every child of the row's parent is made
            // visible again.
            for (int i = 0; i < childParent.getChildCount(); i++) {
                View view = childParent.getChildAt(i);
                view.setVisibility(View.VISIBLE);
            }
            if (nativeCallRelativeParent != null) {
                int countView = nativeCallRelativeParent.getChildCount();
                for (int j = 0; j < countView; j++) {
                    View card = nativeCallRelativeParent.getChildAt(j);
                    card.setVisibility(View.VISIBLE);
                }
            }

            // A row that was hidden before this call stays hidden, so the broad re-show above does
            // not override it.
            if (nativeCallRelativeStatus != View.VISIBLE) {
                nativeCallRelative.setVisibility(nativeCallRelativeStatus);
            }

            // Undoes the dimming and disabling from the other branch, at the same level threshold.
            if (nativeCallsLevel >= 1) {
                // Update level enabled
                ViewGroup relativeVoipCalls = findViewById(R.id.relativeVoipCalls);
                relativeVoipCalls.setAlpha(1f);
                UiUtils.setEnabledRecursive(relativeVoipCalls, true);
            }

            // Update VoIP text
            findViewById(R.id.textViewVoipCallsNativeAudioMode).setVisibility(View.GONE);
            findViewById(R.id.relativeNativeCallsWarning).setVisibility(View.GONE);

        }

    }

}
