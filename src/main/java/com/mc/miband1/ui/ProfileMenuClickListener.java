/*
 * Opens the action menu for a profile row. It finds the row from the clicked view, builds a list
 * of ChoiceItems whose ids match the cases in ProfileActionClickListener, and shows them in a
 * dialog with a cancel button. The entries depend on whether the row's profile is the active one.
 */
package com.mc.miband1.ui;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.DialogClickListener;
import unnamed.ProfileHelper;

public final class ProfileMenuClickListener implements View.OnClickListener {
    public final MainAppActivity activity;

    public ProfileMenuClickListener(MainAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A click outside a profile row, or on a row whose tag is not a UserPreferences, shows no
        // menu.
        View row = ProfileHelper.findProfileView(view);
        if (row == null) return;
        Object tag = row.getTag();
        if (tag instanceof UserPreferences) {
            Context localActivity = activity;
            UserPreferences pref = UserPreferences.getInstance(localActivity.getApplicationContext());
            UserPreferences profile = (UserPreferences) row.getTag();
            String profileName = profile.getProfileNameOrMac();
            boolean isCurrentProfile = false;
            // Profiles are matched by name-or-MAC, the same key ProfileActionClickListener uses to
            // refuse deleting the active profile.
            if (pref.getProfileNameOrMac().equals(profileName)) {
                isCurrentProfile = true;
            }

            ArrayAdapter adapter = new ArrayAdapter(localActivity, R.layout.select_dialog_item_compact);
            // Activate and delete appear only for other profiles, while the active profile may get
            // the without-official-app entry instead; that gives 9 entries for another profile and
            // 7 or 8 for the active one.
            if (!isCurrentProfile) {
                adapter.add(new MainAppActivity.ChoiceItem(1, localActivity.getString(R.string.activate)));
            } else if (profile.isMiBandAuthKeyMissing() && profile.hasAnyDataSyncEnabled()) {
                adapter.add(new MainAppActivity.ChoiceItem(10, localActivity.getString(R.string.without_official_app)));
            }
            adapter.add(new MainAppActivity.ChoiceItem(5, localActivity.getString(R.string.main_workout_rename)));
            adapter.add(new MainAppActivity.ChoiceItem(9, localActivity.getString(R.string.set_custom_icon)));
            adapter.add(new MainAppActivity.ChoiceItem(3, localActivity.getString(R.string.save_current_settings)));
            adapter.add(new MainAppActivity.ChoiceItem(8, localActivity.getString(R.string.drawer_pair_miband)));
            adapter.add(new MainAppActivity.ChoiceItem(2, localActivity.getString(R.string.duplicate)));
            if (!isCurrentProfile) {
                adapter.add(new MainAppActivity.ChoiceItem(4, localActivity.getString(R.string.settings_erase_all_button)));
            }
            adapter.add(new MainAppActivity.ChoiceItem(6, localActivity.getString(R.string.move_up)));
            adapter.add(new MainAppActivity.ChoiceItem(7, localActivity.getString(R.string.move_down)));

            MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(localActivity);
            alert.setTitle(localActivity.getString(R.string.main_choose_action));
            alert.setNegativeButton(localActivity.getString(android.R.string.cancel), new DialogClickListener(3));
            // The listener receives this same adapter so it can map the tapped position back to a
            // ChoiceItem id.
            alert.setAdapter(adapter, new ProfileActionClickListener(this, adapter, profile));
            alert.show();
        }
    }
}
