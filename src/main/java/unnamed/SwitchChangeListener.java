/*
 * Reacts to a switch being toggled on one of many settings screens: kind picks the branch, and
 * primary and secondary hold the objects that branch needs, cast there to the expected types. Most
 * branches write the new state into UserPreferences and save it, then update views, show dialogs
 * or send an internal action; some ask for confirmation first or refuse the change. The casts
 * assume the constructor got objects matching kind, or the first toggle throws ClassCastException.
 * Any kind without its own case runs the triggers branch.
 */
package unnamed;

import com.mc.miband1.ui.menstrual.MenstrualCycleSettingsActivity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.mc.miband1.R;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.CustomTrigger;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.externalSync.PulsoidOauthActivity;
import com.mc.miband1.ui.settings.MissedNotificationsActivity;
import com.mc.miband1.ui.tools.TriggersActivity;

import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 to 11 have their own cases; any other value runs the default branch.
     */
    public final int kind;
    /**
     * Its type depends on kind, for example a fragment or activity for most kinds and a Runnable
     * for kind 7.
     */
    public final Object primary;
    public final Object secondary;

    /**
     * Leaves refreshAfter false; only kind 11 reads it.
     */
    public SwitchChangeListener(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /** Kind 11 only: the cycle settings are saved and shown again after the change. */
    public boolean refreshAfter;

    /**
     * Kind 11: a switch row of the cycle settings. A change made by the user (not while the screen
     * sets its views) runs the row's action, which stores the switch state, then saves.
     */
    public SwitchChangeListener(MenstrualCycleSettingsActivity activity, Runnable action, boolean refreshAfter) {
        this.kind = 11;
        this.primary = activity;
        this.secondary = action;
        this.refreshAfter = refreshAfter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                final CompoundButton compoundButton2 = (CompoundButton) this.secondary;
                final DataListUtils dataListUtils = (DataListUtils) this.primary;
                // Within 4000 ms of lastClickTime every toggle is ignored. lastClickTime is set
                // just before the switch is flipped back below, so that setChecked call does not
                // run this branch again if it reaches this listener.
                if (System.currentTimeMillis() - dataListUtils.lastClickTime < 4000) {
                    return;
                }
                UserPreferences userPreferences = UserPreferences.getInstance(dataListUtils.getContext());
                // When isUserInfoNeeded returns false, the toggle is refused: a notice is shown
                // and the heart monitor preference is set to false, with no savePreferences call
                // here.
                if (!userPreferences.isUserInfoNeeded()) {
                    Toast.makeText(dataListUtils.getContext(), R.string.miband_1s_2_only, Toast.LENGTH_LONG).show();
                    userPreferences.setHeartMonitorEnabled(false);
                    return;
                }
                // The change goes ahead without asking when lastSwitchTime is within 4000 ms or
                // confirmation is turned off. lastSwitchTime is then cleared, so a later toggle
                // asks again.
                if (System.currentTimeMillis() - dataListUtils.lastSwitchTime <= 4000 || !userPreferences.isHeartMonitorTurnOnOffConfirmation()) {
                    dataListUtils.lastSwitchTime = 0L;
                    userPreferences.setHeartMonitorEnabled(isChecked);
                    // A licensed status applies the change at once. Otherwise the
                    // work goes through host.runTask, and nothing more happens when host is null.
                    if (new LicenseChecker().getStatus(dataListUtils.getContext()) == LicenseChecker.licensedCode()) {
                        dataListUtils.applyHeartMonitor(isChecked);
                        return;
                    } else {
                        if (dataListUtils.host != null) {
                            // host.showAdThen gets a TaskRunnable3 with tag 10 and the new state,
                            // the flag true, and a SwitchDialogCallback with tag 1.
                            dataListUtils.host.showAdThen(new TaskRunnable3(this, isChecked, 10), true, new SwitchDialogCallback(this, 1));
                            return;
                        }
                        return;
                    }
                }
                // Ask for confirmation first; the switch is reverted until the user confirms
                dataListUtils.lastClickTime = System.currentTimeMillis();
                dataListUtils.lastSwitchTime = 0L;
                // Puts the switch back to its old state while the dialog is open. DispatchTask2
                // with tag 9 gets the button and the wanted state, and SwitchDialogCallback with
                // tag 0 follows the cancel label.
                compoundButton2.setChecked(!isChecked);
                DialogUtils.showConfirmDialog(dataListUtils.getActivity(), dataListUtils.getString(R.string.notice_alert_title), dataListUtils.getString(R.string.are_you_sure), new DispatchTask2(this, compoundButton2, isChecked, 9), false, null, dataListUtils.getString(android.R.string.cancel), new SwitchDialogCallback(this, 0));
                return;
            case 1:
                HeartWorkoutsFragment heartWorkoutsFragment = (HeartWorkoutsFragment) this.primary;
                EditText editText = (EditText) heartWorkoutsFragment.rootView.findViewById(R.id.editTextHeartAlertHighValue);
                // When the high alert is turned on with the field empty, unparsable or 0, the
                // field is filled with 220 minus getBirthdayAge(false); for example, age 30 gives
                // 190.
                if (isChecked) {
                    int i = 0;
                    try {
                        i = Integer.parseInt(editText.getText().toString());
                    } catch (Exception unused) {
                    }
                    if (i == 0) {
                        editText.setText(String.valueOf(220 - ((UserPreferences) this.secondary).getBirthdayAge(false)));
                    }
                }
                UserPreferences userPreferences2 = UserPreferences.getInstance(heartWorkoutsFragment.getContext());
                userPreferences2.setWorkoutHeartAlertHigh(isChecked);
                // A value that does not parse leaves the stored high value unchanged, while the
                // enabled flag is still saved.
                try {
                    userPreferences2.setWorkoutHeartAlertHighValue(Integer.parseInt(editText.getText().toString()));
                } catch (Exception unused2) {
                }
                userPreferences2.savePreferences(heartWorkoutsFragment.getContext());
                heartWorkoutsFragment.updateHighHeartVisibility();
                // Sent only after savePreferences, with a fixed action string.
                CommonHelper.sendInternalAction(heartWorkoutsFragment.getContext(), "73bdaf4e-6c5d-4b86-a8ce-6fc02d523bd6");
                return;
            case 2:
                // Same steps as kind 1, for WorkoutsFragment.
                WorkoutsFragment workoutsFragment = (WorkoutsFragment) this.primary;
                EditText editText2 = (EditText) workoutsFragment.rootView.findViewById(R.id.editTextHeartAlertHighValue);
                if (isChecked) {
                    int i = 0;
                    try {
                        i = Integer.parseInt(editText2.getText().toString());
                    } catch (Exception unused) {
                    }
                    if (i == 0) {
                        editText2.setText(String.valueOf(220 - ((UserPreferences) this.secondary).getBirthdayAge(false)));
                    }
                }
                UserPreferences userPreferences3 = UserPreferences.getInstance(workoutsFragment.getContext());
                userPreferences3.setWorkoutHeartAlertHigh(isChecked);
                try {
                    userPreferences3.setWorkoutHeartAlertHighValue(Integer.parseInt(editText2.getText().toString()));
                } catch (Exception unused3) {
                }
                userPreferences3.savePreferences(workoutsFragment.getContext());
                workoutsFragment.updateHighHeartVisibility();
                CommonHelper.sendInternalAction(workoutsFragment.getContext(), "73bdaf4e-6c5d-4b86-a8ce-6fc02d523bd6");
                return;
            case 3:
                androidx.fragment.app.Fragment pulsoidFragment = (androidx.fragment.app.Fragment) this.primary;
                UserPreferences userPreferences4 = UserPreferences.getInstance(pulsoidFragment.getContext());
                // The flag is saved as on right away; the login check further down may turn it off
                // and save again.
                userPreferences4.setPulsoidEnabled(isChecked);
                userPreferences4.savePreferences(pulsoidFragment.getContext());
                if (isChecked) {
                    // The trial notice appears whenever the status is not licensed; it does
                    // not stop enabling.
                    if (new LicenseChecker().checkStatusWithFlag((Context) this.secondary, false) != LicenseChecker.licensedCode()) {
                        DialogUtils.showMessage(pulsoidFragment.getContext(), pulsoidFragment.getString(R.string.license_minute_trial));
                    }
                    // Asks to switch the heart monitor to interval 1 unless it is already on with
                    // that interval; PulsoidHeartModeListener with tag 0 gets the answer.
                    if (!userPreferences4.isHeartMonitorEnabled() || userPreferences4.getHeartMonitorInterval() != 1) {
                        DialogUtils.showAlert(pulsoidFragment.getContext(), pulsoidFragment.getString(R.string.notice_alert_title), pulsoidFragment.getString(R.string.pulsoid_enable_heart_mode), new PulsoidHeartModeListener(this, 0));
                    }
                    // Without a login the flag is undone and the OAuth screen opens; the dialogs
                    // above may already be showing at that point.
                    if (!PulsoidAuth.isLoggedIn(pulsoidFragment.getContext())) {
                        userPreferences4.setPulsoidEnabled(false);
                        userPreferences4.savePreferences(pulsoidFragment.getContext());
                        Intent intent = new Intent(pulsoidFragment.getContext(), PulsoidOauthActivity.class);
                        Toast.makeText(pulsoidFragment.getContext(), R.string.externalsync_login_account, Toast.LENGTH_LONG).show();
                        pulsoidFragment.startActivity(intent);
                        return;
                    }
                    return;
                }
                // Turning off only prompts, with listener tag 1, when the heart monitor is on at
                // interval 1; otherwise nothing else happens.
                if (userPreferences4.isHeartMonitorEnabled() && userPreferences4.getHeartMonitorInterval() == 1) {
                    DialogUtils.showAlert(pulsoidFragment.getContext(), pulsoidFragment.getString(R.string.notice_alert_title), pulsoidFragment.getString(R.string.heart_disable_continuous_ask), new PulsoidHeartModeListener(this, 1));
                    return;
                }
                return;
            case 4:
                ProLicenseChecker proLicenseChecker = new ProLicenseChecker();
                SleepFragment sleepFragment = (SleepFragment) this.primary;
                // A status equal to statusCode(45) blocks the filter: a toast shows and the filter
                // is set off without a save.
                if (proLicenseChecker.getStatus(sleepFragment.getContext()) == ProLicenseChecker.statusCode(45)) {
                    Toast.makeText(sleepFragment.getContext(), sleepFragment.getString(R.string.pro_only), 0).show();
                    UserPreferences.getInstance(sleepFragment.getContext()).setSleepHeartRangeFilter(false);
                } else {
                    // Reads isUserInfoNeeded from the preferences passed in secondary. When it is
                    // true, the new state is saved and sleep data reloads; otherwise host, if set,
                    // gets code 0 with a notice and the filter is set off unsaved.
                    if (((UserPreferences) this.secondary).isUserInfoNeeded()) {
                        UserPreferences.getInstance(sleepFragment.getContext()).setSleepHeartRangeFilter(isChecked);
                        UserPreferences.getInstance(sleepFragment.getContext()).savePreferences(sleepFragment.getContext());
                        sleepFragment.refreshSleepData(false);
                    } else {
                        BaseInterface baseInterface = sleepFragment.host;
                        if (baseInterface != null) {
                            baseInterface.onResult(0, sleepFragment.getString(R.string.miband_1s_2_only));
                        }
                        UserPreferences.getInstance(sleepFragment.getContext()).setSleepHeartRangeFilter(false);
                    }
                    int i2 = SleepFragment.HEART_RED;
                    // Runs on both paths past the license check, so the heart range views match
                    // the final filter state.
                    SleepFragment.updateHeartRangeVisibility(sleepFragment.rootView);
                }
                return;
            case 5:
                Button button = (Button) this.secondary;
                SleepGoalFragment sleepGoalFragment = (SleepGoalFragment) this.primary;
                // The button beside the switch is visible only while the idle alert is on.
                if (isChecked) {
                    Analytics.logClick(R.id.relativeIdleAlert, sleepGoalFragment.getContext());
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
                // Shown on every toggle, on or off.
                FirmwareLimitUtils.showLimitationWarning(sleepGoalFragment.getContext());
                UserPreferences userPreferences5 = UserPreferences.getInstance(sleepGoalFragment.getContext());
                if (userPreferences5 != null) {
                    // Defaults are reset only when turning on and isIdleAlertValid returns true.
                    if (isChecked && userPreferences5.isIdleAlertValid()) {
                        userPreferences5.resetIdleAlertDefaults();
                    }
                    userPreferences5.setIdleAlert(isChecked);
                    userPreferences5.savePreferences(sleepGoalFragment.getContext());
                    sleepGoalFragment.completed = false;
                    // A fresh one-count latch replaces the previous one before the receiver is
                    // registered and the action sent.
                    sleepGoalFragment.latch = new CountDownLatch(1);
                    try {
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("b2746b70-4539-4296-8906-9d566c1bc1a3");
                        // Registered as exported but restricted to senders holding
                        // AppConstants.broadcastPermission; any exception is ignored and the flow
                        // goes on.
                        ContextCompat.registerReceiver(sleepGoalFragment.getContext(), sleepGoalFragment.receiver, intentFilter, (String) AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
                    } catch (Exception unused4) {
                    }
                    CommonHelper.sendInternalAction(sleepGoalFragment.getContext(), "b780d33a-0fc3-401f-bfff-95943cfe9f66");
                    // TaskRunnable3 with tag 24 runs on a new thread with the fragment and the new
                    // state.
                    new Thread(new TaskRunnable3(sleepGoalFragment, isChecked, 24)).start();
                }
                return;
            case 6:
                // Same flow as kind 3, for TweaksFragment.
                TweaksFragment tweaksFragment = (TweaksFragment) this.primary;
                UserPreferences userPreferences6 = UserPreferences.getInstance(tweaksFragment.getContext());
                userPreferences6.setPulsoidEnabled(isChecked);
                userPreferences6.savePreferences(tweaksFragment.getContext());
                if (isChecked) {
                    if (new LicenseChecker().checkStatusWithFlag((Context) this.secondary, false) != LicenseChecker.licensedCode()) {
                        DialogUtils.showMessage(tweaksFragment.getContext(), tweaksFragment.getString(R.string.license_minute_trial));
                    }
                    if (!userPreferences6.isHeartMonitorEnabled() || userPreferences6.getHeartMonitorInterval() != 1) {
                        DialogUtils.showAlert(tweaksFragment.getContext(), tweaksFragment.getString(R.string.notice_alert_title), tweaksFragment.getString(R.string.pulsoid_enable_heart_mode), new PulsoidHeartModeListener(this, 0));
                    }
                    if (!PulsoidAuth.isLoggedIn(tweaksFragment.getContext())) {
                        userPreferences6.setPulsoidEnabled(false);
                        userPreferences6.savePreferences(tweaksFragment.getContext());
                        Intent intent2 = new Intent(tweaksFragment.getContext(), PulsoidOauthActivity.class);
                        Toast.makeText(tweaksFragment.getContext(), R.string.externalsync_login_account, Toast.LENGTH_LONG).show();
                        tweaksFragment.startActivity(intent2);
                        return;
                    }
                    return;
                }
                if (userPreferences6.isHeartMonitorEnabled() && userPreferences6.getHeartMonitorInterval() == 1) {
                    DialogUtils.showAlert(tweaksFragment.getContext(), tweaksFragment.getString(R.string.notice_alert_title), tweaksFragment.getString(R.string.heart_disable_continuous_ask), new PulsoidHeartModeListener(this, 1));
                    return;
                }
                return;
            case 7:
                // The wrapped listener, if any, sees the change first; then the Runnable, if any,
                // runs.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (CompoundButton.OnCheckedChangeListener) this.secondary;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                }
                Runnable runnable = (Runnable) this.primary;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 8:
                String str = (String) this.secondary;
                MissedNotificationsActivity missedNotificationsActivity = (MissedNotificationsActivity) this.primary;
                if (isChecked) {
                    // The key is added or removed, then a new ArrayList built from enabledKeys is
                    // stored and saved on each toggle.
                    missedNotificationsActivity.enabledKeys.add(str);
                } else {
                    missedNotificationsActivity.enabledKeys.remove(str);
                }
                missedNotificationsActivity.preferences.setMissedNotificationSelections(new ArrayList(missedNotificationsActivity.enabledKeys));
                missedNotificationsActivity.preferences.savePreferences(missedNotificationsActivity.getApplicationContext());
                return;
            case 9:
                Context context = (Context) this.primary;
                Reminder reminder = (Reminder) this.secondary;
                // Off disables the reminder, on enables it.
                reminder.setDisabled(!isChecked);
                if (reminder.isDisabled()) {
                    ((NotificationManager) context.getSystemService("notification")).cancel(16);
                    Charset charset = CommonHelper.utf8Charset;
                    CommonHelper.sendTypedMessage(context, 0, context.getString(R.string.reminder_disabled));
                } else {
                    long computeNextAlarmTime = reminder.computeNextAlarmTime(false);
                    // Style 2 is DateFormat.MEDIUM; date and time of the next alarm use the device
                    // configuration locale.
                    DateFormat dateInstance = DateFormat.getDateInstance(2, context.getResources().getConfiguration().locale);
                    DateFormat timeInstance = DateFormat.getTimeInstance(2, context.getResources().getConfiguration().locale);
                    String str2 = dateInstance.format(Long.valueOf(computeNextAlarmTime)) + " " + timeInstance.format(Long.valueOf(computeNextAlarmTime));
                    CommonHelper.sendTypedMessage(context, 0, context.getString(R.string.reminder_enabled) + "\n" + str2);
                }
                // Saved whether or not the reminder has an ID. Only a non-null ID sends the
                // internal broadcast with extra reminderID and records the last state, saving
                // again.
                UserPreferences.getInstance(context).savePreferences(context);
                String reminderId = UserPreferences.getInstance(context).getReminderId(reminder);
                if (reminderId != null) {
                    Intent createInternalIntent = CommonHelper.createInternalIntent("88dbb40c-51c7-4ea6-8b3a-90fa37d2e97a");
                    createInternalIntent.putExtra("reminderID", reminderId);
                    CommonHelper.sendInternalBroadcast(context.getApplicationContext(), createInternalIntent);
                    UserPreferences userPreferences7 = UserPreferences.getInstance(context);
                    userPreferences7.recordReminderLast(reminderId);
                    userPreferences7.savePreferences(context);
                    return;
                }
                return;
            case 10:
                try {
                    // The item comes from the holder's current adapter position; a missing or
                    // stale position throws, and the catch ignores the toggle.
                    ChecklistItem checklistItem = (ChecklistItem) ((Pair) ChecklistAdapter.getItems((ChecklistAdapter) this.primary).get(((ChecklistViewHolder) this.secondary).getAbsoluteAdapterPosition())).second;
                    if (checklistItem != null) {
                        // setEnabled receives the opposite of isChecked.
                        checklistItem.setEnabled(!isChecked);
                        return;
                    }
                    return;
                } catch (Exception unused5) {
                    return;
                }
            case 11: {
                MenstrualCycleSettingsActivity cycleSettings = (MenstrualCycleSettingsActivity) this.primary;
                if (cycleSettings.updatingViews) {
                    return;
                }
                ((Runnable) this.secondary).run();
                if (this.refreshAfter) {
                    cycleSettings.savePreferencesAndRefresh(true);
                } else {
                    cycleSettings.preferences.savePreferences(cycleSettings);
                }
                return;
            }
            default:
                // Finds the trigger by id and sets its enabled state; if findItemById returns
                // null, the setEnabled call throws NullPointerException.
                TriggersActivity triggersActivity = (TriggersActivity) this.primary;
                UserPreferences userPreferences8 = UserPreferences.getInstance(triggersActivity.getApplicationContext());
                userPreferences8.findItemById(((CustomTrigger) this.secondary).id).setEnabled(isChecked);
                userPreferences8.savePreferences(triggersActivity.getApplicationContext());
                return;
        }
    }

    /**
     * Takes secondary before primary; refreshAfter stays false.
     */
    public SwitchChangeListener(Object secondary, Object primary, boolean flag, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }
}
