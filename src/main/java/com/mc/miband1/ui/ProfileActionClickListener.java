/*
 * Carries out the action picked from the profile menu built by ProfileMenuClickListener. onClick
 * reads the chosen ChoiceItem's id from the adapter and switches on it: activate, duplicate, save
 * current settings, delete, rename, move up or down, pair, set an icon, or open the auth key
 * screen. Most cases are gated by a LicenseChecker status and stop with the pro_only message when
 * it matches. Confirmation and name input are handed to helper listeners and runnables that
 * receive this listener and the target profile.
 */
package com.mc.miband1.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.emojipicker.EmojiPickerWebActivity;
import com.mc.miband1.ui.settings.AuthKeyActivity;

import java.util.Collections;

import unnamed.BluetoothState;
import unnamed.ClickDispatcher;
import unnamed.DialogClickListener;
import unnamed.DialogUtils;
import unnamed.LicenseChecker;
import unnamed.ProfileActionRunnable;
import unnamed.ProfileNameHandler;
import unnamed.ProfileHelper;
import unnamed.SyncConfirmListener;

public final class ProfileActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Same adapter the dialog shows; the position passed to onClick indexes into it.
     */
    public final ArrayAdapter adapter;
    /**
     * Profile the menu was opened for; it is compared with the active preferences and may differ
     * from them.
     */
    public final UserPreferences profile;
    public final ProfileMenuClickListener parent;

    public ProfileActionClickListener(ProfileMenuClickListener parent, ArrayAdapter adapter, UserPreferences profile) {
        this.adapter = adapter;
        this.profile = profile;
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainAppActivity activity = parent.activity;
        int action;
        try {
            // The action comes from the item's id, not from its position, so the menu can add or
            // leave out entries without shifting actions; a wrong index or item type is logged and
            // ignored.
            action = ((MainAppActivity.ChoiceItem) adapter.getItem(which)).id;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Active preferences, used to tell whether the target profile is the current one or uses
        // the same band.
        UserPreferences pref = UserPreferences.getInstance(activity.getApplicationContext());
        // Ids outside 1 to 10 match no case, and the click does nothing.
        switch (action) {
            case 1: {
                // Activation runs through ProfileActionRunnable in mode 0, started synchronously
                // from this click.
                ProfileActionRunnable confirmAction = new ProfileActionRunnable(this, profile, 0);
                if (!activity.busy) {
                    if (BluetoothState.isBluetoothEnabled()) {
                        confirmAction.run();
                        return;
                    }
                }
                confirmAction.run();
                return;
            }
            case 2: {
                LicenseChecker checker = new LicenseChecker();
                int status = checker.checkStatus(activity);
                int flag = LicenseChecker.codeFor(91);
                // Each gated case compares a LicenseChecker status with codeFor(91); a match shows
                // pro_only and performs nothing else.
                if (status == flag) {
                    activity.showMessage(0, activity.getString(R.string.pro_only));
                    return;
                } else {
                    // The new name is prefilled as the display name plus the localized copy word,
                    // and ProfileNameHandler in mode 1 receives what the user enters.
                    DialogUtils.instance.showInputDialog(
                            activity,
                            activity.getString(R.string.duplicate),
                            activity.getString(R.string.new_profile_hint),
                            profile.getDisplayProfileName() + " " + activity.getString(R.string.copy),
                            new ProfileNameHandler(this, profile, 1)
                    );
                    return;
                }
            }
            case 3: {
                LicenseChecker checker2 = new LicenseChecker();
                int status = checker2.checkStatusWithFlag(activity, false);
                int flag = LicenseChecker.codeFor(91);
                if (status == flag) {
                    activity.showMessage(0, activity.getString(R.string.pro_only));
                    return;
                }
                ProfileActionRunnable confirmAction2 = new ProfileActionRunnable(this, profile, 1);
                // When the target profile's band MAC, compared in upper case, differs from the
                // active one, the overwrite needs a confirmation whose positive button runs the
                // same mode 1 runnable; for the same band it runs at once.
                if (!profile.getMiBandMacUpper().equals(pref.getMiBandMacUpper())) {
                    new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.notice_alert_title)).setMessage(activity.getString(R.string.profile_different_band_overwrite_hint)).setPositiveButton(activity.getString(android.R.string.yes), new ClickDispatcher(confirmAction2, 23)).setNegativeButton(activity.getString(android.R.string.cancel), new DialogClickListener(5)).show();
                    return;
                } else {
                    confirmAction2.run();
                    return;
                }
            }
            case 4: {
                String profileNameOrMac = profile.getProfileNameOrMac();
                // The active profile cannot be deleted: a matching name-or-MAC only shows an error
                // with an OK button, while other profiles get a yes/cancel confirmation handled by
                // SyncConfirmListener in mode 1.
                if (pref.getProfileNameOrMac().equals(profileNameOrMac)) {
                    new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.notice_alert_title)).setMessage(activity.getString(R.string.profile_current_delete_error)).setPositiveButton(activity.getString(android.R.string.ok), new DialogClickListener(6)).show();
                    return;
                } else {
                    new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.confirm)).setMessage(activity.getString(R.string.are_you_sure)).setPositiveButton(activity.getString(android.R.string.yes), new SyncConfirmListener(this, profile, 1)).setNegativeButton(activity.getString(android.R.string.cancel), new DialogClickListener(7)).show();
                    return;
                }
            }
            case 5: {
                LicenseChecker checker3 = new LicenseChecker();
                int status = checker3.checkStatusWithFlag(activity, false);
                int flag = LicenseChecker.codeFor(91);
                if (status == flag) {
                    activity.showMessage(0, activity.getString(R.string.pro_only));
                    return;
                } else {
                    // Rename prefills the current display name and passes the entered text to
                    // ProfileNameHandler in mode 0.
                    DialogUtils.instance.showInputDialog(
                            activity,
                            activity.getString(R.string.main_workout_rename),
                            activity.getString(R.string.new_profile_hint),
                            profile.getDisplayProfileName(),
                            new ProfileNameHandler(this, profile, 0)
                    );
                    return;
                }
            }
            case 6: {
                LicenseChecker checker4 = new LicenseChecker();
                int status = checker4.checkStatusWithFlag(activity, false);
                int flag = LicenseChecker.codeFor(91);
                if (status == flag) {
                    activity.showMessage(0, activity.getString(R.string.pro_only));
                    return;
                } else {
                    Context context = activity.getApplicationContext();
                    // profileCount holds the profile's position in the ordered list; position 0
                    // cannot move up, and e.g. position 2 swaps with 1.
                    int profileCount = ProfileHelper.indexOfProfile(pref, profile.getProfileNameOrMac());
                    if (profileCount > 0) {
                        Collections.swap(pref.getProfiles(true), profileCount, profileCount - 1);
                    }
                    // After the swap, the preferences are passed to runWithIntent with an intent
                    // built from them, then the device navigation is refreshed.
                    pref.runWithIntent(context, ProfileHelper.buildProfilesIntent(pref));
                    int currentTab = MainAppActivity.lastTabIndex;
                    activity.refreshDeviceNavigation();
                    return;
                }
            }
            case 7: {
                LicenseChecker checker5 = new LicenseChecker();
                int status = checker5.checkStatusWithFlag(activity, false);
                int flag = LicenseChecker.codeFor(91);
                if (status == flag) {
                    activity.showMessage(0, activity.getString(R.string.pro_only));
                    return;
                } else {
                    Context context = activity.getApplicationContext();
                    int profileCount = ProfileHelper.indexOfProfile(pref, profile.getProfileNameOrMac());
                    // Moves down only when not already last: with 4 profiles, position 3 stays and
                    // position 1 swaps with 2.
                    if (profileCount < pref.getProfiles(true).size() - 1) {
                        Collections.swap(pref.getProfiles(true), profileCount, profileCount + 1);
                    }
                    pref.runWithIntent(context, ProfileHelper.buildProfilesIntent(pref));
                    int currentTab = MainAppActivity.lastTabIndex;
                    activity.refreshDeviceNavigation();
                    return;
                }
            }
            case 8:
                // Pairing asks for confirmation first, and SyncConfirmListener in mode 0 handles
                // the yes button.
                new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.confirm)).setMessage(activity.getString(R.string.are_you_sure)).setPositiveButton(activity.getString(android.R.string.yes), new SyncConfirmListener(this, profile, 0)).setNegativeButton(activity.getString(android.R.string.cancel), new DialogClickListener(8)).show();
                return;
            case 9: {
                LicenseChecker checker6 = new LicenseChecker();
                int status = checker6.checkStatusWithFlag(activity, false);
                int flag = LicenseChecker.codeFor(91);
                if (status == flag) {
                    activity.showMessage(0, activity.getString(R.string.pro_only));
                    return;
                } else {
                    Intent intent = new Intent(activity, EmojiPickerWebActivity.class);
                    // The profile's name-or-MAC goes to the emoji picker under this extra key, and
                    // the picker's result returns under request code 10117.
                    intent.putExtra("4bcf0ea6-e0da-4998-bedb-dd248d108d67", profile.getProfileNameOrMac());
                    activity.startActivityForResult(intent, 10117);
                    return;
                }
            }
            case 10:
                // This entry is offered only for the active profile when its auth key is missing
                // and data sync is enabled; it opens the auth key screen with no license check.
                activity.startActivity(new Intent(activity, AuthKeyActivity.class));
                return;
        }
    }
}
