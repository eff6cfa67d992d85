/*
 * Runs one drawer menu action on the main activity, chosen by the actionId given at construction.
 * performAction switches on that id. Cases 0 to 2 call the activity directly, and every case from
 * 3 to 25 first logs an analytics event tied to its menu item id. The action then opens a screen,
 * shows a dialog or sends an internal broadcast. The band test cases (3, 4, 6 and 7) also raise
 * one of the activity's test counters and call onTestCountChanged before acting.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.PrivacyActivity;
import com.mc.miband1.ui.help.HelpCenterActivity;
import com.mc.miband1.ui.help.HelpSearchActivity;
import com.mc.miband1.ui.ls.SupporterProjectsActivity;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.settings.SettingsHomeActivity;
import com.mc.miband1.ui.settings.UserProfileActivity;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;

import java.lang.ref.WeakReference;

public final class NavigationItemAction extends DrawerItemBase {

    /**
     * Values 0 to 25 select an action in performAction.
     */
    public final int actionId;
    public final MainAppActivity activity;

    public NavigationItemAction(MainAppActivity activity, DrawerLayout layout, int actionId) {
        super(layout);
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void performAction() {
        switch (actionId) {
            case 0:
                MainAppActivity activity = this.activity;
                activity.toggleTheme();
                break;
            case 1:
                MainAppActivity activity2 = this.activity;
                activity2.showExitConfirmationAndHelp();
                break;
            case 2:
                this.activity.showAddChooser();
                break;
            case 3: {
                MainAppActivity activity3 = this.activity;
                Analytics.track(R.id.navigationTestDisplay, activity3.getApplicationContext());
                // The counter goes up before onTestCountChanged, so the change callback sees the
                // new value. Cases 4, 6 and 7 follow the same order.
                activity3.bandTestCount++;
                activity3.onTestCountChanged();
                String macAddress = Constants.macAddress;
                UserPreferences preferences = UserPreferences.getInstance(activity3.getApplicationContext());
                // The device checks run in a fixed order. The first model gets the "v2" extra, the
                // listed group gets "v1", and any other device only gets a toast with no
                // broadcast. If a preference matches more than one check, the earlier branch wins.
                if (preferences.isMiBand6()) {
                    Intent intent = CommonHelper.createInternalIntent("9628d5bd-77e6-4554-bdc8-b20df6ea2694");
                    intent.putExtra("v2", true);
                    CommonHelper.sendInternalBroadcast(activity3.getApplicationContext(), intent);
                } else if (preferences.isMiBand5Compatible() || preferences.isMiBand32() || preferences.isMiBand2()) {
                    Intent intent = CommonHelper.createInternalIntent("9628d5bd-77e6-4554-bdc8-b20df6ea2694");
                    intent.putExtra("v1", true);
                    CommonHelper.sendInternalBroadcast(activity3.getApplicationContext(), intent);
                } else {
                    Toast.makeText(activity3, "Nothing to do", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 4: {
                MainAppActivity activity4 = this.activity;
                Analytics.track(R.id.navigationTestVibrate, activity4.getApplicationContext());
                activity4.bandTestCount++;
                activity4.onTestCountChanged();
                // The duration extra is stored as a long, so a receiver has to read it with
                // getLongExtra to get 150.
                Intent intent2 = CommonHelper.createInternalIntent("87b24061-40b3-46f3-9713-cc4a58c5abdb");
                intent2.putExtra("duration", 150L);
                CommonHelper.sendInternalBroadcast(activity4.getApplicationContext(), intent2);
                // The callback runs right after the broadcast is sent, and the firmware limitation
                // warning follows on every tap.
                activity4.onVibrateTestSent();
                FirmwareLimitUtils.showLimitationWarning(activity4, activity4.getString(R.string.fw_limitation_warning));
                break;
            }
            case 5:
                MainAppActivity activity5 = this.activity;
                Analytics.track(R.id.navigationFindMyBand, activity5.getApplicationContext());
                activity5.showFindMyBand();
                break;
            case 6:
                MainAppActivity activity6 = this.activity;
                Analytics.track(R.id.navigationTestHeart, activity6.getApplicationContext());
                activity6.heartTestCount++;
                activity6.onTestCountChanged();
                activity6.startHeartRateTest();
                break;
            case 7: {
                MainAppActivity activity7 = this.activity;
                Analytics.track(R.id.navigationTestDisplayText, activity7.getApplicationContext());
                activity7.bandTestCount++;
                activity7.onTestCountChanged();
                final EditText txt = DialogUtils.createInputField(activity7, "");
                String text = PreferenceStore.instance.getString(activity7.getApplicationContext(), "testDisplayText");
                // TextUtils.isEmpty covers both null and "", so a field with no saved text falls
                // back to the default display string.
                txt.setText(TextUtils.isEmpty(text) ? activity7.getString(R.string.test_band_display) : text);
                String message = activity7.getString(R.string.test_display_text_hint) + "\n"
                        + activity7.getString(R.string.test_display_text_help_title) + "\n"
                        + activity7.getString(R.string.test_display_text_help_text1) + "\n"
                        + activity7.getString(R.string.test_display_text_help_text2);
                new MaterialAlertDialogBuilder(activity7)
                        .setTitle(activity7.getString(R.string.test_display_text))
                        .setMessage(message)
                        .setView(DialogUtils.wrapView(activity7, txt))
                        .setPositiveButton(activity7.getString(android.R.string.ok), new NavigationDialogClickListener(activity7, txt, false, 14))
                        .setNegativeButton(activity7.getString(android.R.string.cancel), new DialogClickListener(29))
                        .setNeutralButton(activity7.getString(R.string.help), new DialogClickListener3(activity7, 4))
                        .show();
                break;
            }
            case 8: {
                MainAppActivity activity8 = this.activity;
                Analytics.track(R.id.navigationProfile, activity8.getApplicationContext());
                Intent intent3 = new Intent(activity8.getApplicationContext(), UserProfileActivity.class);
                intent3.putExtra("showAllOptions", true);
                // The result comes back to the activity's onActivityResult under request code
                // 10023. Cases 9 and 21 use 10013 and 10090.
                activity8.startActivityForResult(intent3, 10023);
                break;
            }
            case 9: {
                MainAppActivity activity9 = this.activity;
                Analytics.track(R.id.navigationSettings, activity9.getApplicationContext());
                Intent intent4 = new Intent(activity9.getApplicationContext(), SettingsHomeActivity.class);
                activity9.startActivityForResult(intent4, 10013);
                break;
            }
            case 10: {
                MainAppActivity activity10 = this.activity;
                Analytics.track(R.id.navigationBandSettings, activity10.getApplicationContext());
                // Band settings open only when this condition is false. If setup is complete and
                // showLimitationWarning returns true, the tap just records that the warning was given
                // and saves the preferences. Settings are not opened on that tap.
                if (UserPreferences.getInstance(activity10.getApplicationContext()).isSetupComplete() && FirmwareLimitUtils.showLimitationWarning(activity10, activity10.getString(R.string.fw_limitation_warning))) {
                    // The warned flag is set on the connected device's entry, and the whole
                    // preferences object is then saved.
                    UserPreferences.getInstance(activity10).getMibandConnected(activity10).setFirmwareLimitWarned(true);
                    UserPreferences.getInstance(activity10).savePreferences(activity10.getApplicationContext());
                } else {
                    activity10.startActivity(new Intent(activity10.getApplicationContext(), BandSettingsActivity.class));
                }
                break;
            }
            case 11: {
                MainAppActivity activity11 = this.activity;
                Analytics.track(R.id.navigationExportBackup, activity11.getApplicationContext());
                Intent intentSetting = new Intent(activity11.getApplicationContext(), SettingsActivity.class);
                // These three extras tell SettingsActivity which category, which view and which
                // action to open. Export and import differ only in the target view and the action
                // string.
                intentSetting.putExtra("com.mc.miband1.settings.CATEGORY", "data");
                intentSetting.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeExportBackup);
                intentSetting.putExtra("com.mc.miband1.settings.ACTION", "export_backup");
                activity11.startActivity(intentSetting);
                break;
            }
            case 12: {
                MainAppActivity activity12 = this.activity;
                Analytics.track(R.id.navigationImportBackup, activity12.getApplicationContext());
                Intent intentSetting2 = new Intent(activity12.getApplicationContext(), SettingsActivity.class);
                intentSetting2.putExtra("com.mc.miband1.settings.CATEGORY", "data");
                intentSetting2.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeImportBackup);
                intentSetting2.putExtra("com.mc.miband1.settings.ACTION", "import_backup");
                activity12.startActivity(intentSetting2);
                break;
            }
            case 13: {
                MainAppActivity activity13 = this.activity;
                Analytics.track(R.id.navigationStatistics, activity13.getApplicationContext());
                activity13.startActivity(new Intent(activity13.getApplicationContext(), StatisticsHealthActivity.class));
                break;
            }
            case 14:
                MainAppActivity activity14 = this.activity;
                Analytics.track(R.id.navigationLike, activity14.getApplicationContext());
                // setCancelable(true) lets a back press or an outside tap close the rating prompt
                // without choosing. The positive button goes through ClickDispatcher with this
                // item and code 21.
                new MaterialAlertDialogBuilder(activity14)
                        .setMessage(activity14.getString(R.string.rate_app))
                        .setTitle(activity14.getString(R.string.app_name_short))
                        .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true)
                        .setPositiveButton(activity14.getString(R.string.rate_now), new ClickDispatcher(this, 21))
                        .setNegativeButton(activity14.getString(android.R.string.cancel), new DialogClickListener(0)).create().show();
                break;
            case 15:
                MainAppActivity activity15 = this.activity;
                Analytics.track(R.id.navigationMakeDonation, activity15.getApplicationContext());
                // The activity is kept in a WeakReference, so this static field does not stop it
                // from being garbage collected.
                ApplicationMC.activityRef = new WeakReference<>(activity15);
                activity15.startActivity(new Intent(activity15, SupporterProjectsActivity.class));
                break;
            case 16:
                MainAppActivity activity16 = this.activity;
                Analytics.track(R.id.navigationPrivacy, activity16.getApplicationContext());
                activity16.startActivity(new Intent(activity16, PrivacyActivity.class));
                break;
            case 17: {
                MainAppActivity activity17 = this.activity;
                Analytics.track(R.id.navigationTranslate, activity17.getApplicationContext());
                // Inflating with a null parent ignores the root's layout parameters; the dialog
                // then hosts the view.
                final View translateView = activity17.getLayoutInflater().inflate(R.layout.dialog_improve_translate, null);
                new MaterialAlertDialogBuilder(activity17)
                        .setView(translateView)
                        .setTitle(activity17.getString(R.string.improve_translation))
                        .setNegativeButton(activity17.getString(android.R.string.cancel), new DialogClickListener(1))
                        .setNeutralButton(R.string.contributors, new ClickDispatcher(this, 22))
                        .setPositiveButton(activity17.getString(android.R.string.ok), new NavigationDialogClickListener(this, translateView, false, 11))
                        .show();
                break;
            }
            case 18: {
                MainAppActivity activity18 = this.activity;
                Analytics.track(R.id.navigationNews, activity18.getApplicationContext());
                // Stores the current time in milliseconds under a fixed preference key, then
                // refreshes the news dot and opens the what's new screen.
                PreferenceStore.instance.put(activity18.getApplicationContext(), "9432e147-e57b-4f16-ad38-2e5152f8d6ab", System.currentTimeMillis());
                activity18.updateNewsDot();
                BaseDeviceActivity.openWhatsNew(activity18);
                break;
            }
            case 19:
                MainAppActivity activity19 = this.activity;
                Analytics.track(R.id.navigationHelp, activity19.getApplicationContext());
                activity19.startActivity(new Intent(activity19.getApplicationContext(), HelpCenterActivity.class));
                break;
            case 20: {
                MainAppActivity activity20 = this.activity;
                Analytics.track(R.id.navigationReportAppIssue, activity20.getApplicationContext());
                // reportRunnable with code 0 is the last step on every path. It runs at once when
                // no check fires; otherwise it is tied to a dialog button.
                ReportRunnable reportRunnable = new ReportRunnable(this, 0);
                UserPreferences preferences2 = UserPreferences.getInstance(activity20.getApplicationContext());
                // The checks run in this order: band source (the J5 source or a raw value of zero
                // or below), then new firmware with a connected band, then a device name flagged
                // as wrong. Only the first match shows its dialog.
                if (preferences2.isBandSourceJ5() || preferences2.getBandSourceRaw() <= 0) {
                    DialogUtils.showConfirmDialog(activity20, activity20.getString(R.string.notice_alert_title), activity20.getString(R.string.help_pairing_missing_hint), new ReportRunnable(this, 1), true, null, activity20.getString(R.string.report_app_issue), reportRunnable);
                } else if (UserPreferences.getInstance(activity20.getApplicationContext()).isNewFirmware() && MiFitConnectionHelper.isBandConnected(activity20.getApplicationContext(), false)) {
                    DialogUtils.showAlert(activity20, activity20.getString(R.string.notice_alert_title), activity20.getString(R.string.welcome_mifit_one_connection_warning) + "\n\n" + activity20.getString(R.string.help_remove_official_app_suggest), new ReportDialogListener(reportRunnable, 1));
                } else if (DeviceNameChecker.isWrongDevice(preferences2.getMiBandName().toLowerCase())) {
                    DialogUtils.showConfirmDialog(activity20, activity20.getString(R.string.notice_alert_title), activity20.getString(R.string.help_wrong_device_may_audio), new ReportDialogListener(reportRunnable, 2), true, null, activity20.getString(R.string.drawer_pair_miband), new ReportRunnable(this, 2));
                } else {
                    reportRunnable.run();
                }
                break;
            }
            case 21:
                MainAppActivity activity21 = this.activity;
                Analytics.track(R.id.navigationSearch, activity21.getApplicationContext());
                activity21.startActivityForResult(new Intent(activity21.getApplicationContext(), HelpSearchActivity.class), 10090);
                break;
            case 22: {
                MainAppActivity activity22 = this.activity;
                Analytics.track(R.id.navigationExit, activity22.getApplicationContext());
                // With save confirmation turned off, the activity goes straight to
                // showLoadingAndRefresh. Otherwise the same step sits behind a yes/cancel dialog.
                if (UserPreferences.getInstance(activity22.getApplicationContext()).isDisableSaveConfirmation()) {
                    activity22.showLoadingAndRefresh();
                } else {
                    new MaterialAlertDialogBuilder(activity22).setTitle(activity22.getString(R.string.confirm)).setMessage(activity22.getString(R.string.are_you_sure) + "\n\n" + activity22.getString(R.string.button_answer_call_warning)).setPositiveButton(activity22.getString(android.R.string.yes), new DialogClickListener3(activity22, 2)).setNegativeButton(activity22.getString(android.R.string.cancel), new DialogClickListener(28)).show();
                }
                break;
            }
            case 23: {
                MainAppActivity activity23 = this.activity;
                Analytics.track(R.id.navigationSendAppLogReport, activity23.getApplicationContext());
                // Opens the same help screen as case 19; only the analytics id differs.
                activity23.startActivity(new Intent(activity23.getApplicationContext(), HelpCenterActivity.class));
                break;
            }
            case 24:
                MainAppActivity activity24 = this.activity;
                Analytics.track(R.id.navigationBuy, activity24.getApplicationContext());
                activity24.launchPurchaseThrottled();
                break;
            case 25:
                MainAppActivity activity25 = this.activity;
                Analytics.track(R.id.navigationLicenseStatus, activity25.getApplicationContext());
                // openLockScreen is called with 0 from this menu entry.
                activity25.openLockScreen(0);
                break;
            default:
                if (System.currentTimeMillis() < 1) {
                    LayoutInflater.from(this.activity).inflate(R.layout.layout_ids_keep, null, false);
                }
                break;
        }
    }
}
