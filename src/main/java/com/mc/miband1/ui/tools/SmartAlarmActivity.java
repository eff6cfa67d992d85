/*
 * Edits one of four stored smart alarms on a two-tab screen, one tab for the basics and one for
 * repeat days, and writes it back only when the user confirms on exit. onCreate picks the alarm
 * and its slot from the "alarm" intent extra. setupViews then fills the widgets from that alarm
 * and wires listeners that mostly toggle visibility or update the in-memory time and ringtone. The
 * fields alarm, alarmSlot and calendar are shared state: the time picker and the ringtone result
 * change them, and saveSettings reads them with the switch states to rebuild the alarm. Both Up
 * and Back go to confirmExit, which either saves and finishes or finishes with RESULT_CANCELED.
 */
package com.mc.miband1.ui.tools;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TimePicker;

import com.mc.miband1.R;
import unnamed.CommonHelper;
import com.mc.miband1.model.SmartAlarm;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.CustomViewPager;
import unnamed.UiUtils;
import com.mc.miband1.ui.TabInfo;
import com.mc.miband1.ui.TabPagerAdapter;
import com.mc.miband1.ui.customVibration.CustomVibrationIntents;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class SmartAlarmActivity extends AppCompatActivity {
    private final String tag = getClass().getSimpleName();

    /**
     * Which of the four preference slots (1 to 4) the alarm came from; saveSettings uses it to
     * write the alarm back to the same slot.
     */
    private int alarmSlot;
    /**
     * Alarm loaded from UserPreferences in onCreate; the widgets are filled from it, and
     * saveSettings changes it before storing it.
     */
    private SmartAlarm alarm;
    DateFormat timeFormat;
    /**
     * Holds the alarm time being edited. It is seeded from the alarm's next time in setupViews,
     * replaced on each time pick, and read by saveSettings as the time to store; the picker also
     * opens at its hour and minute.
     */
    GregorianCalendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hidden state keeps the soft keyboard from opening when the activity starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        CommonHelper.prepareContext(getBaseContext());

        setContentView(R.layout.activity_smartalarm);

        // The same formatter is used for the initial time text and for every time picked later, so
        // both show the same style.
        timeFormat = CommonHelper.getTimeFormat(3, this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());
        calendar = new GregorianCalendar();

        // A missing or unknown "alarm" extra falls through to slot 1, because 1 is also the
        // default; a value of 7, for example, edits smart alarm 1.
        if (getIntent()!=null && getIntent().getIntExtra("alarm", 1)==2) {
            alarm = pref.getSmartAlarm2();
            alarmSlot = 2;
            getSupportActionBar().setTitle(getResources().getString(R.string.smart_alarm2));
        } else if (getIntent()!=null && getIntent().getIntExtra("alarm", 1)==3) {
            alarm = pref.getSmartAlarm3();
            alarmSlot = 3;
            getSupportActionBar().setTitle(getResources().getString(R.string.smart_alarm3));
        } else if (getIntent()!=null && getIntent().getIntExtra("alarm", 1)==4) {
            alarm = pref.getSmartAlarm4();
            alarmSlot = 4;
            getSupportActionBar().setTitle(getResources().getString(R.string.smart_alarm4));
        } else {
            alarm = pref.getSmartAlarm1();
            alarmSlot = 1;
            getSupportActionBar().setTitle(getResources().getString(R.string.smart_alarm1));
        }

        // setupViews reads alarm, so it must run after the slot is chosen above.
        setupViews();

        int themeColorDark = Color.parseColor("#757575");
        CommonHelper.setStatusBarColor(getWindow(), themeColorDark);
        toolbar.setBackgroundColor(themeColorDark);

        // This block runs after setupViews, so its visibility choices win over any set there. On
        // V2 firmware the smart-alarm switch and its section are hidden and the removal notice is
        // shown; otherwise the notice button opens an explanation dialog.
        if (pref.isV2Firmware()){
            findViewById(R.id.textViewSmartAlarmHint).setVisibility(View.GONE);
            findViewById(R.id.switchSmartAlarm).setVisibility(View.GONE);

            findViewById(R.id.textViewEarlyBirdRemoved).setVisibility(View.VISIBLE);
            findViewById(R.id.earlyBirdFirmwareAlert).setVisibility(View.GONE);
            findViewById(R.id.relativeSmart).setVisibility(View.GONE);
        } else {
            findViewById(R.id.textViewSmartAlarmHint).setVisibility(View.VISIBLE);
            findViewById(R.id.switchSmartAlarm).setVisibility(View.VISIBLE);

            findViewById(R.id.textViewEarlyBirdRemoved).setVisibility(View.GONE);
            findViewById(R.id.relativeSmart).setVisibility(View.VISIBLE);
            findViewById(R.id.earlyBirdFirmwareAlert).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View b) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(SmartAlarmActivity.this, R.style.MyAlertDialogStyle);
                    alert.setMessage(getString(R.string.smart_alarm_early_bird_removed_hint_2)).setCancelable(false).setTitle(getString(R.string.notice_alert_title)).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }
            });
        }
    }

    private void setupViews() {
        final UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

        // Each page maps a tab title to a view id; the array order is the tab order, basics first.
        TabInfo[] pages = new TabInfo[] {
                new TabInfo(getString(R.string.alarm_tab_basics), R.id.scrollViewMain),
                new TabInfo(getString(R.string.alarm_tab_repeat), R.id.scrollViewRepeat)
        };

        CustomViewPager pager = (CustomViewPager)findViewById(R.id.container);
        // A limit equal to the page count keeps both pages alive while the user moves between
        // tabs, so their widget states stay in place.
        pager.setOffscreenPageLimit(pages.length);
        pager.setAdapter(new TabPagerAdapter(pages));
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);

        // When UI effects are disabled, paging is turned off on the pager.
        if (pref.isDisableUIEffects())
            pager.setPagingEnabled(false);

        // Alarm basics
        ((EditText) findViewById(R.id.textFieldTime)).setText(timeFormat.format(alarm.getTime2()));
        ((Switch) findViewById(R.id.switchSmartAlarmSnooze)).setChecked(alarm.isSnooze());

        // Read once here so the picker dialog follows the device's 12- or 24-hour setting.
        final boolean is24 = android.text.format.DateFormat.is24HourFormat(this);
        // The calendar starts at the alarm's next time rather than getTime2. Saving without
        // touching the picker therefore stores that next time.
        calendar.setTimeInMillis(alarm.getNextTimeMillis());

        // Each click builds a new picker that opens at the calendar's current hour and minute, so
        // it shows the last pick.
        findViewById(R.id.textFieldTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerDialog mTimePicker = new TimePickerDialog(SmartAlarmActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // The picked hour and minute go through nextOccurrenceMillis. The stored and
                        // displayed time is what that returns, not the raw picker values.
                        calendar.setTimeInMillis(alarm.nextOccurrenceMillis(selectedHour, selectedMinute));
                        ((EditText) findViewById(R.id.textFieldTime)).setText(timeFormat.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24);
                mTimePicker.show();
            }
        });

        ((Switch) findViewById(R.id.switchSmartAlarm)).setChecked(alarm.isSmartAlarm());

        // setChecked runs before the listener is attached, so it fires nothing. The explicit
        // updateManualSection call below sets the starting visibility.
        Switch switchManual = (Switch) findViewById(R.id.switchSmartAlarmManual);
        switchManual.setChecked(alarm.isSmartAlarmManual());
        switchManual.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateManualSection();
            }
        });
        updateManualSection();

        ((Button) findViewById(R.id.buttonEarlyBirdManual)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View b) {
                UserPreferences pref = UserPreferences.getInstance(getApplicationContext());
                Intent intent = CustomVibrationIntents.createIntent(getApplicationContext(), UserPreferences.getInstance(getApplicationContext()));
                // The early-bird vibration goes through pref.setTransientObj. Whatever that
                // returns is passed as the "customVibration" extra to the activity built by
                // CustomVibrationIntents.
                intent.putExtra("customVibration", pref.setTransientObj(alarm.getEarlyBirdVibr()));
                startActivity(intent);
            }
        });

        CheckBox checkboxSmartAlarmRing = (CheckBox) findViewById(R.id.checkboxSmartAlarmRing);
        // Same pattern as the manual switch: the state is set before the listener exists, then one
        // explicit update follows.
        checkboxSmartAlarmRing.setChecked(alarm.isEarlyBirdRing());
        checkboxSmartAlarmRing.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateRingButtonVisibility();
            }
        });
        updateRingButtonVisibility();

        ((Button) findViewById(R.id.buttonSmartAlarmRing)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View b) {
                // Request code 10042 is matched in onActivityResult, which accepts the picked
                // ringtone only for this request.
                UiUtils.pickRingtone(SmartAlarmActivity.this,
                        10042,
                        alarm.getEarlyBirdRingtone());
            }
        });
        // Shows the stored ringtone's title on the button before any pick.
        updateRingtoneLabel();

        findViewById(R.id.buttonWakeUpEarlyBirdBTCheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View b) {
                // The check sleeps for over four seconds, so it runs on a background thread. Each
                // result dialog is posted back with runOnUiThread, because dialogs must be shown
                // from the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // STEP 1: power off bluetooth
                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        // Bluetooth is turned off, given 200 ms, turned back on and given 4000 ms.
                        // The outcome is judged only by isEnabled after that wait.
                        mBluetoothAdapter.disable();

                        // Give some time for disable() action to be honored
                        try { Thread.sleep(200); } catch(InterruptedException e) {};

                        mBluetoothAdapter.enable();

                        // Wait again for enable() action to be honored
                        try { Thread.sleep(4000); } catch(InterruptedException e) {};

                        // If the adapter is still off after the wait, the failure title is shown;
                        // otherwise the success title is shown.
                        if (!mBluetoothAdapter.isEnabled()){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(SmartAlarmActivity.this, R.style.MyAlertDialogStyle);
                                    alert.setTitle(getString(R.string.alarm_turnon_bluetooth_failed)).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(SmartAlarmActivity.this, R.style.MyAlertDialogStyle);
                                    alert.setTitle(getString(R.string.alarm_turnon_bluetooth_ok)).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });

        // Snooze is only offered on V2 firmware. There, the notice view opens an info dialog when
        // needSmartAlarmSnoozeAlert is true and is hidden otherwise. On other firmware the whole
        // snooze row and its separator line are hidden.
        if (pref.isV2Firmware()){
            if (pref.needSmartAlarmSnoozeAlert()){
                findViewById(R.id.smartAlarmSnoozeAlert).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(SmartAlarmActivity.this, R.style.MyAlertDialogStyle);
                        alert.setTitle(getString(R.string.notice_alert_title)).
                                setMessage(getString(R.string.firmware_v2_text_version_notice))
                                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
            } else {
                findViewById(R.id.smartAlarmSnoozeAlert).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.relativeSnooze).setVisibility(View.GONE);
            findViewById(R.id.lineSnooze).setVisibility(View.GONE);
        }

        // Fills the repeat page from the alarm's day mask.
        updateRepeatSwitches();

        // Runs last, so any view tagged "proBand" inside the pager ends up hidden whatever
        // visibility was set above.
        List<View> screenViews = CommonHelper.findViewsByTag((ViewGroup)findViewById(R.id.container), "proBand");
        for (View view : screenViews){
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the ringtone button only while manual mode is on and early bird ring is checked.
     */
    private void updateRingButtonVisibility() {
        CheckBox checkboxSmartAlarmRing = (CheckBox) findViewById(R.id.checkboxSmartAlarmRing);

        if (checkboxSmartAlarmRing.isChecked() && ((Switch) findViewById(R.id.switchSmartAlarmManual)).isChecked()){
            findViewById(R.id.buttonSmartAlarmRing).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.buttonSmartAlarmRing).setVisibility(View.GONE);
        }
    }

    /**
     * The button text is the title UiUtils finds for the alarm's ringtone; this runs at setup and
     * after each accepted pick.
     */
    private void updateRingtoneLabel() {
        Button button = ((Button) findViewById(R.id.buttonSmartAlarmRing));
        button.setText(UiUtils.getRingtoneTitle(getApplicationContext(), alarm.getEarlyBirdRingtone()));
    }

    /**
     * Shows or hides every manual early-bird control along with the manual switch. It then
     * rechecks the ring button, whose visibility also depends on this switch: turning manual off
     * hides that button even while the ring checkbox stays checked.
     */
    private void updateManualSection() {
        Switch switchManual = (Switch) findViewById(R.id.switchSmartAlarmManual);

        if (switchManual.isChecked()){
            findViewById(R.id.buttonEarlyBirdManual).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewSmartAlarmManualHint1).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewSmartAlarmManualHint2).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonWakeUpEarlyBirdBTCheck).setVisibility(View.VISIBLE);

            findViewById(R.id.lineSeparatorEarlyBirdManual1).setVisibility(View.VISIBLE);
            findViewById(R.id.lineSeparatorEarlyBirdManual2).setVisibility(View.VISIBLE);

            findViewById(R.id.checkboxSmartAlarmRing).setVisibility(View.VISIBLE);
        } else {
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

    // Repeat
    private void updateRepeatSwitches() {
    	Switch oneTimeSwitch = (Switch)findViewById(R.id.switchRepeatOneTime);
    	// A mask of 0 means no repeat days and is shown as one-time. The explicit
    	// updateRepeatVisibility call is needed because this setChecked runs before the listener
    	// exists.
    	oneTimeSwitch.setChecked(alarm.getRepeatDays()==0);
    	oneTimeSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateRepeatVisibility();
            }
        });
    	updateRepeatVisibility();

        // Decodes the mask from the highest bit down: 64 Sunday, 32 Saturday, 16 Friday, 8
        // Thursday, 4 Wednesday, 2 Tuesday, 1 Monday. Each step subtracts the bit it used, so 65
        // checks Sunday, leaves 1, then checks Monday. This method only sets switches to checked.
        int days = alarm.getRepeatDays();
    	if (days>=64){
    		((Switch)findViewById(R.id.switchFilterSunday)).setChecked(true);
    		days-=64;
    	}
        if (days>=32){
            ((Switch)findViewById(R.id.switchFilterSaturday)).setChecked(true);
            days-=32;
        }
        if (days>=16){
            ((Switch)findViewById(R.id.switchFilterFriday)).setChecked(true);
            days-=16;
        }
        if (days>=8){
            ((Switch)findViewById(R.id.switchFilterThursday)).setChecked(true);
            days-=8;
        }
        if (days>=4){
            ((Switch)findViewById(R.id.switchFilterWednesday)).setChecked(true);
            days-=4;
        }
        if (days>=2){
            ((Switch)findViewById(R.id.switchFilterTuesday)).setChecked(true);
            days-=2;
        }
        if (days>=1){
            ((Switch)findViewById(R.id.switchFilterMonday)).setChecked(true);
            days-=1;
        }
    }

    /**
     * The day switches are hidden while one-time is on. Their checked states remain, but
     * saveSettings ignores them in that case.
     */
    private void updateRepeatVisibility() {
    	Switch oneTimeSwitch = (Switch)findViewById(R.id.switchRepeatOneTime);
    	findViewById(R.id.repeatDays).setVisibility(oneTimeSwitch.isChecked() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow goes through the same save prompt as Back instead of closing
        // directly.
        switch (item.getItemId()) {
            case android.R.id.home:
                confirmExit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the ringtone request 10042 changes the alarm; a cancelled pick
        // leaves the old ringtone.
        if (resultCode == Activity.RESULT_OK && requestCode == 10042) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null picked URI, which is what the silent choice returns, makes toString throw;
            // the catch then stores null as the ringtone.
            try {
                alarm.setEarlyBirdRingtone(uri.toString());
            } catch (Exception ex) {
                alarm.setEarlyBirdRingtone(null);
            }
            updateRingtoneLabel();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks whether to save before leaving
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            // Super is not called for Back, so the key press does not close the screen itself.
            // Only the dialog's buttons call finish.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Yes saves, then finishes with result code 10029; No finishes with RESULT_CANCELED without
     * saving. The dialog is not made non-cancelable, so dismissing it any other way leaves the
     * user on this screen.
     */
    private void confirmExit() {
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.alert_save_settings))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveSettings();
                        dialog.dismiss();
                        setResult(10029);
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                }).show();
    }

    /**
     * Rebuilds the alarm from the current widget states and the calendar, then stores it in the
     * slot it came from.
     */
    private void saveSettings() {
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());
        Switch snoozeSwitch = (Switch) findViewById(R.id.switchSmartAlarmSnooze);
        Switch smartAlarmSwitch = (Switch) findViewById(R.id.switchSmartAlarm);
        Switch smartAlarmManualSwitch = (Switch) findViewById(R.id.switchSmartAlarmManual);

        Switch oneTime = (Switch) findViewById(R.id.switchRepeatOneTime);
        Switch sunday = (Switch) findViewById(R.id.switchFilterSunday);
        Switch monday = (Switch) findViewById(R.id.switchFilterMonday);
        Switch tuesday = (Switch) findViewById(R.id.switchFilterTuesday);
        Switch wednesday = (Switch) findViewById(R.id.switchFilterWednesday);
        Switch thursday = (Switch) findViewById(R.id.switchFilterThursday);
        Switch friday = (Switch) findViewById(R.id.switchFilterFriday);
        Switch saturday = (Switch) findViewById(R.id.switchFilterSaturday);
        CheckBox checkboxSmartAlarmRing = (CheckBox) findViewById(R.id.checkboxSmartAlarmRing);

        alarm.setSnooze(snoozeSwitch.isChecked());
        alarm.setEarlyBirdRing(checkboxSmartAlarmRing.isChecked());
        alarm.setSmartAlarm(smartAlarmSwitch.isChecked());
        alarm.setSmartAlarmManual(smartAlarmManualSwitch.isChecked());
        // Saving always enables the alarm, whatever its earlier state was.
        alarm.setEnabled(true);
        // The stored time is the calendar's: the last picked time, or the alarm's next time if
        // nothing was picked.
        alarm.setTime(calendar.getTimeInMillis());

        // One-time clears the repeats. Otherwise the seven day switches are passed Monday through
        // Sunday, in the order setRepeatDays takes them.
        if (oneTime.isChecked()){
            alarm.setRepeatOneTime();
        } else {
            alarm.setRepeatDays(monday.isChecked(), tuesday.isChecked(), wednesday.isChecked(), thursday.isChecked(), friday.isChecked(), saturday.isChecked(), sunday.isChecked());
        }
        // This runs after the repeat days above are written to the alarm.
        alarm.computeNextAlarmSet(true);

        // onCreate sets alarmSlot to a value from 1 to 4, so exactly one setter runs.
        if (alarmSlot == 1)
            pref.setSmartAlarm1(alarm);
        else if (alarmSlot == 2)
            pref.setSmartAlarm2(alarm);
        else if (alarmSlot == 3)
            pref.setSmartAlarm3(alarm);
        else if (alarmSlot == 4)
            pref.setSmartAlarm4(alarm);

        // Written last, after the slot has been updated with the edited alarm.
        pref.savePreferences(getApplicationContext());
    }
}
