/*
 * Settings screen that loads display and notification options from the shared UserPreferences
 * instance into switches, two choice rows and two time fields, hiding rows that do not apply when
 * isAmazfitBipOrBandCorFirmware is true or when MiFitConnectionHelper reports the band connected.
 * Switch states and the two connection-lost times stay in the views and in fields until
 * saveSettings copies them into UserPreferences, saves, broadcasts the change with the
 * needSaveProfile flag and finishes. The time-format and distance-unit choices instead write into
 * the shared UserPreferences instance as soon as they change. The toolbar up arrow always saves,
 * while the back key saves at once or first asks, depending on isDisableSaveConfirmation. Between
 * onResume and onPause a receiver is registered that answers a check-connected request by showing
 * or hiding a warning banner.
 */
package com.mc.miband1.ui.settings;

import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TimePicker;

import com.mc.miband1.R;
import unnamed.CommonHelper;
import unnamed.MiFitConnectionHelper;
import com.mc.miband1.model.UserPreferences;
import unnamed.UiUtils;
import com.mc.miband1.ui.customNotification.CustomNotificationActivity;
import com.mc.miband1.ui.helper.SettingsViewHelper;
import com.mc.miband1.ui.helper.ValueChangeListener;
import com.mc.miband1.ui.helper.ValueProvider;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MiBand2SettingsActivity extends AppCompatActivity {
    /**
     * Set to true whenever the distance or calories switch changes, in either direction, even if
     * it is switched back; nothing here resets it, and saveSettings passes it unchanged as the
     * needSaveProfile extra of its broadcast.
     */
    private boolean needSaveProfile = false;
    /**
     * Shows or hides the "connect the band" warning from the reply to the check-connected request
     * sent in onResume.
     */
    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents for which CommonHelper.isExternalIntent returns false are acted on; any
            // other intent is ignored even if its action matches the filter.
            if (!CommonHelper.isExternalIntent(intent)) {
                if ("com.mc.miband.checkConnectedResponse".equals(intent.getAction())) {
                    // A reply without the "connected" extra counts as not connected, so the
                    // warning becomes visible.
                    if (intent.getBooleanExtra("connected", false)) {
                        MiBand2SettingsActivity.this.findViewById(R.id.containerConnectMiBandWarning).setVisibility(View.GONE);
                    } else {
                        MiBand2SettingsActivity.this.findViewById(R.id.containerConnectMiBandWarning).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };
    /**
     * End of the connection-lost window as minutes after midnight (hour*60+minute), e.g. 22:30 is
     * 1350; values set through the picker fall in 0..1439, and the field reaches UserPreferences
     * only in saveSettings.
     */
    private int notificationLostEnd;
    /**
     * Start of the connection-lost window in the same minutes-after-midnight form as
     * notificationLostEnd, e.g. 07:05 is 425, written to UserPreferences only in saveSettings.
     */
    private int notificationLostStart;

    /**
     * The info row and its divider line are visible only when the wrist switch is checked and
     * isAmazfitBipOrBandCorFirmware is false; the wrist listener calls this on every toggle and
     * onCreate calls it once after binding.
     */
    private void updateWristSwitchInfoVisibility() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (!((CompoundButton) findViewById(R.id.switchWrist)).isChecked() || userPreferences.isAmazfitBipOrBandCorFirmware()) {
            findViewById(R.id.relativeWristSwitchInfo).setVisibility(View.GONE);
            findViewById(R.id.lineWristSwitchInfo).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.relativeWristSwitchInfo).setVisibility(View.VISIBLE);
        findViewById(R.id.lineWristSwitchInfo).setVisibility(View.VISIBLE);
    }

    /**
     * Only ever sets GONE; it runs once in onCreate and on every toggle of the connection-lost
     * switch, so no code here makes the time row visible.
     */
    private void hideNotificationConnectionLostTime() {
        findViewById(R.id.relativeNotificationConnectionLostTime).setVisibility(View.GONE);
    }

    private void updateMiBandConnectedSettingsVisibility() {
        CompoundButton compoundButton = (CompoundButton) findViewById(R.id.switchNotificationConnected);
        // A missing switch is treated like an unchecked one, so the settings button is hidden
        // instead of a null dereference.
        if (compoundButton == null || !compoundButton.isChecked()) {
            findViewById(R.id.buttonMiBandConnectedSettings).setVisibility(View.GONE);
        } else {
            findViewById(R.id.buttonMiBandConnectedSettings).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches are read only here, so their toggles are persisted only through this method; the
     * choice rows already wrote into the same UserPreferences instance, so the single
     * savePreferences call below stores those values too.
     */
    private void saveSettings() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        CompoundButton stepsSwitch = (CompoundButton) findViewById(R.id.switchDisplaySteps);
        CompoundButton distanceSwitch = (CompoundButton) findViewById(R.id.switchDisplayDistance);
        CompoundButton caloriesSwitch = (CompoundButton) findViewById(R.id.switchDisplayCalories);
        CompoundButton heartRateSwitch = (CompoundButton) findViewById(R.id.switchDisplayHeartRate);
        CompoundButton batterySwitch = (CompoundButton) findViewById(R.id.switchDisplayBattery);
        CompoundButton wristSwitch = (CompoundButton) findViewById(R.id.switchWrist);
        CompoundButton wristSwitchInfoSwitch = (CompoundButton) findViewById(R.id.switchWristSwitchInfo);
        CompoundButton dateTimeFormatSwitch = (CompoundButton) findViewById(R.id.switchDateTimeFormat);
        CompoundButton goalNotificationsSwitch = (CompoundButton) findViewById(R.id.switchGoalNotifications);
        CompoundButton notificationLostSwitch = (CompoundButton) findViewById(R.id.switchNotificationLost);
        CompoundButton notificationConnectedSwitch = (CompoundButton) findViewById(R.id.switchNotificationConnected);
        userPreferences.setMiBand2DisplaySteps(stepsSwitch.isChecked());
        userPreferences.setMiBand2DisplayDistance(distanceSwitch.isChecked());
        userPreferences.setMiBand2DisplayCalories(caloriesSwitch.isChecked());
        userPreferences.setMiBand2DisplayHeartRate(heartRateSwitch.isChecked());
        userPreferences.setMiBand2DisplayBattery(batterySwitch.isChecked());
        userPreferences.setMiBand2Wrist(wristSwitch.isChecked());
        userPreferences.setMiBand2WristSwitchInfo(wristSwitchInfoSwitch.isChecked());
        userPreferences.setMiBand2DateTimeFormat(dateTimeFormatSwitch.isChecked());
        userPreferences.setMiBand2GoalNotifications(goalNotificationsSwitch.isChecked());
        userPreferences.setMiBand2NotificationLost(notificationLostSwitch.isChecked());
        // The times come from the fields the pickers update, not from the text of the edit fields.
        userPreferences.setMiband2NotificationLostStart(this.notificationLostStart);
        userPreferences.setMiband2NotificationLostEnd(this.notificationLostEnd);
        // A checked switch means the connected notification is enabled, so the stored disabled
        // flag is set to the inverse of the switch.
        if (notificationConnectedSwitch.isChecked()) {
            userPreferences.getMibandConnected(getApplicationContext()).setDisabled(false);
        } else {
            userPreferences.getMibandConnected(getApplicationContext()).setDisabled(true);
        }
        // Preferences are saved before the broadcast goes out, so they are stored before any
        // receiver acts on it.
        userPreferences.savePreferences(getApplicationContext());
        Intent intent = new Intent("1abd2224-65f9-4c5d-a6df-d72acc4b493c");
        intent.putExtra("needSaveProfile", this.needSaveProfile);
        CommonHelper.sendBroadcast(getApplicationContext(), intent);
        // Every caller of saveSettings therefore also closes the screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme mode is applied before setContentView so the inflated layout uses it.
        UiUtils.applyThemeMode(this);
        setContentView(R.layout.activity_mi_band2_settings);
        // The banner starts hidden and is shown only if the receiver gets a not-connected reply
        // after onResume.
        findViewById(R.id.containerConnectMiBandWarning).setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings_miband2));
        int color = ContextCompat.getColor(this, R.color.app_settings);
        CommonHelper.setWindowColor(getWindow(), color);
        toolbar.setBackgroundColor(color);
        // is24HourFormat follows the device setting and drives both time pickers, while timeFormat
        // renders the picked times in the two edit fields.
        final boolean is24HourFormat = DateFormat.is24HourFormat(this);
        final java.text.DateFormat timeFormat = CommonHelper.getTimeFormat(3, this);
        UserPreferences instance = UserPreferences.getInstance(getApplicationContext());
        SettingsViewHelper.getInstance().bindSwitch(findViewById(R.id.relativeDisplaySteps), findViewById(R.id.switchDisplaySteps), instance.isMiBand2DisplaySteps());
        SettingsViewHelper.getInstance().bindSwitchListener(findViewById(R.id.relativeDisplayDistance), findViewById(R.id.switchDisplayDistance), instance.isMiBand2DisplayDistance(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Distance and calories changes mark the profile as needing a save for the
                // broadcast in saveSettings.
                MiBand2SettingsActivity.this.needSaveProfile = true;
            }
        });
        SettingsViewHelper.getInstance().bindSwitchListener(findViewById(R.id.relativeDisplayCalories), findViewById(R.id.switchDisplayCalories), instance.isMiBand2DisplayCalories(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MiBand2SettingsActivity.this.needSaveProfile = true;
            }
        });
        SettingsViewHelper.getInstance().bindSwitch(findViewById(R.id.relativeDisplayHeartRate), findViewById(R.id.switchDisplayHeartRate), instance.isMiBand2DisplayHeartRate());
        SettingsViewHelper.getInstance().bindSwitch(findViewById(R.id.relativeDisplayBattery), findViewById(R.id.switchDisplayBattery), instance.isMiBand2DisplayBattery());
        SettingsViewHelper.getInstance().bindSwitchListener(findViewById(R.id.relativeWrist), findViewById(R.id.switchWrist), instance.isMiBand2Wrist(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MiBand2SettingsActivity.this.updateWristSwitchInfoVisibility();
            }
        });
        // Sets the info row visibility for the starting switch state without waiting for a toggle.
        updateWristSwitchInfoVisibility();
        SettingsViewHelper.getInstance().bindSwitch(findViewById(R.id.relativeWristSwitchInfo), findViewById(R.id.switchWristSwitchInfo), instance.isMiBand2WristSwitchInfo());
        SettingsViewHelper.getInstance().bindSwitch(findViewById(R.id.relativeDateTimeFormat), findViewById(R.id.switchDateTimeFormat), instance.isMiBand2DateTimeFormat());
        SettingsViewHelper.getInstance().bindSwitch(findViewById(R.id.relativeGoalNotifications), findViewById(R.id.switchGoalNotifications), instance.isMiBand2GoalNotifications());
        // The switch starts checked when the stored connected notification is not disabled.
        SettingsViewHelper.getInstance().bindSwitchListener(findViewById(R.id.relativeNotificationConnected), findViewById(R.id.switchNotificationConnected), !instance.getMibandConnected(getApplicationContext()).isDisabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MiBand2SettingsActivity.this.updateMiBandConnectedSettingsVisibility();
            }
        });
        // Matches the settings button to the starting switch state.
        updateMiBandConnectedSettingsVisibility();
        findViewById(R.id.buttonMiBandConnectedSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserPreferences instance = UserPreferences.getInstance(MiBand2SettingsActivity.this.getApplicationContext());
                Intent intent = new Intent(MiBand2SettingsActivity.this.getApplicationContext(), CustomNotificationActivity.class);
                // The connected-notification object goes through putTransientObject, and whatever
                // that returns is sent as the "customNotification" extra rather than the object
                // itself.
                intent.putExtra("customNotification", instance.putTransientObject(instance.getMibandConnected(MiBand2SettingsActivity.this.getApplicationContext())));
                MiBand2SettingsActivity.this.startActivity(intent);
            }
        });
        SettingsViewHelper.getInstance().bindSwitchListener(findViewById(R.id.relativeNotificationConnectionLost), findViewById(R.id.switchNotificationLost), instance.isMiBand2NotificationLost(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MiBand2SettingsActivity.this.hideNotificationConnectionLostTime();
            }
        });
        hideNotificationConnectionLostTime();
        // One Calendar is reused for the start and the end text; setTimeInMillis(0) clears it
        // before each use so only the hour and minute set next affect the formatted time.
        Calendar calendar = GregorianCalendar.getInstance();
        this.notificationLostStart = instance.getMiband2NotificationLostStart();
        calendar.setTimeInMillis(0);
        // Minutes are split back into hour and minute, e.g. 1350 gives 1350/60 = 22 and 1350%60 =
        // 30, shown as 22:30.
        calendar.set(Calendar.HOUR_OF_DAY, this.notificationLostStart / 60);
        calendar.set(Calendar.MINUTE, this.notificationLostStart % 60);
        final EditText editText = (EditText) findViewById(R.id.editTextNotificationConnectionLostStart);
        editText.setText(timeFormat.format(calendar.getTime()));
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the value held in notificationLostStart, not on the field
                // text; cancelling the dialog leaves both the text and the field unchanged.
                new TimePickerDialog(MiBand2SettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        GregorianCalendar gregorianCalendar = new GregorianCalendar();
                        gregorianCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        gregorianCalendar.set(Calendar.MINUTE, minute);
                        gregorianCalendar.set(Calendar.SECOND, 0);
                        editText.setText(timeFormat.format(gregorianCalendar.getTime()));
                        // Stored in the same encoding it was loaded from, e.g. 7 and 5 give 7*60+5
                        // = 425.
                        MiBand2SettingsActivity.this.notificationLostStart = (hourOfDay * 60) + minute;
                    }
                }, MiBand2SettingsActivity.this.notificationLostStart / 60, MiBand2SettingsActivity.this.notificationLostStart % 60, is24HourFormat).show();
            }
        });
        this.notificationLostEnd = instance.getMiband2NotificationLostEnd();
        // No end stored yet: default to 23:59
        if (this.notificationLostEnd == 0) {
            // 1439 is 23*60+59; an end picked as 00:00 is saved as 0, so it also reloads as 23:59.
            this.notificationLostEnd = 1439;
        }
        calendar.setTimeInMillis(0);
        calendar.set(Calendar.HOUR_OF_DAY, this.notificationLostEnd / 60);
        calendar.set(Calendar.MINUTE, this.notificationLostEnd % 60);
        final EditText editText2 = (EditText) findViewById(R.id.editTextNotificationConnectionLostEnd);
        editText2.setText(timeFormat.format(calendar.getTime()));
        editText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker flow as the start field, opening on notificationLostEnd and changing
                // it only when a time is set.
                new TimePickerDialog(MiBand2SettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        GregorianCalendar gregorianCalendar = new GregorianCalendar();
                        gregorianCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        gregorianCalendar.set(Calendar.MINUTE, minute);
                        gregorianCalendar.set(Calendar.SECOND, 0);
                        editText2.setText(timeFormat.format(gregorianCalendar.getTime()));
                        // e.g. picking 23:15 stores 23*60+15 = 1395.
                        MiBand2SettingsActivity.this.notificationLostEnd = (hourOfDay * 60) + minute;
                    }
                }, MiBand2SettingsActivity.this.notificationLostEnd / 60, MiBand2SettingsActivity.this.notificationLostEnd % 60, is24HourFormat).show();
            }
        });
        // While the official app keeps the band connected it sets these formats, so the rows are
        // hidden. The values are forced to 0 before bindChoice runs, so the hidden choices show and keep
        // index 0.
        if (MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
            findViewById(R.id.relativeTimeFormat).setVisibility(View.GONE);
            instance.setMiBand2TimeFormat(0);
            findViewById(R.id.relativeDistanceUnit).setVisibility(View.GONE);
            instance.setMiBand2DistanceFormat(0);
        }
        // The ValueProvider reads the preference each time it is called instead of capturing a
        // value, so it reflects the 0 forced above when the band is connected.
        SettingsViewHelper.getInstance().bindChoice(this, findViewById(R.id.relativeTimeFormat), new ValueProvider() {
            @Override
            public int getValue() {
                return UserPreferences.getInstance(MiBand2SettingsActivity.this.getApplicationContext()).getMiBand2TimeFormat();
            }
        }, getResources().getStringArray(R.array.timeformat_array), findViewById(R.id.textViewTimeFormatValue), new ValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                // The chosen index is written into the shared UserPreferences instance right away,
                // before saveSettings runs, unlike the switches.
                UserPreferences.getInstance(MiBand2SettingsActivity.this.getApplicationContext()).setMiBand2TimeFormat(value);
            }
        });
        SettingsViewHelper.getInstance().bindChoice(this, findViewById(R.id.relativeDistanceUnit), new ValueProvider() {
            @Override
            public int getValue() {
                return UserPreferences.getInstance(MiBand2SettingsActivity.this.getApplicationContext()).getMiBand2DistanceFormat();
            }
        }, getResources().getStringArray(R.array.distanceunit_array), findViewById(R.id.textViewDistanceUnitValue), new ValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                // Like the time format, the distance unit goes into the shared instance
                // immediately and is stored by the next savePreferences.
                UserPreferences.getInstance(MiBand2SettingsActivity.this.getApplicationContext()).setMiBand2DistanceFormat(value);
            }
        });
        // With this firmware flag, the display toggles, wrist info, date-time format, distance
        // unit and time format rows are hidden with their divider lines; the wrist switch and the
        // notification rows stay visible.
        if (instance.isAmazfitBipOrBandCorFirmware()) {
            findViewById(R.id.relativeDisplaySteps).setVisibility(View.GONE);
            findViewById(R.id.lineDisplaySteps).setVisibility(View.GONE);
            findViewById(R.id.relativeDisplayDistance).setVisibility(View.GONE);
            findViewById(R.id.lineDisplayDistance).setVisibility(View.GONE);
            findViewById(R.id.relativeDisplayCalories).setVisibility(View.GONE);
            findViewById(R.id.lineDisplayCalories).setVisibility(View.GONE);
            findViewById(R.id.relativeDisplayHeartRate).setVisibility(View.GONE);
            findViewById(R.id.lineDisplayHeartRate).setVisibility(View.GONE);
            findViewById(R.id.relativeDisplayBattery).setVisibility(View.GONE);
            findViewById(R.id.lineDisplayBattery).setVisibility(View.GONE);
            findViewById(R.id.relativeWristSwitchInfo).setVisibility(View.GONE);
            findViewById(R.id.lineWristSwitchInfo).setVisibility(View.GONE);
            findViewById(R.id.relativeDateTimeFormat).setVisibility(View.GONE);
            findViewById(R.id.lineDateTimeFormat).setVisibility(View.GONE);
            findViewById(R.id.relativeDistanceUnit).setVisibility(View.GONE);
            findViewById(R.id.lineDistanceUnit).setVisibility(View.GONE);
            findViewById(R.id.relativeTimeFormat).setVisibility(View.GONE);
            findViewById(R.id.lineTimeFormat).setVisibility(View.GONE);
        }
        // Hide every view tagged "proBand"
        for (View view : CommonHelper.findViewsWithTag(this, (ViewGroup) findViewById(R.id.rootView), "proBand")) {
            // This runs after every other visibility rule, so a tagged view stays hidden even if
            // an earlier step made it visible.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK, so only the back key is handled here; every other key goes
        // to super.
        if (keyCode == 4) {
            if (UserPreferences.getInstance(getApplicationContext()).isDisableSaveConfirmation()) {
                saveSettings();
                finish();
            } else {
                // Yes runs saveSettings, which also finishes; No closes without copying the
                // switches or times, although choice-row changes already sit in the shared
                // UserPreferences instance.
                new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getString(R.string.alert_save_settings)).setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        MiBand2SettingsActivity.this.saveSettings();
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        MiBand2SettingsActivity.this.finish();
                    }
                }).show();
            }
            // The back event is not passed to super, leaving the closing to saveSettings or to the
            // dialog's buttons.
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar up arrow, enabled in onCreate, is handled; it saves without a
        // confirmation regardless of isDisableSaveConfirmation.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        saveSettings();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // and the empty catch swallows that and any other exception.
        try {
            unregisterReceiver(this.connectionReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mc.miband.checkConnectedResponse");
        // The receiver is registered before the request is sent so the reply finds a live
        // receiver; because onPause unregisters it, replies that arrive while paused are not seen,
        // and each resume asks again.
        registerReceiver(this.connectionReceiver, intentFilter);
        CommonHelper.sendAction(this, "com.mc.miband.checkConnectedRequest");
    }
}
