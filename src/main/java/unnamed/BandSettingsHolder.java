/*
 * Turns a tap on one row of the band settings screen into navigation, with the row fixed by the
 * index given at construction. onClick reads the preferences and then starts a screen, starts one
 * for a result, or shows a dialog; no preference is changed here. Rows that return a result use
 * request codes 10110, 10163, 10062 and 10084, which the settings screen must match when the
 * result comes back. Settings handed to the custom notification and vibration screens go through
 * putTransientObject, and its return value is the only extra those screens get.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.button.CameraActivity;
import com.mc.miband1.ui.customNotification.CustomNotificationActivity;
import com.mc.miband1.ui.customVibration.CustomVibrationMiBand4Activity;
import com.mc.miband1.ui.main10.notif.AlexaActivity;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.settings.LoyaltyCardsActivity;
import com.mc.miband1.ui.settings.MenuOrderActivity;
import com.mc.miband1.ui.settings.MorningSetupActivity;
import com.mc.miband1.ui.settings.ShortcutCardsActivity;
import com.mc.miband1.ui.settings.ZeppOSMenuActivity;
import com.mc.miband1.ui.settings.ZeppOSWorldClocksActivity;
import com.mc.miband1.ui.weather.WeatherActivity;

/**
 * Click on one row of the band settings screen, chosen by index: the menu-order rows open the
 * ordering screen (main menu 16, shortcuts 0, more 12) and come back in onActivityResult; the
 * other rows open their settings screen or dialog; the watch's control center (type 1) and
 * contacts (type 2) are edited on the watch-menu screen.
 */
public final class BandSettingsHolder implements View.OnClickListener {
    /**
     * The settings screen the click acts on; every screen and dialog started here is anchored to
     * it.
     */
    public final BandSettingsActivity activity;
    /**
     * Selects the row: 0 to 15 each have their own branch, and any other value, 16 included, opens
     * the main menu order.
     */
    public final int index;

    public BandSettingsHolder(BandSettingsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /** Opens the menu-order screen in the given mode for the given order. */
    private void openMenuOrder(int[] menu, int mode, int requestCode) {
        // The order goes in as the int array extra "menu" and the mode as "mode". The screen is
        // started for a result, so the edited order returns to the settings screen under
        // requestCode.
        Intent intent = new Intent(activity, MenuOrderActivity.class);
        intent.putExtra("menu", menu);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
        BandSettingsActivity activity = this.activity;
        // Fetched once per click, though only rows 10, 11 and 12 read it.
        UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
        switch (index) {
            case 0:
                // Shortcuts: mode 1, the screen's current shortcut list, with the answer under
                // 10110.
                openMenuOrder(activity.shortcutMenuItems, 1, 10110);
                return;
            case 1:
                activity.startActivity(new Intent(activity, MorningSetupActivity.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, ShortcutCardsActivity.class));
                return;
            case 3: {
                Intent controlCenter = new Intent(activity, ZeppOSMenuActivity.class);
                controlCenter.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", (byte) 1);
                activity.startActivity(controlCenter);
                return;
            }
            case 4:
                activity.startActivity(new Intent(activity, LoyaltyCardsActivity.class));
                return;
            case 5: {
                Intent contacts = new Intent(activity, ZeppOSMenuActivity.class);
                contacts.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", (byte) 2);
                activity.startActivity(contacts);
                return;
            }
            case 6:
                activity.startActivity(new Intent(activity, WeatherActivity.class));
                return;
            case 7:
                // Only a warning message; nothing opens.
                DialogUtils.showMessage(activity, activity.getString(R.string.mifit_conflict_warning2));
                return;
            case 8:
                activity.startActivity(new Intent(activity, AlexaActivity.class));
                return;
            case 9:
                // Choice 0 resets the ringtone to the default, any other choice opens the picker.
                DialogUtils.showChoiceDialog(activity, activity.getString(R.string.ringtone),
                        new String[]{activity.getString(R.string.caller_name_field_default), activity.getString(R.string.select_tone)},
                        new DelayCallback(this, 4));
                return;
            case 10: {
                Intent intent = new Intent(activity, CustomNotificationActivity.class);
                // The connected band's notification settings go into the UserPreferences transient
                // store, and only what putTransientObject returns travels in the intent.
                intent.putExtra("customNotification", userPreferences.putTransientObject(userPreferences.getMibandConnected(activity.getApplicationContext())));
                activity.startActivity(intent);
                return;
            }
            case 11: {
                Intent intent = CommonHelper.createIntentForClass(activity, CustomVibrationMiBand4Activity.class);
                intent.putExtra("customVibration", userPreferences.putTransientObject(userPreferences.getDisconnectVibration()));
                // Started for a result (10084), so the edited disconnect vibration comes back to
                // the settings screen.
                activity.startActivityForResult(intent, 10084);
                return;
            }
            case 12:
                // The "more" list is read from the stored preferences, not from the screen's
                // fields as rows 0 and 16 are.
                openMenuOrder(userPreferences.getBandMenuMoreOrder(), 3, 10163);
                return;
            case 13:
                // A plain notice: the OK button has no listener, so it only closes the dialog.
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(activity.getString(R.string.main_notif_more_options_title))
                        .setMessage(activity.getString(R.string.tap_here_more_options))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            case 14:
                activity.startActivity(new Intent(activity, CameraActivity.class));
                return;
            case 15:
                activity.startActivity(new Intent(activity, ZeppOSWorldClocksActivity.class));
                return;
            default:
                // Also catches negative or unexpected indexes, so any row not listed opens the
                // main menu order (mode 0, answer under 10062).
                openMenuOrder(activity.mainMenuItems, 0, 10062);
        }
    }
}
