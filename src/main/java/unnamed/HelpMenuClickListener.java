/*
 * Routes each click by action to one outcome. It can show a dialog whose buttons hand back to
 * SettingsDialogClickListener, ClickDispatcher or DialogClickListener9, or an app chooser whose
 * pick goes to a UiActionHandler with a code. It can also show a number dialog feeding
 * DelayCallback, or start a screen. Callbacks receive this listener, so they reach fragment
 * through it. Help pages go through openHelpPage into the in-app browser; font and firmware
 * downloads go through openFontInstall.
 */
package unnamed;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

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

/**
 * One listener class serves many views of the notification options screen
 * (NotificationAppsFragment). action picks what a click does. The rows shared with the settings
 * screen act as SettingsActionClickListener does there; the cards shared with the apps screen act
 * as MenuClickListener does there.
 */
public final class HelpMenuClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationAppsFragment fragment;

    public HelpMenuClickListener(NotificationAppsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * Unlike the button help screen's version, no orientation extra is set, and callers pass the
     * whole address, language included where wanted.
     */
    private void openHelpPage(String url) {
        Intent intent = new Intent(fragment.getContext(), WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", fragment.getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
        fragment.startActivity(intent);
    }

    /**
     * Hands the address to the firmware update screen under installFromURL, with firmwareType set
     * to 2.
     */
    private void openFontInstall(String url) {
        Intent intent = new Intent(fragment.getContext(), UpdateFirmwareActivity.class);
        intent.putExtra("firmwareType", 2);
        intent.putExtra("installFromURL", url);
        fragment.startActivity(intent);
    }

    @Override
    public final void onClick(View view) {
        NotificationAppsFragment fragment = this.fragment;
        // A detached fragment has no context; every branch needs one for dialogs, intents or
        // preferences, so the click is dropped.
        if (fragment.getContext() == null) {
            return;
        }
        switch (this.action) {
            case 0:
                // Self check failed warning: offers the notification listener settings.
                new MaterialAlertDialogBuilder(fragment.getContext()).setMessage(fragment.getString(R.string.help_notification_selfcheck_failed_message)).setTitle(fragment.getString(R.string.help_notification_selfcheck_failed_title)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(R.string.settings, new SettingsDialogClickListener(this, 0)).setNegativeButton(android.R.string.cancel, null).show();
                return;
            case 1:
                // Help row and tutorial button.
                if (UserPreferences.getInstance(fragment.getContext()).isSetupComplete() && !FirmwareLimitUtils.isBandNotConnected(fragment.getContext())) {
                    // With setup complete and the band connected the wizard opens; otherwise the
                    // help page opens in the browser.
                    fragment.startActivity(new Intent(fragment.getContext(), HelpNotificationsZeppOSWizardActivity.class));
                } else {
                    openHelpPage(AppConstants.getSdkBaseString().concat(new String(Base64.decode("", 0))));
                }
                return;
            case 2:
                // Self check: the test notification, or the listener settings.
                new MaterialAlertDialogBuilder(fragment.getContext()).setTitle(fragment.getString(R.string.read_all)).setMessage(fragment.getString(R.string.help_solution_nonotifications_hint)).setPositiveButton(fragment.getString(R.string.notification_self_check), new SettingsDialogClickListener(this, 1)).setNegativeButton(fragment.getString(android.R.string.cancel), null).setNeutralButton(fragment.getString(R.string.action_settings), new SettingsDialogClickListener(this, 0)).show();
                return;
            case 3:
                // The icons builder needs the activation the settings screen checks too.
                FeatureFlags notificationFilter = FeatureFlags.getInstance();
                // Only a state equal to FeatureFlags.code(121) counts as activated; any other
                // state shows the pro-only toast and nothing opens.
                if (notificationFilter.getState(fragment.getContext()) != FeatureFlags.code(121)) {
                    Toast.makeText(fragment.getContext(), AppConstants.proOnlyMessage, Toast.LENGTH_LONG).show();
                } else if (!FirmwareLimitUtils.showLimitationWarning(fragment.getContext(), fragment.getString(R.string.fw_limitation_warning))) {
                    // The builder opens only when showLimitationWarning returns false.
                    fragment.startActivity(new Intent(fragment.getContext(), NotificationIconsBuilderActivity.class));
                }
                return;
            case 4:
                // Reset of the app list, carried out by ClickDispatcher's HelpMenuClickListener branch.
                new MaterialAlertDialogBuilder(fragment.getContext()).setTitle(fragment.getString(R.string.notice_alert_title)).setMessage(fragment.getString(R.string.app_list_reset_default_hint)).setPositiveButton(fragment.getString(android.R.string.yes), new ClickDispatcher(this, 29)).setNegativeButton(fragment.getString(android.R.string.cancel), null).show();
                return;
            case 5: {
                // The edited vibration returns under 10084, which the fragment handles.
                Intent intent = CommonHelper.createIntentForClass(fragment.getContext(), CustomVibrationMiBand4Activity.class);
                // The extra carries what putTransientObject returns for the current default
                // vibration.
                intent.putExtra("customVibration", UserPreferences.getInstance(fragment.getContext()).putTransientObject(UserPreferences.getInstance(fragment.getContext()).getNotificationsDefaultVibration()));
                fragment.startActivityForResult(intent, 10084);
                return;
            }
            case 6:
                // The warning shows while the notification listener is off.
                fragment.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                return;
            case 7:
                // Cases 7, 8, 9, 12 and 20 open the same app chooser; only the UiActionHandler
                // code (23, 24, 25, 26, 27) tells the handler what to do with the pick.
                fragment.chooseApp(new UiActionHandler(this, 23));
                return;
            case 8:
                fragment.chooseApp(new UiActionHandler(this, 24));
                return;
            case 9:
                fragment.chooseApp(new UiActionHandler(this, 25));
                return;
            case 10:
                // Cases 10 and 14 differ only in the address: getFirmwareInstallUrl here,
                // buildPrefixedString for 14.
                openFontInstall(AppConstants.getFirmwareInstallUrl());
                return;
            case 11:
                openHelpPage(new StringBuilder(AppConstants.getSdkBaseString()).append(new String(new byte[]{})).append("=").append(CommonHelper.getSystemLanguage()).toString());
                return;
            case 12:
                fragment.chooseApp(new UiActionHandler(this, 26));
                return;
            case 13:
                // The query key comes from ValueHolder2(22).toString(), followed by an equals sign
                // and the system language code.
                openHelpPage(new StringBuilder(AppConstants.getSdkBaseString()).append(new ValueHolder2(22).toString()).append("=").append(CommonHelper.getSystemLanguage()).toString());
                return;
            case 14:
                openFontInstall(AppConstants.buildPrefixedString());
                return;
            case 15:
                // The emoji font image: its hint (as in the spare copy, ClickListenerAction 15).
                new MaterialAlertDialogBuilder(fragment.getContext()).setTitle(fragment.getString(R.string.notice_alert_title)).setMessage(fragment.getString(R.string.settings_custom_font_emoji_hint)).setPositiveButton(android.R.string.ok, new DialogClickListener9(25)).show();
                // The only button is OK, which passes code 25 to DialogClickListener9.
                return;
            case 16:
                // The emoji install button is always hidden; its page needs the band's other-firmware
                // version name, which the build does not hold (README).
                return;
            case 17:
                fragment.startActivity(new Intent(fragment.getContext(), ReplaceTextActivity.class));
                return;
            case 18:
                // Starts from the stored multiple-text delay, labelled in seconds; DelayCallback
                // with code 15 receives the entered number.
                DialogUtils.showNumberDialog(fragment.getContext(), fragment.getString(R.string.setting_long_text_delay), fragment.getString(R.string.seconds), UserPreferences.getInstance(fragment.getContext()).getMiband2TextMultipleDelay(), new DelayCallback(this, 15));
                return;
            case 19: {
                // Group mute applies mode 4 to the rule of the group mute package, as the apps screen does.
                ListUtils2 helper = fragment.receiverRegistry;
                // getClass() is called only for its effect: a null receiverRegistry throws
                // NullPointerException here, before the static call runs.
                helper.getClass();
                // The rule is looked up by the group mute package key and cast to NotificationRule
                // before mode 4 is applied.
                ListUtils2.applyRuleMode(fragment.getContext(), (NotificationRule) UserPreferences.getInstance(fragment.getContext()).getAppsToNotify().get(AppConstants.groupMutePackage.get()), 4);
                return;
            }
            case 20:
                fragment.chooseApp(new UiActionHandler(this, 27));
                return;
            default:
                // More options: toggles the panel.
                fragment.toggleMoreOptions(0);
                return;
        }
    }
}
