/*
 * Dispatches clicks on the notification apps screen by a fixed action id, which is chosen when
 * each listener is created for a NotificationAppsFragment. Depending on the id, it shows alert
 * dialogs, opens help pages in WebBrowserActivity, starts firmware or settings activities, or
 * starts an app picker with an indexed callback. The picker's result returns through
 * IndexedCallback, and some activities are started for a result, so replies arrive back in the
 * fragment. All cases read the context and preferences from the same fragment, so most assume the
 * fragment is still attached.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;
import com.mc.miband1.ui.customVibration.CustomVibrationMiBand4Activity;
import com.mc.miband1.ui.help.phonenotifications.HelpNotificationsZeppOSWizardActivity;
import com.mc.miband1.ui.settings.ReplaceTextActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

public final class ClickListenerAction implements View.OnClickListener {
    /**
     * Each value from 0 to 20 has its own case; any other value falls to the default.
     */
    public final int actionId;
    public final NotificationAppsFragment fragment;
    public ClickListenerAction(NotificationAppsFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            // Shows the self-check failure dialog only when the fragment is attached, because
            // getContext() is null otherwise; when detached, the click does nothing.
            case 0:
                if (this.fragment.getContext() != null) {
                    new MaterialAlertDialogBuilder(this.fragment.getContext()).setMessage(this.fragment.getString(R.string.help_notification_selfcheck_failed_message)).setTitle(this.fragment.getString(R.string.help_notification_selfcheck_failed_title)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(R.string.settings, new NotificationAppsDialogListener(this.fragment, 1)).setNeutralButton(this.fragment.getString(R.string.hide), new NotificationAppsDialogListener(this.fragment, 0)).setNegativeButton(android.R.string.cancel, new DialogClickListener9(20)).show();
                    return;
                } else {
                    return;
                }
            case 1:
                // Before setup is complete, or while the band is not connected, shows the web help
                // page instead of the wizard.
                if (!UserPreferences.getInstance(this.fragment.getContext()).isSetupComplete() || FirmwareLimitUtils.isBandNotConnected(this.fragment.getContext())) {
                    String helpUrl = AppConstants.getSdkBaseString().concat(new String(Base64.decode("L2hlbHAvbm90aWZpY2F0aW9uc19oZWxwLnBocA==", 0)));
                    Intent intent3 = new Intent(this.fragment.getContext(), WebBrowserActivity.class);
                    // The three UUID-named extras carry a label string, the int 2 and the page
                    // URL; cases 11, 13 and 16 fill the same three keys.
                    intent3.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", this.fragment.getString(R.string.help));
                    intent3.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                    intent3.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", helpUrl);
                    this.fragment.startActivity(intent3);
                    return;
                }
                this.fragment.startActivity(new Intent(this.fragment.getContext(), HelpNotificationsZeppOSWizardActivity.class));
                return;
            case 2:
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this.fragment.getContext()).setTitle(this.fragment.getString(R.string.help_solution_nonotifications_title)).setMessage(this.fragment.getString(R.string.help_solution_nonotifications_hint)).setPositiveButton(this.fragment.getString(R.string.notification_self_check), new NoNotificationsDialogListener(this, 1)).setNegativeButton(this.fragment.getString(android.R.string.cancel), new DialogClickListener9(21)).setNeutralButton(this.fragment.getString(R.string.action_settings), new NoNotificationsDialogListener(this, 0));
                alertDialogBuilder.show();
                return;
            case 3:
                // Any status other than the code for 121 reports a locked feature through the
                // fragment's listener and stops there.
                if (new NotificationFilter().checkStatus(this.fragment.getContext()) != NotificationFilter.getStatusCode(121)) {
                    this.fragment.listener.onFeatureLocked();
                    return;
                } else if (!FirmwareLimitUtils.showLimitationWarning(this.fragment.getContext())) {
                    this.fragment.startActivity(new Intent(this.fragment.getContext(), NotificationIconsBuilderActivity.class));
                    return;
                } else {
                    return;
                }
            case 4:
                new MaterialAlertDialogBuilder(this.fragment.getContext()).setTitle(this.fragment.getString(R.string.notice_alert_title)).setMessage(this.fragment.getString(R.string.app_list_reset_default_hint)).setPositiveButton(this.fragment.getString(android.R.string.yes), new IndexedDialogListener(this, 29)).setNegativeButton(this.fragment.getString(android.R.string.cancel), new DialogClickListener9(22)).show();
                return;
            case 5:
                Intent intentVibration = CommonHelper.createIntentForClass(this.fragment.getContext(), CustomVibrationMiBand4Activity.class);
                // The default vibration is handed over through putTransientObject, and the extra
                // carries what that call returns. The request code 10084 routes the result to the
                // fragment's onActivityResult.
                intentVibration.putExtra("customVibration", UserPreferences.getInstance(this.fragment.getContext()).putTransientObject(UserPreferences.getInstance(this.fragment.getContext()).getNotificationsDefaultVibration()));
                this.fragment.startActivityForResult(intentVibration, 10084);
                return;
            case 6:
                // Reuses the tutorial button's own click handling by clicking it programmatically,
                // so both entry points behave the same.
                this.fragment.rootView.findViewById(R.id.buttonNoNotificationsTutorial).performClick();
                return;
            case 7:
                // Cases 7, 8, 9, 12 and 20 share chooseApp and differ only in the callback index
                // (23 to 27). The index selects the follow-up applied to the picked app.
                this.fragment.chooseApp(new IndexedCallback(this, 23));
                return;
            case 8:
                this.fragment.chooseApp(new IndexedCallback(this, 24));
                return;
            case 9:
                this.fragment.chooseApp(new IndexedCallback(this, 25));
                return;
            case 10:
                Intent intent7 = new Intent(this.fragment.getContext(), UpdateFirmwareActivity.class);
                // Cases 10 and 14 both open the updater with firmwareType 2; only the
                // installFromURL source differs.
                intent7.putExtra("firmwareType", 2);
                intent7.putExtra("installFromURL", AppConstants.buildCombinedString());
                this.fragment.startActivity(intent7);
                return;
            case 11:
                Intent intent6 = new Intent(this.fragment.getContext(), WebBrowserActivity.class);
                intent6.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", this.fragment.getString(R.string.help));
                intent6.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                // The URL is the SDK base string, then a fixed path from the byte array, then "="
                // and the system language.
                intent6.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConstants.getSdkBaseString() + new String(new byte[]{104, 101, 108, 112, 47, 114, 116, 108, 95, 116, 117, 116, 111, 114, 105, 97, 108, 46, 112, 104, 112, 63, 108, 97, 110, 103}) + "=" + CommonHelper.getSystemLanguage());
                this.fragment.startActivity(intent6);
                return;
            case 12:
                this.fragment.chooseApp(new IndexedCallback(this, 26));
                return;
            case 13:
                UserPreferences pref = UserPreferences.getInstance(this.fragment.getContext());
                Intent intent5 = new Intent(this.fragment.getContext(), WebBrowserActivity.class);
                intent5.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", this.fragment.getString(R.string.help));
                intent5.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                pref.getClass();
                String baseValue = Constants.BASE_VALUE;
                // The path comes from BarLabelFormatter(17).toString(), followed by "=" and the
                // system language.
                intent5.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConstants.getSdkBaseString() + new BarLabelFormatter(17).toString() + "=" + CommonHelper.getSystemLanguage());
                this.fragment.startActivity(intent5);
                return;
            case 14:
                Intent intent4 = new Intent(this.fragment.getContext(), UpdateFirmwareActivity.class);
                intent4.putExtra("firmwareType", 2);
                intent4.putExtra("installFromURL", AppConstants.buildPrefixedString());
                this.fragment.startActivity(intent4);
                return;
            case 15:
                new MaterialAlertDialogBuilder(this.fragment.getContext()).setTitle(this.fragment.getString(R.string.notice_alert_title)).setMessage(this.fragment.getString(R.string.settings_custom_font_emoji_hint)).setPositiveButton(android.R.string.ok, new DialogClickListener9(25)).show();
                return;
            case 16:
                CompoundButton checkCustomFontEmoji = (CompoundButton) this.fragment.rootView.findViewById(R.id.checkCustomFontEmoji);
                UserPreferences pref2 = UserPreferences.getInstance(this.fragment.getContext());
                // Saves the checkbox state before leaving the screen, so the choice is kept even
                // if the browser is never closed normally.
                pref2.setCustomFontEmojiMode(checkCustomFontEmoji.isChecked());
                pref2.savePreferences(this.fragment.getContext());
                Intent intent22 = new Intent(this.fragment.getContext(), WebBrowserActivity.class);
                intent22.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", this.fragment.getString(R.string.firmware_type_firmware));
                intent22.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent22.putExtra("allowDownloadFiles", true);
                // The query sends the band source as id and the other-firmware version name as v.
                // The code 10107 below brings the browser's result back to the fragment.
                intent22.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConstants.getSdkBaseString().concat(new String(new byte[]{104, 101, 108, 112, 47, 101, 109, 111, 106, 105, 46, 112, 104, 112})) + "?id=" + pref2.getBandSource() + "&v=" + pref2.getFirmwareOtherVersion().getVersionName());
                this.fragment.startActivityForResult(intent22, 10107);
                return;
            case 17:
                this.fragment.startActivity(new Intent(this.fragment.getContext(), ReplaceTextActivity.class));
                return;
            case 18:
                // Opens the number dialog with the current long-text delay, in seconds; index 15
                // in the callback handles the entered value.
                DialogUtils.instance.showNumberDialog(this.fragment.getContext(), this.fragment.getString(R.string.setting_long_text_delay), this.fragment.getString(R.string.seconds), UserPreferences.getInstance(this.fragment.getContext()).getMiband2TextMultipleDelay(), new IndexedNumberCallback(this, 15));
                return;
            case 19:
                ListUtils2 listUtils2 = this.fragment.receiverRegistry;
                Context context = this.fragment.getContext();
                // Looks up the NotificationRule for the app that selectedAppSupplier currently
                // returns. If that app has no entry, the rule passed on is null.
                NotificationRule notificationRule = (NotificationRule) UserPreferences.getInstance(this.fragment.getContext()).getAppsToNotify().get(AppConstants.selectedAppSupplier.get());
                listUtils2.getClass();
                // Applies rule action 4 to that rule through the static helper.
                ListUtils2.applyRuleAction(context, notificationRule, 4);
                return;
            case 20:
                this.fragment.chooseApp(new IndexedCallback(this, 27));
                return;
            default:
                // Reached for any id outside 0 to 20.
                this.fragment.toggleMoreOptions(0);
                return;
        }
    }
}
