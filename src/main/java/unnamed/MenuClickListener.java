/*
 * Handles a click on one of many controls of the apps screen, choosing its behaviour by the action
 * code fixed at construction. Some codes open a settings or feature screen, some start a screen
 * whose result comes back to the fragment under a request code, and some ask the fragment to pick
 * an app. The app-picking codes pass a handler that refers back to this listener, with its own
 * code from 18 to 22. Other codes show a dialog or apply a rule mode. Any code outside 0 to 17
 * opens the app store screen.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.AddAppActivity;
import com.mc.miband1.ui.appsettings.ContentFilterWizardActivity;
import com.mc.miband1.ui.main10.notif.GMapsActivity;
import com.mc.miband1.ui.main10.notif.KomootActivity;
import com.mc.miband1.ui.main10.notif.OSMActivity;
import com.mc.miband1.ui.settings.MissedNotificationsActivity;
import com.mc.miband1.ui.settings.ReplaceTextActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.updateFirmware.zepposapp.ZeppOsAppsStoreActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final AppsFragment fragment;

    public MenuClickListener(AppsFragment appsFragment, int i) {
        this.action = i;
        this.fragment = appsFragment;
    }

    @Override
    public final void onClick(View view) {
        AppsFragment appsFragment = this.fragment;
        switch (this.action) {
            case 0:
                // Asks for confirmation with the "hide" text; the runnable with code 25 holds the
                // action for the confirmed case.
                DialogUtils.showConfirmDialog(appsFragment.getContext(), appsFragment.getString(R.string.hide), new ActionRunnable3(this, 25));
                return;
            case 1:
                appsFragment.chooseApp(new UiActionHandler(this, 18));
                return;
            case 2:
                appsFragment.chooseApp(new UiActionHandler(this, 19));
                return;
            case 3:
                // The wizard is opened in mode 3 and prefilled with the current always-allowed
                // contact names, one per line; its result returns under request code 10236.
                Intent intent = new Intent(appsFragment.getContext(), ContentFilterWizardActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
                intent.putExtra("9491a632-cdaf-43df-a63b-4fa570a886ec", appsFragment.getString(R.string.always_allow_names_title));
                intent.putExtra("e1b2c081-3681-4985-87b0-4aa062f9787b", appsFragment.getString(R.string.always_allow_names_edit_hint));
                intent.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", TextUtils.join("\n", UserPreferences.getInstance(appsFragment.getContext()).getAlwaysAllowedContactNames()));
                appsFragment.startActivityForResult(intent, 10236);
                return;
            case 4:
                // Opens the notification settings, points them at the zen mode view and asks them
                // to enable zen mode.
                Intent intent2 = new Intent(appsFragment.getContext(), SettingsActivity.class);
                intent2.putExtra("com.mc.miband1.settings.CATEGORY", "notifications");
                intent2.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeZenMode);
                intent2.putExtra("com.mc.miband1.settings.ENABLE_ZEN_MODE", true);
                appsFragment.startActivity(intent2);
                return;
            case 5:
                appsFragment.startActivity(new Intent(appsFragment.getContext(), ReplaceTextActivity.class));
                return;
            case 6:
                appsFragment.chooseApp(new UiActionHandler(this, 20));
                return;
            case 7:
                appsFragment.chooseApp(new UiActionHandler(this, 21));
                return;
            case 8:
                ListUtils2 listUtils2 = appsFragment.iconHelper;
                listUtils2.getClass();
                // Applies rule mode 4 to the notification rule that is stored under the key given
                // by the app key supplier.
                ListUtils2.applyRuleMode(appsFragment.getContext(), (NotificationRule) UserPreferences.getInstance(appsFragment.getContext()).getAppsToNotify().get(AppConstants.appKeySupplier.get()), 4);
                return;
            case 9:
                appsFragment.chooseApp(new UiActionHandler(this, 22));
                return;
            case 10:
                // The dialog is shown only while the fragment still has a context; otherwise the
                // click does nothing.
                if (appsFragment.getContext() != null) {
                    new MaterialAlertDialogBuilder(appsFragment.getContext()).setMessage(appsFragment.getString(R.string.help_notification_selfcheck_failed_message)).setTitle(appsFragment.getString(R.string.help_notification_selfcheck_failed_title)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(R.string.settings, new AppsWarningDialogListener(appsFragment, 1)).setNeutralButton(appsFragment.getString(R.string.hide), new AppsWarningDialogListener(appsFragment, 0)).setNegativeButton(android.R.string.cancel, new DialogClickListener(18)).show();
                    return;
                }
                return;
            case 11:
                Intent intent3 = new Intent(appsFragment.getContext(), SettingsActivity.class);
                intent3.putExtra("com.mc.miband1.settings.CATEGORY", "notifications");
                appsFragment.startActivity(intent3);
                return;
            case 12:
                appsFragment.startActivityForResult(new Intent(appsFragment.getContext(), AddAppActivity.class), 10065);
                return;
            case 13:
                appsFragment.startActivity(new Intent(appsFragment.getContext(), MissedNotificationsActivity.class));
                return;
            case 14:
                Intent intent4 = new Intent(appsFragment.getContext(), SettingsActivity.class);
                intent4.putExtra("com.mc.miband1.settings.CATEGORY", "notifications");
                // Opens the notification settings and points them at the quiet and filter
                // sections.
                intent4.putExtra("com.mc.miband1.settings.TARGET_VIEWS", new int[]{R.id.settingsSectionNotificationsQuiet, R.id.settingsSectionNotificationsFilters});
                appsFragment.startActivity(intent4);
                return;
            case 15:
                // Each map screen logs the click of its card first, and all three use request code
                // 10202 for their result.
                Analytics.trackClick(R.id.cardViewMaps, appsFragment.getContext());
                appsFragment.startActivityForResult(new Intent(appsFragment.getContext(), GMapsActivity.class), 10202);
                return;
            case 16:
                Analytics.trackClick(R.id.cardViewOSM, appsFragment.getContext());
                appsFragment.startActivityForResult(new Intent(appsFragment.getContext(), OSMActivity.class), 10202);
                return;
            case 17:
                Analytics.trackClick(R.id.cardViewKomoot, appsFragment.getContext());
                appsFragment.startActivityForResult(new Intent(appsFragment.getContext(), KomootActivity.class), 10202);
                return;
            default:
                appsFragment.startActivity(new Intent(appsFragment.getContext(), ZeppOsAppsStoreActivity.class));
                return;
        }
    }
}
