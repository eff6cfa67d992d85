/*
 * Handles checked-state changes for many settings switches in one class, and the index given at
 * construction picks the branch. Most branches take the shared preferences object for the
 * activity, write one flag from the new state and save at once, so a toggle persists without a
 * separate save step. Other branches only act on the activity: they show or hide views, open
 * notice or confirmation dialogs, set activity flags, or ask for a permission or a sign-in. A few
 * call setChecked on the switch, which calls this listener again whenever the state actually
 * changes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged; any value without its own case falls to the default
     * branch.
     */
    public final int index;
    /**
     * Activity whose preferences, views and flags the branches work on.
     */
    public final SettingsActivity activity;

    public SettingsToggleListener(SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton switch_, boolean b) {
        // Branches that work with the switch itself use these aliases, while the preference
        // branches copy the new state again into their own locals.
        boolean enabled = b;
        CompoundButton notificationTextExtraListenerSwitch = switch_;
        // Each numbered case ends in its own return, so no branch falls through into the next one.
        switch(index) {
            case 0:
                boolean isChecked;
                SettingsActivity activity = this.activity;
                isChecked =  b;
                UserPreferences userPreferences = UserPreferences.getInstance(activity);
                // Saving right after the setter writes the change out immediately; the same get,
                // set and save pattern repeats in the plain flag cases below.
                userPreferences.setEmojiTextMode(isChecked);
                userPreferences.savePreferences(activity);
                return;
            case 1:
                SettingsActivity activity1 = this.activity;
                isChecked =  b;
                UserPreferences userPreferences1 = UserPreferences.getInstance(activity1);
                // On this one device type a notice advises against the option, but the choice is
                // still stored exactly as given and the right-to-left container is then refreshed.
                if (userPreferences1.isMiBand33()) {
                    new MaterialAlertDialogBuilder(activity1).setTitle(activity1.getString(R.string.notice_alert_title)).setMessage("You should set only native Mi Band 3 language to Arabic (on tools settings) and keep this feature disabled").setPositiveButton(android.R.string.ok, new DialogClickListener(21)).show();

                }
                userPreferences1.setRTLNotificationText(isChecked);
                userPreferences1.savePreferences(activity1);

                activity1.updateRtlContainer();
                return;
            case 2:
                SettingsActivity activity11 = this.activity;
                isChecked =  b;
                UserPreferences userPreferences11 = UserPreferences.getInstance(activity11);
                userPreferences11.setRTLNotificationRightAlign(isChecked);
                userPreferences11.savePreferences(activity11);
                return;
            case 3:
                SettingsActivity activity2 = this.activity;
                // The stored flag is the inverse of the switch: checking saves false and
                // unchecking saves true.
                boolean isChecked2 =  !b;
                UserPreferences userPreferences2 = UserPreferences.getInstance(activity2);
                userPreferences2.setRTLNotificationNotArabic(isChecked2);
                userPreferences2.savePreferences(activity2);
                return;
            case 4:
                SettingsActivity activity3 = this.activity;
                boolean isChecked3 =  b;
                UserPreferences userPreferences3 = UserPreferences.getInstance(activity3);
                userPreferences3.setRTLNotificationAlignOnly(isChecked3);
                userPreferences3.savePreferences(activity3);
                return;
            case 5:
                SettingsActivity activity4 = this.activity;
                boolean isChecked4 =  b;
                UserPreferences userPreferences4 = UserPreferences.getInstance(activity4);
                userPreferences4.setCustomFontRussianMode(isChecked4);
                userPreferences4.savePreferences(activity4);
                // The install button is shown or hidden only on this device type; on others its
                // visibility is left unchanged.
                if (userPreferences4.isBand2()) {
                    activity4.findViewById(R.id.buttonCustomFontRussianInstall).setVisibility(isChecked4 ? View.VISIBLE : View.GONE);
                }
                return;
            case 6:
                SettingsActivity activity12 = this.activity;
                boolean isChecked12 =  b;
                UserPreferences userPreferences6 = UserPreferences.getInstance(activity12);

                userPreferences6.setCustomFontEmojiMode(isChecked12);
                userPreferences6.savePreferences(activity12);

                // Unlike the font branch above, this install button follows the switch on every
                // device type.
                if (isChecked12) {
                    activity12.findViewById(R.id.buttonCustomFontEmoticonsInstall).setVisibility(View.VISIBLE);
                } else {
                    activity12.findViewById(R.id.buttonCustomFontEmoticonsInstall).setVisibility(View.GONE);
                }

                // With builder support the message appears on both checking and unchecking, and
                // the option has already been saved either way.
                if (userPreferences6.hasBuilderSupport()) {
                    DialogUtils.showMessage(activity12, "You shouldn't enabled this option");
                }


                return;
            case 7:
                SettingsActivity activity5 = this.activity;
                boolean isChecked5 =  b;
                UserPreferences userPreferences5 = UserPreferences.getInstance(activity5);
                userPreferences5.setNotificationTextUpperCase(isChecked5);
                userPreferences5.savePreferences(activity5);
                return;
            case 8:
                boolean isChecked6 =  b;
                SettingsActivity activity6 = this.activity;
                UserPreferences contactPreferences = UserPreferences.getInstance(activity6);


                // This branch stores nothing itself; it keeps the switch consistent with the
                // always-allowed names list and leaves the real change to the dialog's positive
                // button. Turning on with an empty list turns the switch back off and warns.
                // Turning off while names exist turns it back on and asks for confirmation.
                if (isChecked6) {
                    if (contactPreferences.getAlwaysAllowedContactNames().isEmpty()) {
                        // setChecked(false) runs this listener again with false, but with the list
                        // still empty that call does nothing, so there is no loop.
                        notificationTextExtraListenerSwitch.setChecked(false);
                        activity6.showNoNamesWarning();
                    }
                } else {
                    if (!contactPreferences.getAlwaysAllowedContactNames().isEmpty()) {
                        // The re-entry caused by setChecked(true) sees a non-empty list and does
                        // nothing, so the dialog opens only once.
                        notificationTextExtraListenerSwitch.setChecked(true);
                        new MaterialAlertDialogBuilder(activity6)
                                .setTitle(R.string.always_allow_names_disable_title)
                                .setMessage(R.string.always_allow_names_disable_message)
                                .setPositiveButton(R.string.always_allow_names_disable_confirm,
                                        new MultiActionClickListener(5, this, contactPreferences))
                                .setNegativeButton(android.R.string.cancel, null)
                                .show();
                    }
                }
                return;
            case 9:
                SettingsActivity activity7 = this.activity;
                boolean isChecked7 =  b;
                UserPreferences userPreferences7 = UserPreferences.getInstance(activity7);
                userPreferences7.setForceNotificationTextMode(isChecked7);
                userPreferences7.savePreferences(activity7);
                return;
            case 10:
                SettingsActivity activity8 = this.activity;
                boolean isChecked8 =  b;
                UserPreferences userPreferences8 = UserPreferences.getInstance(activity8);
                userPreferences8.setKeepNotificationWatch(isChecked8);
                userPreferences8.savePreferences(activity8);
                return;
            case 11:
                SettingsActivity activity9 = this.activity;
                // Another inverted flag: checking stores false for the disable setting, and
                // unchecking stores true.
                boolean isChecked9 =  !b;
                UserPreferences userPreferences9 = UserPreferences.getInstance(activity9);
                userPreferences9.setTurnWatchScreenOnNotificationDisable(isChecked9);
                userPreferences9.savePreferences(activity9);
                return;
            case 12:
                SettingsActivity activity10 = this.activity;
                boolean isChecked10 =  b;
                UserPreferences userPreferences10 = UserPreferences.getInstance(activity10);
                // When the feature state equals the one from stateOf(49), the flag is forced to
                // false whatever the switch shows. In every other state it follows the switch.
                if (FeatureFlags.getInstance().getState(activity10) != FeatureFlags.stateOf(49)) {
                    userPreferences10.setTurnScreenOnNotification(isChecked10);
                } else {
                    userPreferences10.setTurnScreenOnNotification(false);
                }
                userPreferences10.savePreferences(activity10);
                return;
            case 13:
                SettingsActivity activity17 = this.activity;
                boolean isChecked11 =  b;
                UserPreferences userPreferences17 = UserPreferences.getInstance(activity17);
                userPreferences17.setModeFirstNotificationTime(isChecked11);
                userPreferences17.savePreferences(activity17);
                return;
            case 14:
                SettingsActivity activity13 = this.activity;
                boolean isChecked13 =  b;
                UserPreferences userPreferences13 = UserPreferences.getInstance(activity13);
                userPreferences13.setModeNotificationCustomized(isChecked13);
                userPreferences13.savePreferences(activity13);

                // Real time update
                UserPreferences sharedUserPreferences = UserPreferences.getInstance(activity13);
                View relativeNotificationsClear = activity13.findViewById(R.id.relativeNotificationsClear);
                View relativeNotificationPhoneClear = activity13.findViewById(R.id.relativeNotificationPhoneClear);
                // Either row may be missing from the current layout, and then neither row is
                // changed.
                if (relativeNotificationsClear != null && relativeNotificationPhoneClear != null) {
                    if (sharedUserPreferences.getModeNotificationCustomized()) {
                        DialogUtils.setVisibility(View.GONE, relativeNotificationsClear);
                        DialogUtils.setVisibility(View.GONE, relativeNotificationPhoneClear);
                    } else {
                        DialogUtils.setVisibility(View.VISIBLE, relativeNotificationsClear);
                        DialogUtils.setVisibility(View.VISIBLE, relativeNotificationPhoneClear);
                    }
                }
                return;
            case 15:
                // The container visibility comes from the morning switch's current state, looked
                // up by id, rather than from the callback value.
                CompoundButton morningSwitch = (CompoundButton) this.activity.findViewById(R.id.switchAutoSyncDataMiBandMorning);
                this.activity.findViewById(R.id.containerAutoSyncDataMiBandMorning).setVisibility(morningSwitch.isChecked() ? View.VISIBLE : View.GONE);
                return;
            case 16:
                // Same lookup as the morning branch, applied to the day switch and its container.
                CompoundButton daySwitch = (CompoundButton) this.activity.findViewById(R.id.switchAutoSyncDataMiBandDay);
                this.activity.findViewById(R.id.containerAutoSyncDataMiBandDay).setVisibility(daySwitch.isChecked() ? View.VISIBLE : View.GONE);
                return;
            case 17:
                // The warning update runs for both values. Switching off also shows a hint that
                // cannot be cancelled, and switching on sets powerModeChanged on the activity.
                this.activity.updatePowerModeWarning();
                if (!enabled) {
                    new MaterialAlertDialogBuilder(this.activity).setTitle(this.activity.getString(R.string.notice_alert_title))
                            .setMessage(this.activity.getString(R.string.power_mode_powersaving_hint)).setCancelable(false)
                            .setPositiveButton(this.activity.getString(android.R.string.ok), new DialogClickListener(27)).show();
                }
                if (enabled) {
                    this.activity.powerModeChanged = true;
                }
                return;
            case 18:
                // Turning on without storage permission only requests the permission and skips the
                // status refresh. Turning off, or turning on with permission already granted,
                // refreshes the auto-backup status.
                if (enabled && !StorageUtils.hasStoragePermission(this.activity.getApplicationContext())) {
                    StorageUtils.requestStoragePermission(this.activity);

                } else {
                    this.activity.refreshAutoBackupStatus();
                }

                return;
            case 19:
                this.activity.refreshGDriveBackupStatus();
                // The check runs after the status refresh. If it fails, a notice is shown and the
                // switch is forced off.
                if (!PlayServicesChecker.isAvailable(this.activity, false)) {
                    new MaterialAlertDialogBuilder(this.activity).setMessage(this.activity.getString(R.string.google_play_services_needed))
                            .setTitle(this.activity.getString(R.string.notice_alert_title))
                            .setPositiveButton(android.R.string.ok, new DialogClickListener(28)).show();
                    // If the switch was on, this call runs the listener again with false, which
                    // refreshes the status and repeats the check.
                    notificationTextExtraListenerSwitch.setChecked(false);
                } else if (enabled) {
                    // Sign-in is requested only when turning on with the services available, and
                    // signInInit is set before the request.
                    this.activity.signInInit = true;
                    new Handler(Looper.getMainLooper());
                    BackupManager.requestSignIn(this.activity);
                }
                return;
            case 20:
                SettingsActivity activity14 = this.activity;
                boolean isChecked14 =  b;
                // Nothing is stored here. Turning on only shows the hint with OK and Cancel, and
                // the dialog listeners passed here deal with each choice.
                if (isChecked14) {

                    new MaterialAlertDialogBuilder(activity14)
                            .setMessage(activity14.getString(R.string.simple_ui_mode_hint))
                            .setTitle(activity14.getString(R.string.notice_alert_title))
                            .setPositiveButton(activity14.getString(android.R.string.ok), new DialogClickListener(5))
                            .setNegativeButton(activity14.getString(android.R.string.cancel), new DialogClickListener(4))
                            .show();
                }
                return;
            case 21:
                SettingsActivity activity15 = this.activity;
                boolean isChecked15 =  b;

                if (isChecked15) {

                    new MaterialAlertDialogBuilder(activity15).setTitle(activity15.getString(R.string.are_you_sure))
                            .setMessage(activity15.getString(R.string.hint_notify_lite_mode_hint))
                            .setPositiveButton(activity15.getString(android.R.string.yes), new DialogClickListener(6)).show();
                }

                // Set whether the switch went on or off, and after any confirmation dialog has
                // been opened.
                activity15.liteModeRequested = true;
                return;
            case 22:
                SettingsActivity activity16 = this.activity;
                boolean isChecked16 =  b;

                // Only refreshes the right-to-left container; the new state is not stored by this
                // branch.
                activity16.updateRtlContainer();
                return;
            case 23:
                SettingsActivity activity23 = this.activity;
                boolean isChecked23 =  b;

                // Cases 23 to 28 and the default branch all rebuild the settings views when turned
                // on and do nothing when turned off.
                if(isChecked23) {
                    activity23.initSettingsViews();
                }
                return;
            case 24:
                SettingsActivity activity24 = this.activity;
                boolean isChecked24 =  b;

                if(isChecked24) {
                    activity24.initSettingsViews();
                }
                return;
            case 25:
                SettingsActivity activity25 = this.activity;
                boolean isChecked25 =  b;

                if(isChecked25) {
                    activity25.initSettingsViews();
                }
                return;
            case 26:
                SettingsActivity activity26 = this.activity;
                boolean isChecked26 =  b;

                if(isChecked26) {
                    activity26.initSettingsViews();
                }
                return;
            case 27:
                SettingsActivity activity27 = this.activity;
                boolean isChecked27 =  b;

                if(isChecked27) {
                    activity27.initSettingsViews();
                }
                return;
            case 28:
                SettingsActivity activity28 = this.activity;
                boolean isChecked28 =  b;

                if(isChecked28) {
                    activity28.initSettingsViews();
                }
                return;
            default:
                SettingsActivity activity29 = this.activity;
                boolean isChecked29 =  b;

                if(isChecked29) {
                    activity29.initSettingsViews();

                }

        }
    }
}
