/*
 * Shows and edits the incoming-call alert settings held by UserPreferences. onCreate loads the
 * settings object, or creates and registers one if none is stored. It then fills the switches,
 * time fields, zen-mode chooser and delay picker from that object, and tints the tagged section
 * headers. saveSettings reads the switches back, merges them with the color, initialDelay and
 * zenMode fields and a set of fixed values, persists the preferences and finishes with RESULT_OK.
 * Back either saves at once or asks first; the toolbar home item saves, and the test menu item
 * broadcasts a separate throwaway settings object.
 */
package com.mc.miband1.ui.incomingCallSettings;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.CommonHelper;
import unnamed.DialogKeyListener;
import unnamed.BaseActivity2;
import unnamed.DialogUtils;
import unnamed.DelayCallback;
import unnamed.Analytics;
import unnamed.ResultClickListener;
import unnamed.DialogButtonListener;
import unnamed.CallSettingsToggleListener;
import unnamed.UiUtils;
import unnamed.PaceTimePickerListener;
import unnamed.SettingsCheckListener2;
import unnamed.TaskRunnable6;
import unnamed.ActionCallback2;
import unnamed.ZenModeValueSetter;
import unnamed.FeatureRowHolder;

public class AppIncomingCallSettingsPaceActivity extends BaseActivity2 {

    public boolean pendingSave = true;
    public SimpleDateFormat timeFormat;
    /**
     * The settings being edited. onCreate sets it from UserPreferences, or to a new instance
     * registered there, so saveSettings can use it without a null check.
     */
    public IncomingCallSettings app;
    /**
     * Colour written into the settings on save and into the test alert. onCreate sets it to -1 and
     * derives the header tint from it.
     */
    public int color;
    /**
     * Initial delay in seconds. It is loaded from app in onCreate, shown by the number picker, and
     * written back by saveSettings and into the test alert.
     */
    public int initialDelay;

    /**
     * Do-not-disturb mode kept apart from the switch. onCreate loads it from app and substitutes 2
     * when zen mode is enabled but the stored value is 0; saveSettings stores it.
     */
    public int zenMode;

    /**
     * Passed as the first argument to the ZenModeValueSetter and DelayCallback built in onCreate.
     */
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void handleBackPressed() {
        // With save confirmation turned off in preferences, back saves immediately. Otherwise a
        // yes/no dialog is shown, and its buttons and key handling go to listeners given this
        // activity and index 1 or 0.
        if (UserPreferences.getInstance(getApplicationContext()).isDisableSaveConfirmation()) {
            saveSettings();
            finish();
        } else {
            pendingSave = true;
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.alert_save_settings))
                    .setPositiveButton(getString(android.R.string.yes), new DialogButtonListener(this, 1))
                    .setOnKeyListener(new DialogKeyListener(this, 1))
                    .setNegativeButton(getString(android.R.string.no), new DialogButtonListener(this, 0)).show();
        }
    }

    /**
     * Reads the nine switches and writes them into app with color, initialDelay and zenMode. It
     * forces the fields this screen does not expose to fixed values: remind-between 0, vibration
     * type 1, display mode 3, no repeats, tone on and shown in calls. savePreferences runs only
     * after every setter, so the stored data gets the full update before the activity finishes
     * with RESULT_OK. If any step throws, the exception is caught and the screen stays open.
     */
    public final void saveSettings() {
        try {
            boolean remindAlways = ((CompoundButton) findViewById(R.id.switchRemindAlways)).isChecked();
            boolean disabled = ((CompoundButton) findViewById(R.id.switchDisabled)).isChecked();
            boolean ignoreSilenceMode = ((CompoundButton) findViewById(R.id.switchIgnoreSilenceMode)).isChecked();
            boolean ignoreVibrateMode = ((CompoundButton) findViewById(R.id.switchIgnoreVibrateMode)).isChecked();
            boolean ignoreRingMode = ((CompoundButton) findViewById(R.id.switchIgnoreRingMode)).isChecked();
            boolean ignoreSleepingTime = ((CompoundButton) findViewById(R.id.switchIgnoreSleepingTime)).isChecked();
            boolean ignoreSilenceModeNotify = ((CompoundButton) findViewById(R.id.switchIgnoreSilenceModeNotify)).isChecked();
            boolean zenModeEnabled = ((CompoundButton) findViewById(R.id.switchZenMode)).isChecked();
            boolean voipCalls = ((CompoundButton) findViewById(R.id.switchVoipCalls)).isChecked();

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            app.setRemindAlways(remindAlways);
            app.setRemindBetween(0,true);
            app.setColor(color);
            app.setDisabled(disabled);
            app.setVibrationType(1);
            app.setDisplayMode(3);
            app.setIgnoreRingMode(ignoreRingMode);
            app.setIgnoreVibrateMode(ignoreVibrateMode);
            app.setIgnoreSilenceMode(ignoreSilenceMode);
            app.setIgnoreSleepingTime(ignoreSleepingTime);
            app.setIgnoreSilenceModeNotify(ignoreSilenceModeNotify);
            app.setRepeatCount(0);
            app.setSilentOnly(false);
            app.setLoopSound(false);
            app.setUseTone(true);
            app.setCustomRingtone(false);
            app.setShowInCalls(true);
            app.setInitialDelay(initialDelay);
            app.setZenModeEnabled(zenModeEnabled);
            app.setZenMode(zenMode);
            app.setVoipCalls(voipCalls);
            userPreferences.savePreferences(getApplicationContext());

            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * The remind-between row only matters when remind-always is off, so it is hidden while that
     * switch is checked and shown otherwise. onCreate calls this once after binding the switch, so
     * the first layout matches the stored value.
     */
    public final void updateRemindBetweenVisibility() {
        if (((CompoundButton)findViewById(R.id.switchRemindAlways)).isChecked())
            findViewById(R.id.relativeRemindBetween).setVisibility(View.GONE);
        else
            findViewById(R.id.relativeRemindBetween).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);

        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The layout must be set before any findViewById call below, because every view lookup in
        // this method reads from it.
        setContentView(R.layout.activity_app_incoming_call_settings_pace);
        Analytics.logScreen(this, new String(new byte[]{73, 110, 99, 111, 109, 105, 110, 103, 67, 97, 108, 108, 83, 101, 116, 116, 105, 110, 103, 115, 65, 99, 116, 105, 118, 105, 116, 121}));

        // timeFormat has to exist before the start and end time fields are filled further down.
        timeFormat = CommonHelper.getTimeFormat(3, this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        app = userPreferences.getAppCallIncoming();
        // With no stored incoming-call settings, a default instance is created and registered in
        // the preferences, so a later savePreferences includes it.
        if (app == null) {
            app = new IncomingCallSettings(getApplicationContext());
            userPreferences.setAppCallIncoming(app);
        }

        Drawable icon = ContextCompat.getDrawable(this, R.drawable.call_incoming);
        icon = CommonHelper.scaleDrawableTo32(this, icon);

        getSupportActionBar().setIcon(icon);
        getSupportActionBar().setTitle(app.getName());

        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        dialogUtils.bindToggleRow(findViewById(R.id.relativeVoipCalls),
                findViewById(R.id.switchVoipCalls),
                app.isVoipCalls(),
                new CallSettingsToggleListener(this, 0),
                null);
        TextView voipAppsLabel = findViewById(R.id.textViewVoipCallsAppList);
        if (voipAppsLabel != null) {
            // The label listing supported VoIP apps is longer on API 26 and later. The label is
            // optional in the layout, hence the null check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                voipAppsLabel.setText("Whatsapp, Telegram*, Signal, Messenger, Viber, Hangouts, Line, Zalo, Google Duo, Whatsapp Business, Microsoft Teams, Zoiper");
            } else {
                voipAppsLabel.setText("Whatsapp, Telegram*, Signal*, Messenger, Viber, Hangouts, Line, Whatsapp Business");
            }
        }

        dialogUtils.bindToggleRow(findViewById(R.id.relativeRemindAlways),
                findViewById(R.id.switchRemindAlways),
                app.isRemindAlways(),
                new CallSettingsToggleListener(this, 1),
                null);
        updateRemindBetweenVisibility();

        // The colour is fixed to -1 rather than loaded from app, and the header tint below starts
        // from that value.
        color = -1;

        int mainColor = color;
        float[] hsv = new float[3];
        Paint p = new Paint();
        Color.colorToHSV(mainColor, hsv);
        // Saturation and value are each capped at 0.85. White gives hsv [0, 0, 1], which becomes
        // [0, 0, 0.85].
        if (hsv[1] > 0.85f || hsv[2] > 0.85f) {
            hsv[1] = Math.min(hsv[1], 0.85f);
            hsv[2] = Math.min(hsv[2], 0.85f);
        }
        // The clamped HSV is turned back into an ARGB int. Starting from -1, this gives a light
        // grey.
        mainColor = Color.HSVToColor(hsv);

        // Update colours
        int toolbarColour = ContextCompat.getColor(this, R.color.toolbarTab);
        // The status bar and toolbar take the fixed toolbarTab colour, not mainColor.
        CommonHelper.setStatusBarColor(getWindow(), toolbarColour, false);
        ((Toolbar) findViewById(R.id.toolbar)).setBackgroundColor(toolbarColour);
        // Every view under the main scroll view whose tag contains "IconBack" gets the clamped
        // colour as its background.
        ArrayList<View> taskBars = (ArrayList<View>) CommonHelper.findViewsByTagContaining((ViewGroup) findViewById(R.id.scrollViewMain), "IconBack");

        for (View current : taskBars) {
            current.setBackgroundColor(mainColor);
        }

        new DateFormat();
        // The device's 24-hour setting goes to both time-picker listeners; index 0 is attached to
        // the start field and 1 to the end field.
        boolean formatTime = DateFormat.is24HourFormat(this);

        ((EditText) findViewById(R.id.startTimeTextField)).setText(timeFormat.format(app.getStartTime()));
        ((EditText) findViewById(R.id.endTimeTextField)).setText(timeFormat.format(app.getEndTime()));

        findViewById(R.id.startTimeTextField).setOnClickListener(new PaceTimePickerListener(this, formatTime, 0));
        findViewById(R.id.endTimeTextField).setOnClickListener(new PaceTimePickerListener(this, formatTime, 1));

        // These switch rows are only bound to stored values here; their states are read back in
        // saveSettings.
        dialogUtils.bindSwitchRow(findViewById(R.id.relativeDisabled),
                findViewById(R.id.switchDisabled),
                app.isDisabled());

        dialogUtils.bindSwitchRow(findViewById(R.id.relativeIgnoreRingMode),
                findViewById(R.id.switchIgnoreRingMode),
                app.isIgnoreRingMode());
        dialogUtils.bindSwitchRow(findViewById(R.id.relativeIgnoreVibrateMode),
                findViewById(R.id.switchIgnoreVibrateMode),
                app.isIgnoreVibrateMode());
        dialogUtils.bindSwitchRow(findViewById(R.id.relativeIgnoreSilenceMode),
                findViewById(R.id.switchIgnoreSilenceMode),
                app.isIgnoreSilenceMode());
        // The zen-mode switch also controls the chooser button: the button is visible when the
        // switch is checked and gone otherwise. Its change listener is given the mode names, the
        // value label and the button.
        CompoundButton chkZen = (CompoundButton)findViewById(R.id.switchZenMode);
        chkZen.setChecked(app.isZenModeEnabled());

        zenMode = app.getZenMode();
        String[] zenModeNames = getResources().getStringArray(R.array.zenmode_array);
        final TextView zenModeValueView = (TextView)findViewById(R.id.textViewZenModeValue);
        // An enabled switch with stored mode 0 becomes zenMode 2, with zenModeNames[1] shown. For
        // example, stored (enabled, 0) gives zenMode 2 and the second name, while a disabled
        // switch leaves 0 as is. The length check avoids indexing past a one-entry array.
        if(chkZen.isChecked() && zenMode == 0) { zenMode = 2; if(zenModeNames.length>1) { zenModeValueView.setText(zenModeNames[1]); } }
        View btnZen = findViewById(R.id.buttonChooseDndMode);
        btnZen.setVisibility(chkZen.isChecked()? View.VISIBLE : View.GONE);
        chkZen.setOnCheckedChangeListener(new SettingsCheckListener2(this, zenModeNames, zenModeValueView, btnZen, 0));
        // The chooser dialog offers zenModeNames against the value label, with a help button that
        // runs TaskRunnable6 with index 25.
        DialogUtils.setupChoiceDialog(this, btnZen, new ActionCallback2(this, 0), zenModeNames, 0, zenModeValueView, new ZenModeValueSetter(DEFAULT_FLAG, zenModeNames, this, zenModeValueView), false, getString(R.string.help), new TaskRunnable6(this, 25));

        dialogUtils.bindSwitchRow(findViewById(R.id.relativeIgnoreSleepingTime),
                findViewById(R.id.switchIgnoreSleepingTime),
                app.isIgnoreSleepingTime());
        dialogUtils.bindSwitchRow(findViewById(R.id.relativeIgnoreSilenceModeNotify),
                findViewById(R.id.switchIgnoreSilenceModeNotify),
                app.isIgnoreSilenceModeNotify());

        // initialDelay is taken from app before the picker is set up. saveSettings and the test
        // alert read this field, not the picker.
        initialDelay = app.getInitialDelay();
        DialogUtils.setupNumberPicker(findViewById(R.id.relativeInitialDelay),
                this,
                getString(R.string.seconds),
                new ActionCallback2(this, 1),
                new DelayCallback(this, DEFAULT_FLAG),
                findViewById(R.id.textViewInitialDelayLabelValue),
                getString(R.string.seconds));

        // Both tip buttons are optional in the layout; each one that exists gets the tip styling
        // and a click listener indexed 0 or 1.
        Button b = (Button) findViewById(R.id.buttonTipsAddCustomCallContact);
        if (b!=null) {
            dialogUtils.styleTipButton(this, b);
            b.setOnClickListener(new ResultClickListener(this, 0));
        }
        b = (Button) findViewById(R.id.buttonTipsDisableCallContact);
        if (b!=null) {
            dialogUtils.styleTipButton(this, b);
            b.setOnClickListener(new ResultClickListener(this, 1));
        }
        // Until setup is complete, the hint container is hidden.
        if (!userPreferences.isSetupComplete())
            dialogUtils.setViewVisibility(View.GONE, findViewById(R.id.containerZeppOSButtonHint));

        // Runs last, after every row is bound, so a highlighted row already shows its stored
        // state.
        afterViewsCreated();
    }

    /**
     * When the screen was opened from the help search, highlights the row the search matched.
     */
    public final void afterViewsCreated() {
        if (getIntent() != null) {
            // The extra is looked up under a fixed key. If the screen was opened without it, the
            // lookup returns null and nothing happens.
            FeatureRowHolder target = getIntent().getParcelableExtra("99fdc503-93dd-480e-9b3a-cde48108e6bc");
            if (target != null) {
                target.handle(this, null);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_app, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_app_test:
                // The test alert uses a fresh settings object rather than the edited one and is
                // not stored in preferences here. The local name hides the field, so app below
                // refers to this copy.
                IncomingCallSettings app = new IncomingCallSettings(getApplicationContext());
                // Appending the current time in milliseconds gives each test its own name.
                app.setName("incomingCallTest" + new Date().getTime());
                app.setPackageName("incomingCallTest");
                app.setRemindBetween(0,true);
                app.setColor(color);
                app.setDisplayMode(1);
                app.setStyle(1);
                app.setDelayMillis(2000,true);
                app.setRemindBetweenStart(0,true);
                app.setPriority(1);
                app.setVibrationType(1);
                app.setDurationSeconds(900, true);
                app.setLimit(0, true);
                app.setRepeats(1);
                app.setRingMode(1);
                app.setRepeatCount(0);
                app.setSilentOnly(false);
                app.setLoopSound(false);
                app.setUseTone(true);
                app.setAutoDismiss(true);
                app.setTestNumber("123");
                app.setNotifyText(getString(R.string.test_notify_button));
                // The delay comes from the field, so a changed but unsaved delay is used in the
                // test.
                app.setInitialDelay(initialDelay);

                Intent internalIntent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992"/*GUID*/);
                // The copy goes into the internal broadcast as the Parcelable extra "app", under
                // an action built from a fixed key.
                internalIntent.putExtra("app", (Parcelable) app);
                CommonHelper.sendInternalBroadcast(getApplicationContext(), internalIntent);

                return true;
            case android.R.id.home:
                // Home saves, and saveSettings finishes the activity on success. Returning true
                // stops the base class from also handling the item.
                saveSettings();
                return true;
        }

        // Items not handled above go to the base class.
        return super.onOptionsItemSelected(item);
    }
}
