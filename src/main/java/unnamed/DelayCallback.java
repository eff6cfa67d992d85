/*
 * Routes one integer picked in a settings dialog to the screen that asked for it. The constructor
 * fixes a target object and a case number, and onValue switches on that number, casts the target
 * and applies the value. Most branches do one of three things: store the value in a field, write
 * it to UserPreferences and save, or start an activity for a result and then refresh the affected
 * view. The target's runtime type must match the case, because every branch casts it; a mismatch
 * throws ClassCastException, which only case 8 catches. Case numbers outside 0 to 28 all fall to
 * the timer branch.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.alarms.SmartAlarmActivity;
import com.mc.miband1.ui.appsettings.AppSettingsPaceActivity;
import com.mc.miband1.ui.appsettings.AppSettingsZeppOSActivity;
import com.mc.miband1.ui.button.ButtonCameraSettingsActivity;
import com.mc.miband1.ui.button.ButtonQrCodeActivity;
import com.mc.miband1.ui.customVibration.CustomVibrationMiBand4Activity;
import com.mc.miband1.ui.externalSync.GSheetsActivity;
import com.mc.miband1.ui.gfit.GoogleFitActivity;
import com.mc.miband1.ui.health.HealthConnectActivity;
import com.mc.miband1.ui.heartmonitor.HeartChartSettingsActivity;
import com.mc.miband1.ui.heartmonitor.HeartMonitorSettingsActivity;
import com.mc.miband1.ui.helper.iconsgallery.IconsGalleryActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsPaceActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;
import com.mc.miband1.ui.reminder.ReminderSettingsPaceActivity;
import com.mc.miband1.ui.reminder.ReminderSettingsV1_5_8Activity;
import com.mc.miband1.ui.reminder.ReminderSettingsZeppOSActivity;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.sleeping.sleepasandroid.SleepAsAndroidSettingsActivity;
import com.mc.miband1.ui.timer.TimerSettingsV2Activity;

public final class DelayCallback extends IntCallback {
    /**
     * The screen or holder the value is applied to. Its expected type is dictated by caseIndex.
     */
    public final Object target;
    /**
     * Selects the branch in onValue. It is set once, so one instance always serves the same screen
     * and setting.
     */
    public final int caseIndex;

    public DelayCallback(Object obj, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = obj;
    }

    /**
     * Each branch returns straight after acting, so no case falls through into another.
     */
    @Override
    public final void onValue(int value) {
        int i = this.caseIndex;
        Object obj = this.target;
        switch (i) {
            // Cases 0, 1, 5, 28 and the default only assign a field. Nothing is saved or redrawn
            // in those branches.
            case 0:
                ((AppIncomingCallSettingsPaceActivity) obj).initialDelay = value;
                return;
            case 1:
                ((AppIncomingCallSettingsV2Activity) obj).initialDelayValue = value;
                return;
            case 2:
                // Case 2 reaches the activity through the value field of a ClickHandler. Choice 0
                // sets icon type 0 and redraws. Choice 1 sets type 1 and opens the icons gallery
                // with request code 10053. Choice 2 opens a system picker for any openable image
                // with request code 10052. Any other value does nothing.
                AppSettingsPaceActivity appSettingsPaceActivity = (AppSettingsPaceActivity) ((ClickHandler) obj).value;
                if (value == 0) {
                    appSettingsPaceActivity.iconBitmapType = 0;
                    appSettingsPaceActivity.refreshIconBitmap();
                } else if (value == 1) {
                    appSettingsPaceActivity.iconBitmapType = 1;
                    appSettingsPaceActivity.startActivityForResult(new Intent(appSettingsPaceActivity, IconsGalleryActivity.class), 10053);
                } else if (value == 2) {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");
                    intent.addCategory("android.intent.category.OPENABLE");
                    appSettingsPaceActivity.startActivityForResult(intent, 10052);
                }
                return;
            case 3:
                // Handles the same choices 0 to 2 as case 2, plus choice 3. Choice 3 sets iconMode
                // to 5, not 3, scrolls to the vibration box and prompts the user to add a
                // vibration.
                AppSettingsZeppOSActivity appSettingsZeppOSActivity = ((SettingsActivityHolder) obj).activity;
                if (value == 0) {
                    appSettingsZeppOSActivity.iconMode = 0;
                    appSettingsZeppOSActivity.refreshIcon();
                } else if (value == 1) {
                    appSettingsZeppOSActivity.iconMode = 1;
                    appSettingsZeppOSActivity.startActivityForResult(new Intent(appSettingsZeppOSActivity, IconsGalleryActivity.class), 10053);
                } else if (value == 2) {
                    Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
                    intent2.setType("image/*");
                    intent2.addCategory("android.intent.category.OPENABLE");
                    appSettingsZeppOSActivity.startActivityForResult(intent2, 10052);
                } else if (value == 3) {
                    appSettingsZeppOSActivity.iconMode = 5;
                    appSettingsZeppOSActivity.refreshIcon();
                    UiUtils.scrollToView(appSettingsZeppOSActivity, R.id.containerBoxVibration);
                    DialogUtils.showMessage(appSettingsZeppOSActivity, appSettingsZeppOSActivity.getString(R.string.app_add_vibration));
                }
                // The upload warning follows every positive choice except 3. For example, 1 and 2
                // warn after starting their picker, while 0 and 3 do not warn.
                if (value > 0 && value != 3) {
                    DialogUtils.showMessage(appSettingsZeppOSActivity, appSettingsZeppOSActivity.getString(R.string.app_icon_upload_warning));
                    return;
                }
                return;
            case 4:
                // Choice 0 clears the find-my-phone ringtone, saves and refreshes the label. Any
                // other value opens the system ringtone picker instead.
                BandSettingsActivity bandSettingsActivity = ((BandSettingsHolder) obj).activity;
                if (value == 0) {
                    UserPreferences.getInstance(bandSettingsActivity).setFindMyPhoneRingtoneS(null);
                    UserPreferences.getInstance(bandSettingsActivity).savePreferences(bandSettingsActivity);
                    bandSettingsActivity.refreshFindMyPhoneRingtone();
                    return;
                }
                Intent intent3 = new Intent("android.intent.action.RINGTONE_PICKER");
                intent3.putExtra("android.intent.extra.ringtone.TYPE", 2);
                intent3.putExtra("android.intent.extra.ringtone.TITLE", bandSettingsActivity.getString(R.string.select_tone));
                // Preselects the stored ringtone in the picker. A null setting passes null, and if
                // parsing throws, the extra is still set to null, so the picker is started in
                // every case.
                try {
                    intent3.putExtra("android.intent.extra.ringtone.EXISTING_URI", UserPreferences.getInstance(bandSettingsActivity).getFindMyPhoneRingtone() == null ? null : Uri.parse(UserPreferences.getInstance(bandSettingsActivity).getFindMyPhoneRingtone()));
                } catch (Exception unused) {
                    intent3.putExtra("android.intent.extra.ringtone.EXISTING_URI", (Parcelable) null);
                }
                intent3.setFlags(65);
                // The picked tone comes back to the activity's onActivityResult under request code
                // 10039.
                bandSettingsActivity.startActivityForResult(intent3, 10039);
                return;
            case 5:
                ((ButtonCameraSettingsActivity) obj).buttonSettings.setValueInt1(value);
                return;
            case 6:
                // The value is always stored. The view is refreshed only when
                // FeatureFlags.isEnabled returns true for the application context.
                ButtonQrCodeActivity buttonQrCodeActivity = (ButtonQrCodeActivity) obj;
                buttonQrCodeActivity.request.setValueInt1(value);
                if (FeatureFlags.isEnabled(buttonQrCodeActivity.getApplicationContext(), false)) {
                    buttonQrCodeActivity.refreshView();
                    return;
                }
                return;
            case 7:
                // Offers the same choices 0, 1 and 2 and the same request codes as case 2, for the
                // notification screen, with no warning shown.
                CustomNotificationActivity2 customNotificationActivity2 = ((ImagePickerClickListener) obj).activity;
                if (value == 0) {
                    customNotificationActivity2.iconSource = 0;
                    customNotificationActivity2.updateIconPreview();
                    return;
                } else if (value == 1) {
                    customNotificationActivity2.iconSource = 1;
                    customNotificationActivity2.startActivityForResult(new Intent(customNotificationActivity2, IconsGalleryActivity.class), 10053);
                    return;
                } else {
                    if (value == 2) {
                        Intent intent4 = new Intent("android.intent.action.GET_CONTENT");
                        intent4.setType("image/*");
                        intent4.addCategory("android.intent.category.OPENABLE");
                        customNotificationActivity2.startActivityForResult(intent4, 10052);
                        return;
                    }
                    return;
                }
            case 8:
                // Only values from 0 to 6000 inclusive are appended to the vibration pattern and
                // redrawn; for example, 250 is added and 7000 is dropped. Any exception, including
                // a failed cast, is swallowed, so this branch never throws back into the dialog.
                try {
                    CustomVibrationMiBand4Activity customVibrationMiBand4Activity = (CustomVibrationMiBand4Activity) ((ClickHandler) obj).value;
                    if (value < 0 || value > 6000) {
                        return;
                    }
                    customVibrationMiBand4Activity.pattern.add(Integer.valueOf(value));
                    customVibrationMiBand4Activity.refreshAll();
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 9:
                // Cases 9, 10 and 11 write the same auto-sync period from three different screens.
                // Each multiplies the value by 60000, so 15 is stored as 900000, then saves and
                // refreshes its own label.
                GSheetsActivity gSheetsActivity = (GSheetsActivity) ((ActivityHolder) obj).activity;
                UserPreferences.getInstance(gSheetsActivity.getApplicationContext()).setGfitAutoSyncPeriod(value * 60000);
                UserPreferences.getInstance(gSheetsActivity.getApplicationContext()).savePreferences(gSheetsActivity.getApplicationContext());
                gSheetsActivity.updateAutoSyncPeriodText();
                return;
            case 10:
                GoogleFitActivity googleFitActivity = ((GoogleFitHolder) obj).activity;
                UserPreferences.getInstance(googleFitActivity.getApplicationContext()).setGfitAutoSyncPeriod(value * 60000);
                UserPreferences.getInstance(googleFitActivity.getApplicationContext()).savePreferences(googleFitActivity.getApplicationContext());
                googleFitActivity.updateAutoSyncValue();
                return;
            case 11:
                HealthConnectActivity healthConnectActivity = ((HealthConnectHolder) obj).activity;
                UserPreferences.getInstance(healthConnectActivity.getApplicationContext()).setGfitAutoSyncPeriod(value * 60000);
                UserPreferences.getInstance(healthConnectActivity.getApplicationContext()).savePreferences(healthConnectActivity.getApplicationContext());
                int i9 = HealthConnectActivity.STATE;
                healthConnectActivity.refreshView();
                return;
            case 12:
                // Stores the heart graph type and saves it. No view is refreshed in this branch.
                HeartChartSettingsActivity heartChartSettingsActivity = (HeartChartSettingsActivity) obj;
                UserPreferences instance = UserPreferences.getInstance(heartChartSettingsActivity.getApplicationContext());
                instance.setHeartGraphType(value);
                instance.savePreferences(heartChartSettingsActivity.getApplicationContext());
                return;
            case 13:
                // Checking and storing the interval is left entirely to
                // FirmwareLimitUtils.applyIntervalLimit.
                FirmwareLimitUtils.applyIntervalLimit(value, (HeartMonitorSettingsActivity) obj);
                return;
            case 14:
                // Cases 14 and 15 store different notification text settings for the same fragment
                // type.
                NotificationAppsFragment notificationAppsFragment = (NotificationAppsFragment) obj;
                UserPreferences instance2 = UserPreferences.getInstance(notificationAppsFragment.getContext());
                instance2.setRTLNotificationCharactersLine(value);
                instance2.savePreferences(notificationAppsFragment.getContext());
                return;
            case 15:
                NotificationAppsFragment notificationAppsFragment2 = ((HelpMenuClickListener) obj).fragment;
                UserPreferences instance3 = UserPreferences.getInstance(notificationAppsFragment2.getContext());
                instance3.setMiband2TextMultipleDelay(value);
                instance3.savePreferences(notificationAppsFragment2.getContext());
                // Reruns onViewCreated on the kept rootView so the screen is rebuilt with the new
                // delay.
                notificationAppsFragment2.onViewCreated(notificationAppsFragment2.rootView);
                return;
            case 16:
                CaloriesFragment caloriesFragment = (CaloriesFragment) obj;
                // Saving comes before refresh, so the goal is persisted by the time the fragment
                // redraws.
                UserPreferences.getInstance(caloriesFragment.getContext()).setCaloriesGoal(value);
                UserPreferences.getInstance(caloriesFragment.getContext()).savePreferences(caloriesFragment.getContext());
                caloriesFragment.refresh();
                return;
            case 17:
                FragmentBase fragmentBase = (FragmentBase) obj;
                UserPreferences instance4 = UserPreferences.getInstance(fragmentBase.getContext());
                // The offset is stored as given, negative values included, and then saved.
                instance4.setCalendarsAndroidOffset(value);
                instance4.savePreferences(fragmentBase.getContext());
                return;
            case 18:
                FragmentHolderSteps fragmentHolderSteps = (FragmentHolderSteps) obj;
                SettingsOwner settingsOwner = fragmentHolderSteps.fragment;
                UserPreferences.getInstance(settingsOwner.getContext()).setStepsGoalProgressiveValue(value);
                ((TextView) settingsOwner.rootView.findViewById(R.id.textViewStepsGoalProgressValue)).setText(String.valueOf(UserPreferences.getInstance(settingsOwner.getContext()).getStepsGoalProgressiveValue()));
                Intent intent5 = CommonHelper.createInternalIntent("7c1675bd-6d19-4cf4-9d6e-366bb3efd255");
                intent5.putExtra("stepsGoalProgressive", UserPreferences.getInstance(settingsOwner.getContext()).isStepsGoalProgressive());
                intent5.putExtra("stepsGoalProgressiveValue", value);
                CommonHelper.sendInternalBroadcast(settingsOwner.getContext(), intent5);
                return;
            case 19:
                FragmentHolderSteps fragmentHolderSteps2 = (FragmentHolderSteps) obj;
                SettingsOwner settingsOwner2 = fragmentHolderSteps2.fragment;
                UserPreferences instance5 = UserPreferences.getInstance(settingsOwner2.getContext());
                instance5.setStepsMaxDaily(value);
                instance5.savePreferences(settingsOwner2.getContext());
                // Saves first, then copies the stored maximum into the static
                // ApplicationMC.stepsMaxDaily. The broadcast sent afterwards carries the current
                // steps goal, not the new maximum.
                ApplicationMC.stepsMaxDaily = instance5.getStepsMaxDaily();
                Intent intent6 = CommonHelper.createInternalIntent("227d42d5-9da0-4436-b838-caf2d599f2f9");
                intent6.putExtra("stepsGoal", instance5.getStepsGoal());
                CommonHelper.sendInternalBroadcast(settingsOwner2.getContext(), intent6);
                return;
            case 20:
                FragmentHolderSteps fragmentHolderSteps3 = (FragmentHolderSteps) obj;
                SettingsOwner settingsOwner3 = fragmentHolderSteps3.fragment;
                // Saves the goal, shows the stored value, refreshes the goal view with false, then
                // broadcasts the raw value under the same action id as case 19.
                UserPreferences.getInstance(settingsOwner3.getContext()).setStepsGoal(value);
                UserPreferences.getInstance(settingsOwner3.getContext()).savePreferences(settingsOwner3.getContext());
                ((TextView) settingsOwner3.rootView.findViewById(R.id.textViewStepsGoalValue)).setText(String.valueOf(UserPreferences.getInstance(settingsOwner3.getContext()).getStepsGoal()));
                settingsOwner3.refreshGoal(false);
                Intent intent7 = CommonHelper.createInternalIntent("227d42d5-9da0-4436-b838-caf2d599f2f9");
                intent7.putExtra("stepsGoal", value);
                CommonHelper.sendInternalBroadcast(settingsOwner3.getContext(), intent7);
                return;
            case 21:
                SleepGoalFragment sleepGoalFragment = (SleepGoalFragment) obj;
                // Multiplies the value by 60 before storing it; for example, 5 becomes 300.
                UserPreferences.getInstance(sleepGoalFragment.getContext()).setBandLockerTime(value * 60);
                UserPreferences.getInstance(sleepGoalFragment.getContext()).savePreferences(sleepGoalFragment.getContext());
                return;
            case 22:
                // Offers the same icon choices and request codes as case 2, for the reminder
                // screen reached through ReminderHolder.
                ReminderSettingsPaceActivity reminderSettingsPaceActivity = (ReminderSettingsPaceActivity) ((ReminderHolder) obj).activity;
                if (value == 0) {
                    reminderSettingsPaceActivity.iconBitmapType = 0;
                    reminderSettingsPaceActivity.refreshIcon();
                    return;
                } else if (value == 1) {
                    reminderSettingsPaceActivity.iconBitmapType = 1;
                    reminderSettingsPaceActivity.startActivityForResult(new Intent(reminderSettingsPaceActivity, IconsGalleryActivity.class), 10053);
                    return;
                } else {
                    if (value == 2) {
                        Intent intent8 = new Intent("android.intent.action.GET_CONTENT");
                        intent8.setType("image/*");
                        intent8.addCategory("android.intent.category.OPENABLE");
                        reminderSettingsPaceActivity.startActivityForResult(intent8, 10052);
                        return;
                    }
                    return;
                }
            case 23:
                ReminderSettingsV1_5_8Activity reminderSettingsV1_5_8Activity = (ReminderSettingsV1_5_8Activity) obj;
                // Applies the new mode first. If the repeat-automatically switch exists and is
                // checked, modes 1 and 2 are refused with a toast. The mode is then reset to 0,
                // and the label shows entry 0 of the repeat-mode array.
                reminderSettingsV1_5_8Activity.repeatMode = value;
                reminderSettingsV1_5_8Activity.refreshRepeatMode();
                CompoundButton compoundButton = (CompoundButton) reminderSettingsV1_5_8Activity.findViewById(R.id.switchRepeatAutomatically);
                if (compoundButton == null || !compoundButton.isChecked()) {
                    return;
                }
                int i11 = reminderSettingsV1_5_8Activity.repeatMode;
                if (i11 == 1 || i11 == 2) {
                    Toast.makeText(reminderSettingsV1_5_8Activity.getApplicationContext(), R.string.app_incompatible_mode_warning, Toast.LENGTH_LONG).show();
                    reminderSettingsV1_5_8Activity.repeatMode = 0;
                    ((TextView) reminderSettingsV1_5_8Activity.findViewById(R.id.textViewRemindModeValue)).setText(reminderSettingsV1_5_8Activity.getResources().getStringArray(R.array.v2_repeat_modes_array)[reminderSettingsV1_5_8Activity.repeatMode]);
                    return;
                }
                return;
            case 24:
                // Works like case 2 for the Zepp OS reminder screen, but the upload warning
                // follows any positive choice. For example, 3 shows the warning without starting
                // any picker.
                ReminderSettingsZeppOSActivity reminderSettingsZeppOSActivity = ((ZeppReminderHolder) obj).activity;
                if (value == 0) {
                    reminderSettingsZeppOSActivity.iconMode = 0;
                    reminderSettingsZeppOSActivity.refreshIcon();
                } else if (value == 1) {
                    reminderSettingsZeppOSActivity.iconMode = 1;
                    reminderSettingsZeppOSActivity.startActivityForResult(new Intent(reminderSettingsZeppOSActivity, IconsGalleryActivity.class), 10053);
                } else if (value == 2) {
                    Intent intent9 = new Intent("android.intent.action.GET_CONTENT");
                    intent9.setType("image/*");
                    intent9.addCategory("android.intent.category.OPENABLE");
                    reminderSettingsZeppOSActivity.startActivityForResult(intent9, 10052);
                }
                if (value > 0) {
                    DialogUtils.showMessage(reminderSettingsZeppOSActivity, reminderSettingsZeppOSActivity.getString(R.string.app_icon_upload_warning));
                    return;
                }
                return;
            case 25:
                // Stores the same setting as case 15, but from the app settings screen, and shows
                // it through updateTextMultipleDelayValue.
                SettingsActivity settingsActivity = ((SettingsClickListener4) obj).activity;
                UserPreferences instance6 = UserPreferences.getInstance(settingsActivity);
                instance6.setMiband2TextMultipleDelay(value);
                instance6.savePreferences(settingsActivity);
                settingsActivity.updateTextMultipleDelayValue();
                return;
            case 26:
                SettingsActivity settingsActivity2 = ((SettingsClickListener4) obj).activity;
                // Stores the minutes and checks the auto-refresh switch, so picking a value also
                // turns auto refresh on.
                UserPreferences.getInstance(settingsActivity2.getApplicationContext()).setAutoRefreshWidgetMinutes(value);
                ((CompoundButton) settingsActivity2.findViewById(R.id.switchAutoRefreshWidget)).setChecked(true);
                return;
            case 27:
                UserPreferences.getInstance(((SleepAsAndroidSettingsActivity) obj).getApplicationContext()).setSleepAsAndroidHeartMonitorInterval(value);
                return;
            case 28:
                ((SmartAlarmActivity) obj).earlyBirdMinutes = value;
                return;
            // Every case number not listed above, negative numbers included, lands here and
            // expects a TimerSettingsV2Activity.
            default:
                ((TimerSettingsV2Activity) obj).iconRepeat = value;
                return;
        }
    }
}
