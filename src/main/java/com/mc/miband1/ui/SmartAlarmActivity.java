/*
 * Edits one of the two smart alarms stored in UserPreferences; an "alarm" extra of 2 selects the
 * second, anything else the first. onCreate loads the alarm, then setupTabs builds a basics tab
 * and a repeat tab and fills the controls from it. The chosen time lives in the shared calendar
 * field, and the repeat days are decoded from a bitmask into day switches. Back or home opens a
 * dialog. "Yes" reads every control back into the same alarm object, stores it under its index and
 * saves, returning 10029. "No" returns 10020 without saving. A firmware flag decides which
 * smart-alarm controls appear.
 */
package com.mc.miband1.ui;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mc.miband1.R;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import com.mc.miband1.model.SmartAlarm;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.customVibration.CustomVibrationIntents;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class SmartAlarmActivity extends AppCompatActivity {
    private final String tag = getClass().getSimpleName();
    private UserPreferences userPreferences;
    /**
     * Always formats as 24-hour HH:mm for the text field, whatever the device setting; only the
     * picker follows is24.
     */
    final java.text.DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Holds the alarm time being edited. setupTabs seeds it from the alarm and the picker
     * overwrites it. saveSmartAlarm stores its millis, so an untouched picker keeps the original
     * time.
     */
    GregorianCalendar  calendar;
    private SmartAlarm smartAlarm;
    /**
     * Either 1 or 2, and picks which preferences slot saveSmartAlarm writes back to.
     */
    private int alarmIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        CommonHelper.applyLanguage(getBaseContext());
        setContentView(R.layout.activity_smartalarm);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userPreferences = UserPreferences.getInstance(this.getApplicationContext());
        calendar = new GregorianCalendar();
        // A missing intent or missing extra defaults to 1, so only an explicit 2 edits the second
        // alarm.
        if (getIntent() != null && getIntent().getIntExtra("alarm", 1) == 2) {
            smartAlarm = userPreferences.getSmartAlarm2();
            alarmIndex = 2;
            getSupportActionBar().setTitle(getResources().getString(R.string.smart_alarm2));
        }
        else {
            smartAlarm = userPreferences.getSmartAlarm1();
            alarmIndex = 1;
            getSupportActionBar().setTitle(getResources().getString(R.string.smart_alarm1));
        }

        // Init layout
        setupTabs();

        int col = Color.parseColor("#757575");
        CommonHelper.setWindowColor(getWindow(), col);
        TabWidget tw = (TabWidget)findViewById(android.R.id.tabs);
        tw.setBackgroundColor(col);
        toolbar.setBackgroundColor(col);

        // On V2 firmware the smart-alarm switch is only hidden. saveSmartAlarm still reads it, and
        // because setupTabs checked it from the alarm, the stored flag passes through unchanged.
        if (userPreferences.isV2Firmware()){
            findViewById(R.id.textViewSmartAlarmHint).setVisibility(View.GONE);
            findViewById(R.id.switchSmartAlarm).setVisibility(View.GONE);
            findViewById(R.id.textViewEarlyBirdRemoved).setVisibility(View.VISIBLE);
            findViewById(R.id.earlyBirdFirmwareAlert).setVisibility(View.GONE);
        }
        else {
            findViewById(R.id.textViewSmartAlarmHint).setVisibility(View.VISIBLE);
            findViewById(R.id.switchSmartAlarm).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewEarlyBirdRemoved).setVisibility(View.GONE);
            // The alert view only gets a click handler on the non-V2 path. On V2 it is hidden and
            // left without one.
            findViewById(R.id.earlyBirdFirmwareAlert).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SmartAlarmActivity.this, R.style.Theme_AppCompat_Dialog);
                    builder.setMessage(getString(R.string.smart_alarm_early_bird_removed_hint_2))
                            .setCancelable(false)
                            .setTitle(getString(R.string.notice_alert_title))
                            .setPositiveButton(getString(android.R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }
    }

    private void setupTabs() {
        // Setup tab system
        TabHost host = (TabHost) findViewById(R.id.tabHost);
        // setup() must run before addTab when the TabHost is found in a layout rather than hosted
        // by a TabActivity.
        host.setup();

        //Tab 1
        TabHost.TabSpec spec = host.newTabSpec("tabBasics");
        spec.setContent(R.id.scrollViewMain);
        spec.setIndicator(getString(R.string.alarm_tab_basics));
        host.addTab(spec);

        //Tab 2
        spec = host.newTabSpec("tabRepeat");
        spec.setContent(R.id.scrollViewRepeat);
        spec.setIndicator(getString(R.string.alarm_tab_repeat));
        host.addTab(spec);

        // Each tab indicator's title text is made white so it stays readable on the grey tab bar
        // set in onCreate.
        for (int i=0; i< host.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) host.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(Color.parseColor("#FFFFFFFF"));
        }

        // Load data
        final EditText textFieldTime = (EditText) findViewById(R.id.textFieldTime);
        // getTime2 is treated as epoch millis here and when seeding the calendar below.
        textFieldTime.setText(timeFormat.format(smartAlarm.getTime2()));

        android.text.format.DateFormat dateFormat = new android.text.format.DateFormat();
        final boolean is24 = android.text.format.DateFormat.is24HourFormat(SmartAlarmActivity.this);
        // Seeding the calendar makes the picker open at the alarm's current hour and minute, and
        // keeps the time if the user never picks.
        calendar.setTimeInMillis(smartAlarm.getTime2());
        // Hook Listener
        findViewById(R.id.textFieldTime).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new TimePickerDialog(SmartAlarmActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Resetting to millis 0 first means only hour, minute and second are set
                        // afterwards. Picking 07:30 always yields the same millis value,
                        // independent of today's date.
                        calendar.setTimeInMillis(0);
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, 0);
                        EditText textFieldTime = (EditText) findViewById(R.id.textFieldTime);
                        textFieldTime.setText(timeFormat.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24).show();
            }
        });

        Switch smartAlarmEnabledGui = (Switch) findViewById(R.id.switchSmartAlarm);
        smartAlarmEnabledGui.setChecked(smartAlarm.isSmartAlarm());

        Switch smartAlarmManualEnabledGui = (Switch) findViewById(R.id.switchSmartAlarmManual);
        smartAlarmManualEnabledGui.setChecked(smartAlarm.isSmartAlarmManual());

        Button buttonEarlyBirdManual = (Button) findViewById(R.id.buttonEarlyBirdManual);
        // Opens the custom vibration editor for this alarm's early-bird vibration. The object is
        // handed over through setTransientObj, whose return value goes into the "customVibration"
        // extra.
        buttonEarlyBirdManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPreferences userPreferences = UserPreferences.getInstance(SmartAlarmActivity.this.getApplicationContext());
                Intent i = CustomVibrationIntents.createIntent(SmartAlarmActivity.this.getApplicationContext(), UserPreferences.getInstance(SmartAlarmActivity.this.getApplicationContext()));
                i.putExtra("customVibration", userPreferences.setTransientObj(smartAlarm.getEarlyBirdVibr()));
                startActivity(i);
            }
        });

        updateRepeatDayChecks();

        // Any view tagged "proBand" inside the tab content is hidden.
        ArrayList<View> viewList = CommonHelper.findViewsByTag((ViewGroup)findViewById(android.R.id.tabcontent), "proBand");
        for (View v:viewList){
            v.setVisibility(View.GONE);
        }
    }

    private void updateRepeatDayChecks(){
        Switch repeatOneTime = (Switch) findViewById(R.id.switchRepeatOneTime);
        // A repeat mask of 0 means the alarm fires once.
        repeatOneTime.setChecked((smartAlarm.getRepeatDays() == 0));
        // The listener is attached after setChecked, so the initial state does not trigger it.
        // That is why visibility is then applied explicitly.
        repeatOneTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateRepeatDaysVisibility();
            }
        });
        updateRepeatDaysVisibility();

        // Decodes the mask from the highest bit down: Monday=1, Tuesday=2, Wednesday=4,
        // Thursday=8, Friday=16, Saturday=32, Sunday=64. For example, 65 passes the 64 check
        // (Sunday), leaving 1 (Monday). Switches are only ever turned on here, so unset days keep
        // their layout default.
        int repeat = smartAlarm.getRepeatDays();
        if(repeat >= 64) {
            ((Switch) findViewById(R.id.switchFilterSunday)).setChecked(true);
            repeat = repeat - 64;
        }
        if(repeat >= 32) {
            ((Switch) findViewById(R.id.switchFilterSaturday)).setChecked(true);
            repeat = repeat - 32;
        }
        if(repeat >= 16) {
            ((Switch) findViewById(R.id.switchFilterFriday)).setChecked(true);
            repeat = repeat - 16;
        }
        if(repeat >= 8) {
            ((Switch) findViewById(R.id.switchFilterThursday)).setChecked(true);
            repeat = repeat - 8;
        }
        if(repeat >= 4) {
            ((Switch) findViewById(R.id.switchFilterWednesday)).setChecked(true);
            repeat = repeat - 4;
        }
        if(repeat >= 2) {
            ((Switch) findViewById(R.id.switchFilterTuesday)).setChecked(true);
            repeat = repeat - 2;
        }
        if(repeat >= 1) {
            ((Switch) findViewById(R.id.switchFilterMonday)).setChecked(true);
            repeat = repeat - 1;
        }
    }

    private void updateRepeatDaysVisibility(){
        Switch repeatOneTime = (Switch) findViewById(R.id.switchRepeatOneTime);
        // The day switches are hidden while "one time" is checked, but keep their states.
        findViewById(R.id.repeatDays).setVisibility(repeatOneTime.isChecked() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                showExitDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            // Same handling as the toolbar up arrow: returning false without super leaves closing
            // to the dialog.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.alert_save_settings))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveSmartAlarm();
                        dialog.dismiss();
                        // "Yes" reports 10029 after saving, while "no" reports 10020 without
                        // saving.
                        setResult(10029);
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(10020);
                        finish();
                    }
                }).show();
    }

    private void saveSmartAlarm(){
        // Fetches the singleton again before writing.
        userPreferences = UserPreferences.getInstance(this.getApplicationContext());

        Switch smartAlarmEnabledGui = (Switch) findViewById(R.id.switchSmartAlarm);
        Switch smartAlarmManualEnabledGui = (Switch) findViewById(R.id.switchSmartAlarmManual);
        Switch repeatOneTime = (Switch) findViewById(R.id.switchRepeatOneTime);
        Switch switchFilterSunday = (Switch) findViewById(R.id.switchFilterSunday);
        Switch switchFilterMonday = (Switch) findViewById(R.id.switchFilterMonday);
        Switch switchFilterTuesday = (Switch) findViewById(R.id.switchFilterTuesday);
        Switch switchFilterWednesday = (Switch) findViewById(R.id.switchFilterWednesday);
        Switch switchFilterThursday = (Switch) findViewById(R.id.switchFilterThursday);
        Switch switchFilterFriday = (Switch) findViewById(R.id.switchFilterFriday);
        Switch switchFilterSaturday = (Switch) findViewById(R.id.switchFilterSaturday);

        smartAlarm.setSmartAlarm(smartAlarmEnabledGui.isChecked());
        smartAlarm.setSmartAlarmManual(smartAlarmManualEnabledGui.isChecked());
        // Saving always enables the alarm, even if it was disabled before this screen opened.
        smartAlarm.setEnabled(true);
        smartAlarm.setTime(calendar.getTimeInMillis());
        // "One time" takes precedence: the day switches are ignored even if some are checked.
        if (repeatOneTime.isChecked()){
            smartAlarm.setRepeatOneTime();
        }
        else {
            // Arguments go from Monday to Sunday, the reverse of the high-to-low order used when
            // decoding.
            smartAlarm.setRepeatDays(switchFilterMonday.isChecked(), switchFilterTuesday.isChecked(),
                    switchFilterWednesday.isChecked(), switchFilterThursday.isChecked(), switchFilterFriday.isChecked(),
                    switchFilterSaturday.isChecked(), switchFilterSunday.isChecked());
        }

        // The edited object goes back into the slot it was loaded from, and then preferences are
        // saved.
        if (alarmIndex == 1) {
            userPreferences.setSmartAlarm1(smartAlarm);
        }
        else if (alarmIndex == 2){
            userPreferences.setSmartAlarm2(smartAlarm);
        }

        userPreferences.savePreferences(getApplicationContext());
    }
}
