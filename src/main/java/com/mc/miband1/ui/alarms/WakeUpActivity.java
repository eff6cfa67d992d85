/*
 * Lets the user edit a wake-up alarm and stores it in UserPreferences. onCreate loads the stored
 * values into fields and views, moves the saved time to its next occurrence and wires the
 * listeners. onActivityResult takes back ringtone picks and repeat-day choices. Leaving through
 * the home button calls saveSettings, which copies the fields and view states into the
 * preferences, saves them, sends an internal action and, for a one-shot alarm, posts a
 * notification. The static enableWakeUp and showNotification let other code turn the alarm on or
 * off and post that notification without opening this screen.
 */
package com.mc.miband1.ui.alarms;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.Analytics;
import unnamed.BackPressHandler;
import unnamed.BaseActivity2;
import unnamed.ChannelUtils;
import unnamed.CommonHelper;
import unnamed.LicenseChecker;
import unnamed.DialogUtils;
import unnamed.FilePickerCallback;
import unnamed.QueryFactory;
import unnamed.SpinnerListener;
import unnamed.SwitchSyncListener;
import unnamed.TimeUtils;
import unnamed.ToggleCallback;
import unnamed.UiUtils;
import unnamed.ValueChangeListener;
import unnamed.WakeUpCallback;
import unnamed.WakeUpHolder;
import unnamed.WakeUpToggleListener;
import unnamed.WakeUpMinutesGetter;

/**
 * Part of the editing state lives in fields and part only in the checked state of views.
 * saveSettings reads both, so every edit must reach one of these places before it runs.
 */
public class WakeUpActivity extends BaseActivity2 {

    /**
     * Alarm time being edited. onCreate sets it to the next occurrence of the stored time, and
     * saveSettings writes it back.
     */
    public GregorianCalendar wakeUpCalendar;
    /**
     * Formats the time label. It is set early in onCreate because the wake-up label is filled from
     * it later in the same method.
     */
    public SimpleDateFormat timeFormat;
    /**
     * Read from the system 12/24-hour setting in onCreate.
     */
    public boolean is24HourFormat;
    /**
     * Working copy of the repeat flag. saveSettings and the repeat result handler force it to
     * false when none of the seven day flags is set.
     */
    public boolean repeat;
    public boolean repeatMonday;
    public boolean repeatTuesday;
    public boolean repeatWednesday;
    public boolean repeatThursday;
    public boolean repeatFriday;
    public boolean repeatSaturday;
    public boolean repeatSunday;

    /**
     * Snooze length in minutes. onCreate replaces a stored 0 with 5, so a fresh setup saves 5.
     */
    public int snoozeMinutes;
    /**
     * Despite its name, this holds the smart-alarm minutes. It is loaded from
     * getWakeUpSmartAlarmMinutes and saved with setWakeUpSmartAlarmMinutes.
     */
    public int snoozeVibrationPattern;

    /**
     * Free-text vibration pattern field. It is assigned in onCreate before it is filled, and later
     * read by saveSettings and the test menu action.
     */
    public EditText customPatternInput;

    public static final int DEFAULT_VALUE = 0;

    public boolean unusedFlag;

    /**
     * Posts or replaces the ongoing wake-up notification that shows the alarm time, with Remove
     * and Snooze actions that send internal broadcasts.
     */
    public static void showNotification(Context context, Date time){

        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

        // Request codes 14 and 15 keep the two broadcast PendingIntents apart, so one does not
        // overwrite the other.
        PendingIntent intentRemove = PendingIntent.getBroadcast(context, 14,
                CommonHelper.createInternalIntent("53702d5c-90b2-4770-9156-1b1c19ca77d9"), CommonHelper.getPendingIntentFlags());

        PendingIntent intentSnooze = PendingIntent.getBroadcast(context, 15,
                CommonHelper.createInternalIntent("2d47be8c-a3a7-4e01-bb48-a3895874ece1"), CommonHelper.getPendingIntentFlags());

        // The builder's channel id "Wakeup" is read back below to create a matching channel on
        // Android O and later.
        Notification notif = new NotificationCompat.Builder(context, "Wakeup")
                .setContentTitle(context.getString(R.string.wakeup_running))
                .setContentText(context.getString(R.string.wakeup_notification_title).replace("\"","") + " " + timeFormat.format(time))
                .setSmallIcon(R.drawable.wake_up_notif)
                .setAutoCancel(false)
                .setDeleteIntent(intentRemove)
                .addAction(2131232068, context.getString(R.string.wakeup_remove), intentRemove)
                .addAction(2131232069, context.getString(R.string.wakeup_snooze), intentSnooze)
               .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager != null) {
            // On API 26 and later a notification is shown only once its channel exists, so the
            // channel is created before notify. The channel takes its id from the built
            // notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelUtils.prepare();

                final String channelId = notif.getChannelId();

                final NotificationChannel channel = new NotificationChannel(channelId,
                        "Wakeup", NotificationManager.IMPORTANCE_DEFAULT);

                notificationManager.createNotificationChannel(channel);
            }

            // Id 14 is fixed, so each call replaces the previous wake-up notification instead of
            // stacking a new one.
            notificationManager.notify(14, notif);
        }

    }

    /**
     * Turning on resets the saved time to its next occurrence, clears the smart-alarm check and
     * last-run markers, saves, and sends an internal action. A one-shot alarm also gets a
     * notification. Turning off sends the same action as the notification's Remove button, with
     * "disable" set.
     */
    public static void enableWakeUp(Context context, boolean enable){
        if(enable) {
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            // Move the saved wake-up time to its next occurrence from now
            Calendar now = new GregorianCalendar();
            // The cast assumes getWakeUpTime returns a GregorianCalendar. The object is changed in
            // place and then stored back.
            GregorianCalendar wakeUp = (GregorianCalendar) userPreferences.getWakeUpTime();
            // Keeps the saved hour and minute but moves them onto today's date. Example: the saved
            // time is 07:30 on an older date and it is now 14:00 today. This gives 07:30 today,
            // which is earlier than now, so the next step makes it 07:30 tomorrow.
            wakeUp.set(Calendar.YEAR, now.get(Calendar.YEAR));
            wakeUp.set(Calendar.MONTH, now.get(Calendar.MONTH));
            wakeUp.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
            // Pulls the time back one day if it lies more than 24 hours ahead of now.
            if(wakeUp.getTimeInMillis() - 86400000L > now.getTimeInMillis()){
                wakeUp.add(Calendar.DAY_OF_YEAR, -1);
            }
            // A time already passed today moves to tomorrow. After this step the alarm is never
            // earlier than now.
            if(wakeUp.getTimeInMillis() < now.getTimeInMillis()){
                wakeUp.add(Calendar.DAY_OF_YEAR, 1);
            }

            userPreferences.setWakeUpTime(wakeUp);
            // Zeroing these markers makes the new schedule start fresh, with no smart-alarm check
            // pending and no alarm counted as already run.
            userPreferences.setWakeUpNextSmartAlarmNextCheck(0);
            userPreferences.setWakeUpLastAlarmRunned(0);
            userPreferences.setWakeUpEnabled(true);
            userPreferences.savePreferences(context);

            // The action is sent after savePreferences, so whatever handles it sees the updated
            // values.
            CommonHelper.sendInternalAction(context, "10661422-608e-4bfb-834b-d81444406c6c");

            // Only a one-shot alarm gets the notification. Repeating alarms are not announced
            // here.
            if (!userPreferences.isWakeUpRepeat()) {
                showNotification(context, userPreferences.getWakeUpTime().getTime());

            }
        }else{
            // Uses the same action as the notification's Remove intent, with "disable" as true in
            // the extras.
            Intent intent = CommonHelper.createInternalIntent("53702d5c-90b2-4770-9156-1b1c19ca77d9");
            intent.putExtra("disable", true);
            CommonHelper.sendInternalBroadcast(context, intent);
        }
    }

    /**
     * Writes the screen's state into UserPreferences, saves it, sends the internal update action
     * and, for a one-shot alarm, posts the notification. Saving always leaves the alarm enabled.
     */
    public final void saveSettings(){
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        LicenseChecker deviceTypeHelper = new LicenseChecker();

        // When the license status equals stateFor(7), the method returns before any view is read
        // or any preference is written.
        if(deviceTypeHelper.getStatus(this) == LicenseChecker.stateFor(7))
            return;

        Spinner spinnerVibrationPatternReference = (Spinner) findViewById(R.id.spinnerVibrationPattern);
        int pattern = spinnerVibrationPatternReference.getSelectedItemPosition();

        CompoundButton switchWakeUpStepsReference = (CompoundButton) findViewById(R.id.switchWakeUpSteps);
        CompoundButton switchWakeUpRingReference = (CompoundButton) findViewById(R.id.switchWakeUpRing);
        CheckBox checkboxWakeUpSmartAlarmRingReference = (CheckBox) findViewById(R.id.checkboxWakeUpSmartAlarmRing);

        CompoundButton switchSmartAlarmManualReference = (CompoundButton) findViewById(R.id.switchSmartAlarmManual);

        CompoundButton switchSmartAlarmButtonDisableReference = (CompoundButton) findViewById(R.id.switchSmartAlarmButtonDisable);
        CompoundButton switchSmartAlarmButtonSnoozeReference = (CompoundButton) findViewById(R.id.switchSmartAlarmButtonSnooze);

        userPreferences.setWakeUpTime(wakeUpCalendar);
        // The switch shows "steps on", so the stored "disabled" flag is its inverse. onCreate
        // applies the same inversion when it loads the switch.
        userPreferences.setWakeUpStepsDisabled(!switchWakeUpStepsReference.isChecked());
        userPreferences.setWakeUpRing(switchWakeUpRingReference.isChecked());
        userPreferences.setWakeUpSmartAlarmRing(checkboxWakeUpSmartAlarmRingReference.isChecked());
        userPreferences.setWakeUpVibrationPattern(pattern);
        // Stored inverted like the steps switch: a checked switch means the prevent flag is false.
        userPreferences.setWakeUpButtonDisablePrevent(!switchSmartAlarmButtonDisableReference.isChecked());
        userPreferences.setWakeUpButtonSnooze(switchSmartAlarmButtonSnoozeReference.isChecked());
        userPreferences.setWakeUpEnabled(true);

        userPreferences.setWakeUpCustomPattern(customPatternInput.getText().toString());
        userPreferences.setWakeUpSnooze(snoozeMinutes);

        // With no weekday chosen, the alarm cannot repeat, so it is saved as one-shot.
        if(!repeatMonday && !repeatTuesday && !repeatWednesday && !repeatThursday && !repeatFriday && !repeatSaturday && !repeatSunday){
            repeat = false;
        }

        userPreferences.setWakeUpRepeat(repeat);
        userPreferences.setWakeUpRepeatMonday(repeatMonday);
        userPreferences.setWakeUpRepeatTuesday(repeatTuesday);
        userPreferences.setWakeUpRepeatWednesday(repeatWednesday);
        userPreferences.setWakeUpRepeatThursday(repeatThursday);
        userPreferences.setWakeUpRepeatFriday(repeatFriday);
        userPreferences.setWakeUpRepeatSaturday(repeatSaturday);
        userPreferences.setWakeUpRepeatSunday(repeatSunday);

        userPreferences.setWakeUpSmartAlarmManual(switchSmartAlarmManualReference.isChecked());

        // The smart-alarm minutes come from the snoozeVibrationPattern field, not from a view.
        userPreferences.setWakeUpSmartAlarmMinutes(snoozeVibrationPattern);

        // A one-shot alarm already in the past moves to the next occurrence of its time
        if(!repeat) {
            // Reads the stored time back after setWakeUpTime, so the check uses the value just
            // saved.
            Calendar wakeUpCalendarCurrent = userPreferences.getWakeUpTime();
            if(TimeUtils.currentTimeMillis() > wakeUpCalendarCurrent.getTimeInMillis()){
                Calendar now = Calendar.getInstance();

                // Rebuilds the alarm on today's date with the stored hour and minute and seconds
                // set to 0. It moves to tomorrow if that is still earlier than now. Example:
                // stored 06:00 yesterday, now 09:00, gives 06:00 today, which is earlier than now,
                // so the result is 06:00 tomorrow.
                Calendar originalTime = Calendar.getInstance();
                originalTime.set(Calendar.HOUR_OF_DAY, wakeUpCalendarCurrent.get(Calendar.HOUR_OF_DAY));

                long newWakeUpTime = QueryFactory.setFieldsAndGetTime(originalTime, Calendar.MINUTE, wakeUpCalendarCurrent.get(Calendar.MINUTE), Calendar.SECOND, 0);
                if(newWakeUpTime < now.getTimeInMillis()){
                    originalTime.add(Calendar.DAY_OF_YEAR, 1);
                }
                userPreferences.setWakeUpTime(originalTime);
            }
        }

        // Clears the smart-alarm check and last-run markers, as enableWakeUp does, so the edited
        // alarm starts fresh.
        userPreferences.setWakeUpNextSmartAlarmNextCheck(0);
        userPreferences.setWakeUpLastAlarmRunned(0);

        userPreferences.savePreferences(getApplicationContext());
        CommonHelper.sendInternalAction(getApplicationContext(), "10661422-608e-4bfb-834b-d81444406c6c");

        // Reads the repeat flag back from preferences, so the notification follows the saved
        // value. That includes repeat being forced off when no day is selected.
        if (!UserPreferences.getInstance(getApplicationContext()).isWakeUpRepeat()) {
            showNotification(getApplicationContext(), UserPreferences.getInstance(getApplicationContext()).getWakeUpTime().getTime());
        }
    }

    /**
     * Shows the ringtone button only while the phone-ring switch is on. GONE also frees the
     * button's layout space.
     */
    public final void updateRingButtonVisibility(){
        if(((CompoundButton)findViewById(R.id.switchWakeUpRing)).isChecked()){
            findViewById(R.id.buttonWakeUpRing).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.buttonWakeUpRing).setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the manual smart-alarm controls together, following the manual switch. It
     * ends by refreshing the smart-alarm ringtone button, which depends on this switch as well.
     */
    public final void updateSmartAlarmVisibility(){
        if(((CompoundButton)findViewById(R.id.switchSmartAlarmManual)).isChecked()){
            findViewById(R.id.textViewSmartAlarmMinutes).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonWakeUpEarlyBirdManual).setVisibility(View.VISIBLE);

            findViewById(R.id.textViewSmartAlarmManualHint1).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewSmartAlarmManualHint2).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonWakeUpEarlyBirdBTCheck).setVisibility(View.VISIBLE);

            findViewById(R.id.lineSeparatorEarlyBirdManual1).setVisibility(View.VISIBLE);
            findViewById(R.id.lineSeparatorEarlyBirdManual2).setVisibility(View.VISIBLE);
            findViewById(R.id.checkboxWakeUpSmartAlarmRing).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.textViewSmartAlarmMinutes).setVisibility(View.GONE);
            findViewById(R.id.buttonWakeUpEarlyBirdManual).setVisibility(View.GONE);

            findViewById(R.id.textViewSmartAlarmManualHint1).setVisibility(View.GONE);
            findViewById(R.id.textViewSmartAlarmManualHint2).setVisibility(View.GONE);
            findViewById(R.id.buttonWakeUpEarlyBirdBTCheck).setVisibility(View.GONE);

            findViewById(R.id.lineSeparatorEarlyBirdManual1).setVisibility(View.GONE);
            findViewById(R.id.lineSeparatorEarlyBirdManual2).setVisibility(View.GONE);
            findViewById(R.id.checkboxWakeUpSmartAlarmRing).setVisibility(View.GONE);
        }
        updateSmartAlarmRingVisibility();
    }

    /**
     * The smart-alarm ringtone button needs both the manual switch and the ring checkbox to be
     * checked. Otherwise it is gone.
     */
    public final void updateSmartAlarmRingVisibility(){
        CompoundButton switchSmartAlarmManualReference = (CompoundButton) findViewById(R.id.switchSmartAlarmManual);
        CheckBox checkboxWakeUpSmartAlarmRingReference = (CheckBox) findViewById(R.id.checkboxWakeUpSmartAlarmRing);
        if(switchSmartAlarmManualReference.isChecked() && checkboxWakeUpSmartAlarmRingReference.isChecked()){
            findViewById(R.id.buttonWakeUpSmartAlarmRing).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.buttonWakeUpSmartAlarmRing).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK are ignored and only passed on to super.
        if (resultCode == RESULT_OK) {
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

            // 10040 is the main alarm ringtone and 10041 is the smart-alarm ringtone. Both run the
            // same steps and differ only in the preference and button they update.
            if (requestCode == 10040) {
                // The ringtone-picker extra comes first. If it is null, the result's data uri is
                // used instead, and if that is also missing a "failed" toast is shown and nothing
                // is stored.
                Uri mUri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (mUri != null) {
                    // A file: uri is not stored. A notice dialog is shown, the uri goes to
                    // FilePickerCallback with index 0, and the method returns at once, before
                    // super.onActivityResult.
                    if ("file".equals(mUri.getScheme())) {
                        DialogUtils.showDialog(this, getString(R.string.notice_alert_title),
                                getString(R.string.file_select_filepicker_notice), new FilePickerCallback(this, mUri, 0));

                        return;
                    }
                } else {
                    mUri = intent.getData();
                    if (mUri == null) {
                        Toast.makeText(this, getString(R.string.failed), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // If storing the uri string throws, the ringtone is set to null instead.
                try{
                    userPreferences.setWakeUpRingtone(mUri.toString());
                }catch (Exception e){
                    userPreferences.setWakeUpRingtone(null);
                }
                // The instance is fetched again before reading the ringtone back to build the
                // button's title.
                userPreferences = UserPreferences.getInstance(getApplicationContext());
                ((Button) findViewById(R.id.buttonWakeUpRing)).setText(UiUtils.getRingtoneTitle(getApplicationContext(), userPreferences.getWakeUpRingtone()));
            }else if(requestCode == 10041){
                Uri mUri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (mUri != null) {
                    if ("file".equals(mUri.getScheme())) {
                        DialogUtils.showDialog(this, getString(R.string.notice_alert_title),
                                getString(R.string.file_select_filepicker_notice), new FilePickerCallback(this, mUri, 1));

                        return;
                    }
                } else {
                    mUri = intent.getData();
                    if (mUri == null) {
                        Toast.makeText(this, getString(R.string.failed), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                try{
                    userPreferences.setWakeUpSmartAlarmRingtone(mUri.toString());
                }catch (Exception e){
                    userPreferences.setWakeUpSmartAlarmRingtone(null);
                }
                userPreferences = UserPreferences.getInstance(getApplicationContext());
                ((Button) findViewById(R.id.buttonWakeUpSmartAlarmRing)).setText(UiUtils.getRingtoneTitle(getApplicationContext(), userPreferences.getWakeUpSmartAlarmRingtone()));
            }else if(requestCode == 10050){
                repeat = intent.getBooleanExtra("repeat", false);
                repeatSunday = intent.getBooleanExtra("repeatSunday", false);
                repeatSaturday = intent.getBooleanExtra("repeatSaturday", false);
                repeatFriday = intent.getBooleanExtra("repeatFriday", false);
                repeatThursday = intent.getBooleanExtra("repeatThursday", false);
                repeatWednesday = intent.getBooleanExtra("repeatWednesday", false);
                repeatTuesday = intent.getBooleanExtra("repeatTuesday", false);
                repeatMonday = intent.getBooleanExtra("repeatMonday", false);

                // Same rule as in saveSettings: with no day chosen, repeat is turned off before
                // the label is refreshed.
                if(!repeatMonday && !repeatTuesday && !repeatWednesday && !repeatThursday && !repeatFriday && !repeatSaturday && !repeatSunday){
                    repeat = false;
                }

                updateRepeatText();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back-press handler is registered with this activity as its lifecycle owner.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 15));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The language locale is applied before setContentView, ahead of inflating the layout and
        // loading the strings used below.
        UiUtils.applyLanguageLocale(this);

        setContentView(R.layout.activity_wakeup);

        Analytics.defaultTag.trackScreen(this, new String(new byte[]{87, 97, 107, 101, 85, 112, 65, 99, 116, 105, 118, 105, 116, 121}));

        timeFormat = CommonHelper.getTimeFormat(SimpleDateFormat.SHORT, this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.wakeup));

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // Sends an internal action each time the screen is created.
        CommonHelper.sendInternalAction(getApplicationContext(), "0e5c18cd-4802-44e1-a493-a52fe814f6e6");

        is24HourFormat = android.text.format.DateFormat.is24HourFormat(this);

        customPatternInput = (EditText) findViewById(R.id.editTextWakeUpCustom);

        // The repeat fields must be loaded before updateRepeatText runs below, because it builds
        // the label from them.
        repeat = userPreferences.isWakeUpRepeat();
        repeatMonday = userPreferences.isWakeUpRepeatMonday();
        repeatTuesday = userPreferences.isWakeUpRepeatTuesday();
        repeatWednesday = userPreferences.isWakeUpRepeatWednesday();
        repeatThursday = userPreferences.isWakeUpRepeatThursday();
        repeatFriday = userPreferences.isWakeUpRepeatFriday();
        repeatSaturday = userPreferences.isWakeUpRepeatSaturday();
        repeatSunday = userPreferences.isWakeUpRepeatSunday();

        final UserPreferences sharedPrefs = UserPreferences.getInstance(getApplicationContext());
        // Move the saved wake-up time to its next occurrence from now
        Calendar nowCal = new GregorianCalendar();
        // Same roll-forward as in enableWakeUp: the saved hour and minute are placed on today's
        // date, pulled back a day if more than 24 hours ahead, and moved to tomorrow if already
        // passed.
        this.wakeUpCalendar = (GregorianCalendar) sharedPrefs.getWakeUpTime();
        wakeUpCalendar.set(Calendar.YEAR, nowCal.get(Calendar.YEAR));
        wakeUpCalendar.set(Calendar.MONTH, nowCal.get(Calendar.MONTH));
        wakeUpCalendar.set(Calendar.DAY_OF_MONTH, nowCal.get(Calendar.DAY_OF_MONTH));
        if(wakeUpCalendar.getTimeInMillis() - 86400000L > nowCal.getTimeInMillis()){
            wakeUpCalendar.add(Calendar.DAY_OF_YEAR, -1);
        }
        if(wakeUpCalendar.getTimeInMillis() < nowCal.getTimeInMillis()){
            wakeUpCalendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // The rolled time is written back to the preferences here but not saved. saveSettings
        // persists it later.
        sharedPrefs.setWakeUpTime(wakeUpCalendar);

        final View wakeupRelative = findViewById(R.id.relativeWakeUp);
        wakeupRelative.setOnClickListener(new WakeUpHolder(this, 3));
        final TextView wakeup = (TextView) findViewById(R.id.textViewWakeUpValue);
        wakeup.setText(timeFormat.format(wakeUpCalendar.getTime()));

        final View repeatRelative = findViewById(R.id.relativeRepeat);

        repeatRelative.setOnClickListener(new WakeUpHolder(this, 4));
        updateRepeatText();

        snoozeMinutes = sharedPrefs.getWakeUpSnooze();
        // A stored 0 means no snooze length was set yet, so 5 minutes is used.
        if(snoozeMinutes == 0){
            snoozeMinutes = 5;
        }
        final View snoozeMinutesRelative = findViewById(R.id.relativeWakeUpSnooze);
        snoozeMinutesRelative.setOnClickListener(new WakeUpHolder(this, 5));
        final TextView snoozeMinutesTextView = (TextView) findViewById(R.id.textViewWakeUpSnoozeValue);
        snoozeMinutesTextView.setText(String.valueOf(snoozeMinutes));

        final Spinner spinnerVibrationPattern = (Spinner) findViewById(R.id.spinnerVibrationPattern);
        // The spinner position is used as the vibration pattern index, which saveSettings reads
        // back the same way.
        spinnerVibrationPattern.setSelection(sharedPrefs.getWakeUpVibrationPattern());
        spinnerVibrationPattern.setOnItemSelectedListener(new SpinnerListener(this, 8));


        final TextView customPatternHint = (TextView) findViewById(R.id.textViewWakeUpCustomHint);
        // The hint text has "/" and ";" replaced by ",".
        customPatternHint.setText(getString(R.string.wakeup_vibration_pattern_hint).replace("/",",").replace(";", ","));
        customPatternInput.setText(String.valueOf(sharedPrefs.getWakeUpCustomPattern()));

        final View switchSmartAlarmManualRelative = findViewById(R.id.relativeSmartManual);
        final View switchSmartAlarmManual = findViewById(R.id.switchSmartAlarmManual);
        // The row and its switch are bound with the stored state. updateSmartAlarmVisibility runs
        // straight after, so the dependent views match that state.
        DialogUtils.bindSwitchRow(switchSmartAlarmManualRelative, switchSmartAlarmManual, sharedPrefs.isWakeUpSmartAlarmManual(), new WakeUpToggleListener(this, 1), null);
        updateSmartAlarmVisibility();

        final View switchWakeUpStepsRelative = findViewById(R.id.relativeWakeUpSteps);
        final View switchWakeUpSteps = findViewById(R.id.switchWakeUpSteps);
        // The shown state is the inverse of the stored "steps disabled" flag, matching the
        // inversion in saveSettings.
        DialogUtils.bindSwitchRow(switchWakeUpStepsRelative, switchWakeUpSteps, !sharedPrefs.isWakeUpStepsDisabled(), new ToggleCallback(2), null);

        final View switchWakeUpRingRelative = findViewById(R.id.relativeWakeUpPhoneRing);
        final View switchWakeUpRing = findViewById(R.id.switchWakeUpRing);
        DialogUtils.bindSwitchRow(switchWakeUpRingRelative, switchWakeUpRing, sharedPrefs.isWakeUpRing(), new WakeUpToggleListener(this, 2), null);

        // Run after the ring switch is bound, so the ringtone button matches its initial state.
        updateRingButtonVisibility();

        final Button buttonWakeUpRing = (Button) findViewById(R.id.buttonWakeUpRing);
        buttonWakeUpRing.setOnClickListener(new WakeUpHolder(this, 6));
        userPreferences = UserPreferences.getInstance(getApplicationContext());
        ((Button) findViewById(R.id.buttonWakeUpRing)).setText(UiUtils.getRingtoneTitle(getApplicationContext(), userPreferences.getWakeUpRingtone()));

        // Loaded before setupIntSetting binds the minutes label to this screen.
        snoozeVibrationPattern = sharedPrefs.getWakeUpSmartAlarmMinutes();
        DialogUtils.INSTANCE.setupIntSetting(findViewById(R.id.textViewSmartAlarmMinutes), this, getString(R.string.minutes), new WakeUpMinutesGetter(this), new WakeUpCallback(this, 21), findViewById(R.id.textViewSmartAlarmMinutes), getString(R.string.minutes));

        final Button buttonWakeUpEarlyBird = (Button) findViewById(R.id.buttonWakeUpEarlyBirdManual);
        buttonWakeUpEarlyBird.setOnClickListener(new WakeUpHolder(this, 0));

        CompoundButton switchSmartAlarmButtonSnooze = (CompoundButton) findViewById(R.id.switchSmartAlarmButtonSnooze);
        CompoundButton switchSmartAlarmButtonDisable = (CompoundButton) findViewById(R.id.switchSmartAlarmButtonDisable);

        final View switchSmartAlarmButtonDisableRelative = findViewById(R.id.relativeWakeUpButtonDisable);
        final View switchSmartAlarmButtonDisableSwitch = findViewById(R.id.switchSmartAlarmButtonDisable);
        // Each of these two switch listeners gets the other switch, so a change in one can affect
        // its partner. The disable switch is shown inverted from the stored prevent flag.
        DialogUtils.bindSwitchRow(switchSmartAlarmButtonDisableRelative, switchSmartAlarmButtonDisableSwitch, !sharedPrefs.isWakeUpButtonDisablePrevent(), new SwitchSyncListener(this, switchSmartAlarmButtonSnooze, 0), null);

        final View switchSmartAlarmButtonSnoozeRelative = findViewById(R.id.relativeWakeUpButtonSnooze);
        final View switchSmartAlarmButtonSnoozeSwitch = findViewById(R.id.switchSmartAlarmButtonSnooze);
        DialogUtils.bindSwitchRow(switchSmartAlarmButtonSnoozeRelative, switchSmartAlarmButtonSnoozeSwitch, sharedPrefs.isWakeUpButtonSnooze(), new SwitchSyncListener(this, switchSmartAlarmButtonDisable, 1), null);

        final View buttonWakeUpEarlyBirdBTCheck = findViewById(R.id.buttonWakeUpEarlyBirdBTCheck);
        buttonWakeUpEarlyBirdBTCheck.setOnClickListener(new WakeUpHolder(this, 1));

        CheckBox checkboxWakeUpSmartAlarmRing = (CheckBox) findViewById(R.id.checkboxWakeUpSmartAlarmRing);
        // The checkbox is set from preferences only here. The earlier refresh inside
        // updateSmartAlarmVisibility ran before this, so the ring button is refreshed again below.
        checkboxWakeUpSmartAlarmRing.setChecked(sharedPrefs.isWakeUpSmartAlarmRing());
        checkboxWakeUpSmartAlarmRing.setOnCheckedChangeListener(new WakeUpToggleListener(this, 0));

        // Now that the checkbox holds its stored value, this fixes the smart-alarm ringtone
        // button's visibility.
        updateSmartAlarmRingVisibility();

        final Button buttonWakeUpSmartAlarmRing = (Button) findViewById(R.id.buttonWakeUpSmartAlarmRing);
        buttonWakeUpSmartAlarmRing.setOnClickListener(new WakeUpHolder(this, 2));
        userPreferences = UserPreferences.getInstance(getApplicationContext());
        ((Button) findViewById(R.id.buttonWakeUpSmartAlarmRing)).setText(UiUtils.getRingtoneTitle(getApplicationContext(), userPreferences.getWakeUpSmartAlarmRingtone()));

        // Picks one of two hint texts. When isMiBand6 is false, the button-disable and
        // button-snooze rows are hidden too.
        if(sharedPrefs.isMiBand6()){
            findViewById(R.id.textViewWakeUpHintMiband1).setVisibility(View.GONE);
            findViewById(R.id.textViewWakeUpHintMiband2).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.textViewWakeUpHintMiband1).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewWakeUpHintMiband2).setVisibility(View.GONE);
            findViewById(R.id.relativeWakeUpButtonDisable).setVisibility(View.GONE);
            findViewById(R.id.relativeWakeUpButtonSnooze).setVisibility(View.GONE);
        }

        // Hides the music notes for both buttons unless isMiBandOrWatchModel is true.
        if(!sharedPrefs.isMiBandOrWatchModel()) {
            findViewById(R.id.textViewDisableButtonMusic).setVisibility(View.GONE);
            findViewById(R.id.textViewSnoozeButtonMusic).setVisibility(View.GONE);
        }

        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);

        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);

        // When the license status equals stateFor(38), every view tagged "proBand" under the main
        // scroll view is hidden.
        if(new LicenseChecker().getStatus(this) == LicenseChecker.stateFor(38)){
            ArrayList<View> proBandViews = CommonHelper.findViewsByTag((ViewGroup) findViewById(R.id.scrollViewMain), "proBand");

            for(View proBandView: proBandViews){
                proBandView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_app, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home saves through saveSettings, sets result 10007 and finishes. The test item sends the
        // current text of the pattern field, even if it was not saved.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            saveSettings();
            setResult(10007);
            finish();
            return true;
        }else if(id == R.id.action_app_test){
            Intent intent = CommonHelper.createInternalIntent("c8de6438-206e-4dc7-83ba-e402c7a1d2b4");
            // The pattern is taken straight from the input field, so an edit can be tried before
            // it is saved.
            intent.putExtra("pattern", customPatternInput.getText().toString());
            CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the repeat label as HTML from the current fields and shows it as a spannable. API 24
     * and later use the legacy mode flag, and older versions use the one-argument fromHtml.
     */
    public final void updateRepeatText(){
        final TextView repeatTextView = (TextView) findViewById(R.id.textViewRepeatValue);
        String text = AlarmRepeatActivity.getRepeatHtml(this, repeat, repeatMonday, repeatTuesday,
                repeatWednesday, repeatThursday, repeatFriday, repeatSaturday, repeatSunday);
        repeatTextView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(text),
                TextView.BufferType.SPANNABLE);
    }
}
