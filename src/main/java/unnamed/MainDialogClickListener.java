/*
 * Dialog button listener for the main activity; the action code fixed at construction selects what
 * a click does. Depending on the code, it opens a settings screen, a help page, an email chooser
 * or another dialog, updates stored preferences, or calls methods on the activity. Actions 9 and
 * 15 create further listeners that hold a reference to this one. Any code outside 0 to 17 opens
 * the watch settings category. Only action 9 looks at which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the switch branch in onClick; it is set once, in the constructor.
     */
    public final int action;
    public final MainAppActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                activity.notificationAccessPrompted = true;
                // The prompt is marked as shown before the notification-listener settings open,
                // and the result comes back to the activity under request code 10048.
                activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 10048);
                break;
            case 1:
                activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                break;
            case 2:
                int tabIndex = MainAppActivity.lastTabIndex;
                // Clears the running flag before stopping the services, then refreshes the
                // activity UI.
                activity.setServiceRunning(false);
                activity.stopServices();
                activity.refreshUi(true, false, true);
                break;
            case 3:
            // Codes 3 and 4 share one branch, which opens settings in the data category scrolled
            // to the export and backup view.
            case 4:
                Intent intent1 = new Intent(activity.getApplicationContext(), SettingsActivity.class);
                intent1.putExtra("com.mc.miband1.settings.CATEGORY", "data");
                intent1.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeExportBackup);
                activity.startActivity(intent1);
                break;
            case 5:
                UserPreferences keepAliveControl = UserPreferences.getInstance(activity.getApplicationContext());
                // The confirmation is stored and saved before the help page opens, so it is kept
                // whatever happens in the browser.
                keepAliveControl.setUserConfirmedPowerSaving(true);
                keepAliveControl.savePreferences(activity.getApplicationContext());
                Intent intent = new Intent(activity, WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", activity.getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                // The help URL joins the base string, the manufacturer name in lower case with
                // spaces turned into dashes, and the system language. For example, a manufacturer
                // named "Foo Bar" becomes vendor=foo-bar.
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", new StringBuilder(AppConstants.getSdkBaseString()).append("help/powersavingVendor.php?vendor=").append(Build.MANUFACTURER.toLowerCase().replaceAll(" ", "-")).append("&lang=").append(CommonHelper.getSystemLanguage()).toString());
                activity.startActivity(intent);
                break;
            case 6:
                UserPreferences instance2 = UserPreferences.getInstance(activity.getApplicationContext());
                // The second license alert check is enabled and saved before the lock screen is
                // opened with 0.
                instance2.enableAlertLicenseCheck2();
                instance2.savePreferences(activity.getApplicationContext());
                activity.openLockScreen(0);
                break;
            case 7:
                CommonHelper.sendInternalAction(activity, "610f6425-d886-4603-a643-127b5b2fc981");
                break;
            case 8:
                int helpTabIndex = MainAppActivity.lastTabIndex;
                activity.openHelp();
                break;
            case 9:
                // Button 0 adds a copy of the current profile and button 1 adds a device (a new profile). Both are
                // refused with a pro-only message when the license state equals stateFor(91).
                // Other buttons do nothing.
                if (which != 0) {
                    if (which == 1) {
                        if (new LicenseChecker().getLicenseState(activity, false) == LicenseChecker.stateFor(91)) {
                            activity.showMessage(0, activity.getString(R.string.pro_only));
                            break;
                        } else {
                            activity.saveBandState(true);
                            break;
                        }
                    }
                } else if (new LicenseChecker().getLicenseState(activity, false) == LicenseChecker.stateFor(91)) {
                    activity.showMessage(0, activity.getString(R.string.pro_only));
                    break;
                } else {
                    // Copies the current profile and offers its display name followed by the
                    // localized word for copy as the default name. For example, "Home" becomes
                    // "Home copy" in English. NewProfileNameListener receives the entered name and
                    // keeps both this listener and the copy.
                    UserPreferences profile = ProfileHelper.copyProfile(UserPreferences.getInstance(activity.getApplicationContext()), null);
                    DialogUtils.showTextInputDialog(activity
                            , activity.getString(R.string.add_profile)
                            , activity.getString(R.string.new_profile_hint)
                            , profile.getDisplayProfileName() + " " + activity.getString(R.string.copy)
                            , new NewProfileNameListener(this, profile, 0));
                    break;
                }
                break;
            case 10:
                activity.startActivity(new Intent(activity.getApplicationContext(), StatisticsHealthActivity.class));
                break;
            case 11:
                activity.openHelp(false);
                break;
            case 12:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConstants.getSupportEmail()});
                // The subject carries the short app name, the device name with its suffix, and the
                // device MAC in upper case.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name_short) + " (g): my " + UserPreferences.getInstance(activity).getMiBandNameWithSuffix() + " is " + UserPreferences.getInstance(activity).getMiBandMacUpper());
                activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.support_write_email)));
                break;
            case 13:
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setMessage(activity.getString(R.string.user_info_missing_quicksolution))
                        .setCancelable(false).setTitle(activity.getString(R.string.notice_alert_title))
                        .setPositiveButton(activity.getString(android.R.string.ok), new DialogClickListener(11));
                builder.create().show();
                break;
            case 14:
                // Only records that the prompt was shown; no settings screen is opened.
                activity.notificationAccessPrompted = true;
                break;
            case 15:
                (new MaterialAlertDialogBuilder(activity))
                        .setMessage(activity.getString(R.string.confirm_disable_notification_access))
                        .setTitle(activity.getString(R.string.confirm))
                        .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true)
                        .setPositiveButton(android.R.string.yes, new DialogClickHandler2(this, 1))
                        .setNegativeButton(android.R.string.cancel, new DialogClickHandler2(this, 0))
                        .show();
                break;
            case 16:
                // Codes 16 and 17 do exactly the same thing.
                MiFitConnectionHelper.openMiFitComponent(activity);
                break;
            case 17:
                MiFitConnectionHelper.openMiFitComponent(activity);
                break;
            default:
                // Every other code, negative ones included, opens the watch settings category at
                // the autostart view with the autostart extra set to true.
                Intent intent2 = new Intent(activity.getApplicationContext(), SettingsActivity.class);
                intent2.putExtra("com.mc.miband1.settings.CATEGORY", "watch");
                intent2.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeMiFitAutostart);
                intent2.putExtra("miFitAutostart", true);
                activity.startActivity(intent2);
                break;
        }
    }

    /**
     * The activity reference is kept for as long as the listener lives.
     */
    public MainDialogClickListener(MainAppActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }
}
