/*
 * Edits one of eight smart-alarm slots stored in UserPreferences and writes the edited alarm back
 * into the same slot. onCreate picks the slot from the intent, loads that SmartAlarm, copies its
 * values into fields and switches, and hides rows depending on band model, firmware, setup state
 * and license status. Pickers and dialogs change the fields, and onActivityResult takes in the
 * ringtone and repeat results. saveAlarm then reads the fields and switches back into the alarm.
 * Leaving through back or Up goes through handleBackPressed, which saves at once or asks first.
 */
package com.mc.miband1.ui.alarms;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import unnamed.ActivityClickListener;
import unnamed.ActivityStringCallback;
import unnamed.Analytics;
import unnamed.LicenseChecker;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DelayCallback;
import unnamed.DialogClickListener;
import unnamed.DialogUtils;
import unnamed.DispatchRunnable4;
import unnamed.LanguageSelectListener;
import unnamed.MinutesCallback;
import com.mc.miband1.model.SmartAlarm;
import unnamed.SmartAlarmCheckListener;
import unnamed.TimeClickListener;
import unnamed.UiUtils;

public class SmartAlarmActivity extends BaseActivity2 {

    /**
     * Returned from handleBackPressed when the saved alarm hides the menu row. Otherwise the other
     * result code is set.
     */
    public static final int resultCancelled = 0;

    /**
     * Bit set of repeat days, loaded from the alarm, replaced by the "days" extra of the 10050
     * result and written back by saveAlarm.
     */
    public int repeatDays;
    public SimpleDateFormat timeFormat;
    /**
     * Display name from onCreate; saveAlarm stores it as the title only when nameEdited is true,
     * so an unchanged display name is never written as a title.
     */
    public String alarmName;
    /**
     * Slot number 1 to 8 chosen in onCreate; saveAlarm uses it to write the alarm back to the same
     * preference slot it came from.
     */
    public int alarmSlot;
    public boolean nameEdited = false;

    /**
     * Holds the alarm time in millis, seeded from getTime2 in onCreate; saveAlarm saves it
     * together with alarmHour and alarmMinute.
     */
    public GregorianCalendar alarmCalendar;
    public int alarmHour;
    public int alarmMinute;

    /**
     * Minutes for the smart-alarm window, loaded from getSmartAlarmMinutes and stored by
     * setSmartAlarmMinutes on save.
     */
    public int earlyBirdMinutes;

    /**
     * The slot's alarm object; saveAlarm changes it in place before handing it back to
     * UserPreferences.
     */
    public SmartAlarm alarm;

    @Override
    public final void handleBackPressed() {
        if (UserPreferences.getInstance(getApplicationContext()).isDisableSaveConfirmation()) {
            saveAlarm();
            // This reads the value just written by saveAlarm, so the result reflects the switch
            // state at save time.
            if (alarm.isHideOnMiBandMenu()) {
                setResult(resultCancelled);
            } else {
                setResult(10029);
            }
            finish();
        } else {
            MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(this);
            builder1.setTitle(getString(R.string.alert_save_settings));
            builder1.setPositiveButton(getString(android.R.string.yes), new DialogClickListener(this, 1));
            builder1.setNegativeButton(getString(android.R.string.no), new DialogClickListener(this, 0));
            builder1.show();
        }
    }

    /**
     * Copies the form state into alarm and persists it: switches and checkbox first, then the
     * fields for repeat days, minutes and time, and finally the slot setter and savePreferences.
     */
    public final void saveAlarm() {
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());

        CompoundButton switchSmartAlarmSnooze = (CompoundButton) findViewById(R.id.switchSmartAlarmSnooze);
        CompoundButton switchHideMiBandMenu = (CompoundButton) findViewById(R.id.switchHideMiBandMenu);
                
        CompoundButton switchSmartAlarm = (CompoundButton) findViewById(R.id.switchSmartAlarm);
        CompoundButton switchSmartAlarmManual = (CompoundButton) findViewById(R.id.switchSmartAlarmManual);

        // Cast through CheckBox, but only the CompoundButton checked state is used.
        CompoundButton checkboxSmartAlarmRing = (CheckBox) findViewById(R.id.checkboxSmartAlarmRing);

        // Hidden switches are still read here; each was seeded from the alarm in onCreate, so a
        // hidden row saves the value it already had.
        alarm.setRepeatDays(repeatDays);
        alarm.setSnooze(switchSmartAlarmSnooze.isChecked());
        alarm.setHideOnMiBandMenu(switchHideMiBandMenu.isChecked());
        alarm.setEarlyBirdRing(checkboxSmartAlarmRing.isChecked());

        alarm.setSmartAlarm(switchSmartAlarm.isChecked());
        alarm.setSmartAlarmManual(switchSmartAlarmManual.isChecked());
        alarm.setSmartAlarmMinutes(earlyBirdMinutes);

        // Enabled is only ever set to true here; an alarm hidden from the band menu keeps whatever
        // enabled value it had.
        if (!alarm.isHideOnMiBandMenu())
            alarm.setEnabled(true);

        alarm.setTimeAndHourMinute(alarmCalendar.getTimeInMillis(), alarmHour, alarmMinute);
        if (nameEdited)
            alarm.setTitle(alarmName);

        // If we edit alarm, set it active
        alarm.setActive(true);
        // Both values are cleared to 0 on every save, so earlier scheduling state is not carried
        // over into the edited alarm.
        alarm.setNextSmartAlarmNextCheckSaved(0);
        alarm.setLastAlarmRunned(0);

        // alarmSlot is always 1 to 8 when set by onCreate; any other value would skip every setter
        // but still call savePreferences below.
        if (alarmSlot == 1)
            preferences.setSmartAlarm1(alarm);
        else if (alarmSlot == 2)
            preferences.setSmartAlarm2(alarm);
        else if (alarmSlot == 3)
            preferences.setSmartAlarm3(alarm);
        else if (alarmSlot == 4)
            preferences.setSmartAlarm4(alarm);
        else if (alarmSlot == 5)
            preferences.setSmartAlarm5(alarm);
        else if (alarmSlot == 6)
            preferences.setSmartAlarm6(alarm);
        else if (alarmSlot == 7)
            preferences.setSmartAlarm7(alarm);
        else if (alarmSlot == 8)
            preferences.setSmartAlarm8(alarm);

        preferences.savePreferences(getApplicationContext());

    }

    /**
     * The ring button shows only when manual mode and the ring checkbox are both on. For example,
     * with manual on and ring off, the button stays GONE.
     */
    public final void updateRingButtonVisibility() {
        CompoundButton switchSmartAlarmManual = (CompoundButton) findViewById(R.id.switchSmartAlarmManual);
        CompoundButton checkboxSmartAlarmRing = (CheckBox) findViewById(R.id.checkboxSmartAlarmRing);
        if (switchSmartAlarmManual.isChecked() && checkboxSmartAlarmRing.isChecked()) {
            findViewById(R.id.buttonSmartAlarmRing).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.buttonSmartAlarmRing).setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the whole manual early-bird group as one block, then reruns
     * updateRingButtonVisibility. When manual is turned off, the rerun hides the ring button too,
     * because manual is no longer checked, while the checkbox keeps its own state.
     */
    public final void updateManualVisibility() {
        CompoundButton switchSmartAlarmManual = (CompoundButton) findViewById(R.id.switchSmartAlarmManual);
        if (switchSmartAlarmManual.isChecked()) {
            findViewById(R.id.textViewSmartAlarmMinutes).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonEarlyBirdManual).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewSmartAlarmManualHint1).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewSmartAlarmManualHint2).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonWakeUpEarlyBirdBTCheck).setVisibility(View.VISIBLE);
            findViewById(R.id.lineSeparatorEarlyBirdManual1).setVisibility(View.VISIBLE);
            findViewById(R.id.lineSeparatorEarlyBirdManual2).setVisibility(View.VISIBLE);
            findViewById(R.id.checkboxSmartAlarmRing).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.textViewSmartAlarmMinutes).setVisibility(View.GONE);
            findViewById(R.id.buttonEarlyBirdManual).setVisibility(View.GONE);
            findViewById(R.id.textViewSmartAlarmManualHint1).setVisibility(View.GONE);
            findViewById(R.id.textViewSmartAlarmManualHint2).setVisibility(View.GONE);
            findViewById(R.id.buttonWakeUpEarlyBirdBTCheck).setVisibility(View.GONE);
            findViewById(R.id.lineSeparatorEarlyBirdManual1).setVisibility(View.GONE);
            findViewById(R.id.lineSeparatorEarlyBirdManual2).setVisibility(View.GONE);
            findViewById(R.id.checkboxSmartAlarmRing).setVisibility(View.GONE);
        }
        updateRingButtonVisibility();
    }


    /**
     * Renders the HTML returned by AlarmRepeatActivity.getRepeatText for the current repeatDays.
     * It uses the mode argument on API 24 and up and the single-argument fromHtml below that.
     */
    public final void updateRepeatText() {
        TextView textViewRepeatValue = (TextView) findViewById(R.id.textViewRepeatValue);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textViewRepeatValue.setText(Html.fromHtml(AlarmRepeatActivity.getRepeatText(repeatDays, SmartAlarmActivity.this), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            textViewRepeatValue.setText(Html.fromHtml(AlarmRepeatActivity.getRepeatText(repeatDays, SmartAlarmActivity.this)), TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10042) {
                // Prefers the RingtoneManager picked URI and falls back to data.getData() when it
                // is absent. If both are null, it shows a failure toast and returns without
                // changing the alarm.
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (uri != null) {
                    // A file-scheme URI is not stored here. A confirm dialog is shown instead,
                    // with a DispatchRunnable4 that holds the URI, and the method returns before
                    // the button text and super call.
                    if ("file".equals(uri.getScheme())) {
                        DialogUtils.showConfirmDialog(
                                this,
                                getString(R.string.notice_alert_title),
                                getString(R.string.file_select_filepicker_notice),
                                new DispatchRunnable4(26, this, uri));
                        return;
                    }
                } else {
                    uri = data.getData();
                    if (uri == null) {
                        Toast.makeText(this, getString(R.string.failed), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // If converting or storing the URI throws, the ringtone is cleared to null, and
                // the button below shows the title that UiUtils gives for null.
                try {
                    alarm.setEarlyBirdRingtone(uri.toString());
                } catch (Exception ex) {
                    alarm.setEarlyBirdRingtone(null);
                }
                Button buttonSmartAlarmRing = (Button) findViewById(R.id.buttonSmartAlarmRing);
                buttonSmartAlarmRing.setText(UiUtils.getRingtoneTitle(getApplicationContext(), alarm.getEarlyBirdRingtone()));
            } else if (requestCode == 10050) {
                // A missing "days" extra gives 0, and the repeat text is rebuilt from that value.
                repeatDays = data.getIntExtra("days", 0);
                updateRepeatText();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        UiUtils.applyLanguageLocale(this);

        setContentView(R.layout.activity_smartalarm);

        Analytics.logScreen(this,
                new String(new byte[]{83, 109, 97, 114, 116, 65, 108, 97, 114, 109, 65, 99, 116, 105, 118, 105, 116,
                121}));

        timeFormat = CommonHelper.getTimeFormat(3, this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());

        alarmCalendar = new GregorianCalendar();

        // The "alarm" extra defaults to 1. Values 2 to 8 pick those slots, and anything else, a
        // missing extra or a null intent falls to slot 1; for example, an extra of 9 edits slot 1.
        if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 2) {
            alarm = preferences.getSmartAlarm2();
            alarmSlot = 2;
        } else if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 3) {
            alarm = preferences.getSmartAlarm3();
            alarmSlot = 3;
        } else if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 4) {
            alarm = preferences.getSmartAlarm4();
            alarmSlot = 4;
        } else if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 5) {
            alarm = preferences.getSmartAlarm5();
            alarmSlot = 5;
        } else if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 6) {
            alarm = preferences.getSmartAlarm6();
            alarmSlot = 6;
        } else if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 7) {
            alarm = preferences.getSmartAlarm7();
            alarmSlot = 7;
        } else if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 8) {
            alarm = preferences.getSmartAlarm8();
            alarmSlot = 8;
        } else {
            alarm = preferences.getSmartAlarm1();
            alarmSlot = 1;
        }

        alarmName = alarm.getDisplayName(getApplicationContext());

        repeatDays = alarm.getRepeatDays();

        getSupportActionBar().setTitle(alarmName);

        UserPreferences mPref = UserPreferences.getInstance(getApplicationContext());

        View mLabelLayout = findViewById(R.id.relativeName);
        TextView mHint = findViewById(R.id.textViewNameHint);
        // Binds the name row to a text editor. The callbacks passed in are the only path that
        // changes alarmName after this point.
        DialogUtils.INSTANCE.bindTextEditor(
                mLabelLayout,
                this,
                getString(R.string.alarm_title),
                new LanguageSelectListener(this, 18),
                new ActivityStringCallback(this, 13),
                mHint
        );

        findViewById(R.id.relativeRepeat).setOnClickListener(new ActivityClickListener(this,4));

        updateRepeatText();

        TextView textViewWakeUpValue = (TextView) findViewById(R.id.textViewWakeUpValue);
        textViewWakeUpValue.setText(timeFormat.format(alarm.getTime2()));

        CompoundButton switchSmartAlarmSnooze = (CompoundButton) findViewById(R.id.switchSmartAlarmSnooze);
        View superView = findViewById(R.id.relativeSnooze);

        // The snooze switch is seeded from the alarm here; the model checks below may hide the row
        // or force the switch on.
        DialogUtils.bindToggleRow(superView, switchSmartAlarmSnooze, alarm.isSnooze());

        CompoundButton switchHideMiBandMenu = findViewById(R.id.switchHideMiBandMenu);
        View superViewHideMiBandMenu = findViewById(R.id.relativeHideMiBandMenu);

        DialogUtils.bindToggleRow(superViewHideMiBandMenu, switchHideMiBandMenu, alarm.isHideOnMiBandMenu());

        boolean is24hour = DateFormat.is24HourFormat(SmartAlarmActivity.this);

        // The calendar, hour and minute all come from the same alarm, so the time picker starts
        // from the stored time.
        alarmCalendar.setTimeInMillis(alarm.getTime2());

        alarmHour = alarm.getTimeHour();
        alarmMinute = alarm.getTimeMinute();

        // The time picker is created with the device's 12/24-hour setting read just above.
        DialogUtils.setRowClickListener(findViewById(R.id.relativeTime), new TimeClickListener(this, is24hour, 0));

        CompoundButton switchSmartAlarm = (CompoundButton) findViewById(R.id.switchSmartAlarm);
        switchSmartAlarm.setChecked(alarm.isSmartAlarm());

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeSmartManual),
                findViewById(R.id.switchSmartAlarmManual),
                alarm.isSmartAlarmManual(),
                new SmartAlarmCheckListener(this, 1),
                null
        );

        // Runs after the manual switch is bound, so the group's first visibility matches the
        // stored isSmartAlarmManual value.
        updateManualVisibility();

        earlyBirdMinutes = alarm.getSmartAlarmMinutes();

        DialogUtils.INSTANCE.setupIntSetting(
                findViewById(R.id.textViewSmartAlarmMinutes),
                this,
                getString(R.string.minutes),
                new MinutesCallback(this, 18),
                new DelayCallback(this, 28),
                findViewById(R.id.textViewSmartAlarmMinutes),
                getString(R.string.minutes)
        );

        findViewById(R.id.buttonEarlyBirdManual).setOnClickListener(new ActivityClickListener(this, 5));

        CompoundButton checkboxSmartAlarmRing = (CheckBox) findViewById(R.id.checkboxSmartAlarmRing);
        // The ring checkbox is set before its listener is attached, so this initial setChecked
        // does not trigger the listener.
        checkboxSmartAlarmRing.setChecked(alarm.isEarlyBirdRing());
        checkboxSmartAlarmRing.setOnCheckedChangeListener(new SmartAlarmCheckListener(this, 0));

        // Called again because the checkbox state was only set after updateManualVisibility had
        // already run.
        updateRingButtonVisibility();

        findViewById(R.id.buttonSmartAlarmRing).setOnClickListener(new ActivityClickListener(this, 0));

        Button buttonSmartAlarmRing = (Button) findViewById(R.id.buttonSmartAlarmRing);
        buttonSmartAlarmRing.setText(UiUtils.getRingtoneTitle(getApplicationContext(), alarm.getEarlyBirdRingtone()));

        findViewById(R.id.buttonWakeUpEarlyBirdBTCheck).setOnClickListener(new ActivityClickListener(this, 1));

        if (mPref.isMiBand6()) {
            String fw = mPref.getFirmwareVersionOrZero();
            if (fw.equals("0") || (CommonHelper.compareVersions("1.0.1.47", fw) > 0)) {
                findViewById(R.id.smartAlarmSnoozeAlert).setOnClickListener(new ActivityClickListener(this, 2));
            } else {
                findViewById(R.id.smartAlarmSnoozeAlert).setVisibility(View.GONE);
            }

            // With band info set, the snooze row is hidden and snooze is forced on in both the
            // alarm and the switch, so saveAlarm, which reads the switch, keeps it on.
            if (mPref.isBandInfoSet()) {
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeSnooze));
                alarm.setSnooze(true);
                switchSmartAlarmSnooze.setChecked(true);
            }

        } else {
            // On other bands the snooze row is hidden but the switch keeps its stored value, which
            // saveAlarm still writes back.
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeSnooze));
        }

        if (mPref.getSimpleUIMode()) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeName));
        }

        LicenseChecker bandTypeHandler = new LicenseChecker();
        // When the first license check matches, every view tagged "proBand" under the scroll view
        // is hidden. The second check runs only inside this branch and hides views tagged
        // "addon23Band".
        if (bandTypeHandler.getStatus(this) == LicenseChecker.stateFor(81)) {
            ArrayList<View> vProBand = CommonHelper.findViewsByTag((ViewGroup) findViewById(R.id.scrollViewMain), "proBand");
            for (View v: vProBand) {
                v.setVisibility(View.GONE);
            }

            LicenseChecker deviceModeHandler = new LicenseChecker();
            if (deviceModeHandler.getStatus(this) == LicenseChecker.stateFor(46)) {
                ArrayList<View> vAddon23Band = CommonHelper.findViewsByTag((ViewGroup) findViewById(R.id.scrollViewMain), "addon23Band");
                UiUtils.setViewsVisibility(View.GONE, vAddon23Band);
            }
        }

        // Set tab color
        int appColor = ContextCompat.getColor(this, R.color.toolbarTab);

        CommonHelper.setStatusBarColor(getWindow(), appColor, false);
        toolbar.setBackgroundColor(appColor);

        // The hide-from-band-menu row shows only when band info is set and setup is not complete.
        if (preferences.isBandInfoSet() && !preferences.isSetupComplete()) {
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeHideMiBandMenu));
        } else {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeHideMiBandMenu));
        }

        // Three exclusive cases follow. Setup complete hides the manual rows. A Mi Band 6 hides
        // the smart switch and shows the removed notice. Every other case shows the smart switch
        // and wires the firmware alert click.
        if (preferences.isSetupComplete()) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeSmartManual));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeSmartManualSettings));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.textViewEarlyBirdRemoved));
        } else if (mPref.isMiBand6()) {
            findViewById(R.id.textViewSmartAlarmHint).setVisibility(View.GONE);
            findViewById(R.id.switchSmartAlarm).setVisibility(View.GONE);
            findViewById(R.id.textViewEarlyBirdRemoved).setVisibility(View.VISIBLE);

            // Hide firmware based alert
            findViewById(R.id.earlyBirdFirmwareAlert).setVisibility(View.GONE);

            findViewById(R.id.relativeSmart).setVisibility(View.GONE);
        } else {
            findViewById(R.id.textViewSmartAlarmHint).setVisibility(View.VISIBLE);
            findViewById(R.id.switchSmartAlarm).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewEarlyBirdRemoved).setVisibility(View.GONE);

            findViewById(R.id.relativeSmart).setVisibility(View.VISIBLE);

            findViewById(R.id.earlyBirdFirmwareAlert).setOnClickListener(new ActivityClickListener(this, 3));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow goes through handleBackPressed, so leaving either saves or asks first.
        if (id == android.R.id.home) {
            handleBackPressed();
            return true;
        }
        // Any other menu item is passed to the base class unchanged.
        return super.onOptionsItemSelected(item);
    }


}
