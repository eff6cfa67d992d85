package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.heartmonitor.HeartReportActivity;
import com.mc.miband1.ui.main10.health.HeartActivity;
import com.mc.miband1.ui.main10.tools.ToolsActivity;
import com.mc.miband1.ui.menstrual.MenstrualCycleActivity;
import com.mc.miband1.ui.settings.AuthKeyActivity;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.settings.LoyaltyCardsActivity;
import com.mc.miband1.ui.sleeping.SleepReportActivity;
import com.mc.miband1.ui.stress.StressSpo2SettingsActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;
import com.mc.miband1.ui.watchmemo.WatchMemoManagerActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import com.mc.miband1.ui.zepposmusic.ZeppOsMusicActivity;

/**
 * Taps on the device overview's cards. The cards the home (lite) page also has do what they do
 * there (SettingsClickListener2); the others open the screen they are named after. Kinds: 0 the
 * watch faces, 1 and 2 the auth key hint and its "get" button, 3 its "read more", 4 the heart
 * monitor, 5 the menstrual cycle, 6 SpO2, 7 stress, 8 the firmware update, 9 the apps page, 10 the
 * watch face upload, 11 the tools, 12 the watch memos, 13 the loyalty cards, 14 the music, 15 the
 * band settings, 16 and 17 the reports, 18 the battery icon, 19 find my band.
 */
public final class DeviceOverviewClickListener implements View.OnClickListener {
    public final DeviceOverviewFragment fragment;
    public final int kind;

    public DeviceOverviewClickListener(DeviceOverviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        final DeviceOverviewFragment owner = this.fragment;
        final Context context = owner.getContext();
        if (context == null) {
            return;
        }
        switch (this.kind) {
            case 0:
                owner.startActivity(new Intent(context, WatchfacesActivity.class));
                return;
            case 1:
            case 2:
                // The result arrives in onActivityResult under request code 10188.
                owner.startActivityForResult(new Intent(context, AuthKeyActivity.class), 10188);
                return;
            case 3:
                WebBrowserActivity.start(context, AppConstants.baseUrl() + new UrlPathPart(8).toString());
                return;
            case 4: {
                Analytics.logClick(R.id.cardViewHeartMonitor, context);
                Intent intent = new Intent(context, HeartActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
                owner.startActivityForResult(intent, 10055);
                return;
            }
            case 5:
                Analytics.logClick(R.id.cardViewMenstrualSettings, context);
                if (!FirmwareLimitUtils.isFeatureAvailable(context)) {
                    new MaterialAlertDialogBuilder(context).setTitle(owner.getString(R.string.notice_alert_title))
                            .setMessage(R.string.feature_not_available_official_app)
                            .setPositiveButton(owner.getString(android.R.string.ok), new DialogClickListener9(1)).show();
                    return;
                }
                owner.startActivity(new Intent(context, MenstrualCycleActivity.class));
                return;
            case 6:
            case 7: {
                Analytics.logClick(this.kind == 6 ? R.id.cardViewSpo2 : R.id.cardViewStress, context);
                Intent intent = new Intent(context, StressSpo2SettingsActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                owner.startActivity(intent);
                return;
            }
            case 8:
                Analytics.logClick(R.id.cardViewUpdateFirmware, context);
                owner.startActivity(new Intent(context, UpdateFirmwareActivity.class));
                return;
            case 9: {
                String path = new String(new byte[]{110, 111, 116, 105, 102, 121, 95, 122, 101, 112, 112, 111, 115, 95,
                        97, 112, 112, 115, 46, 112, 104, 112});
                WebBrowserActivity.open(context, owner.getString(R.string.zeppos_notify_apps), AppConstants.serviceUrl().concat(path));
                return;
            }
            case 10: {
                Analytics.logClick(R.id.cardViewUploadWatchface, context);
                Intent intent = new Intent(context, WatchfacesActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                owner.startActivity(intent);
                return;
            }
            case 11:
                Analytics.logClick(R.id.cardViewTools, context);
                owner.startActivity(new Intent(context, ToolsActivity.class));
                return;
            case 12:
                owner.startActivity(new Intent(context, WatchMemoManagerActivity.class));
                return;
            case 13:
                owner.startActivity(new Intent(context, LoyaltyCardsActivity.class));
                return;
            case 14:
                owner.startActivity(new Intent(context, ZeppOsMusicActivity.class));
                return;
            case 15:
                Analytics.logClick(R.id.cardViewBandSettings, context);
                owner.startActivity(new Intent(context, BandSettingsActivity.class));
                return;
            case 16:
            case 17: {
                // The fitness report and PDF report cards: the sleep and heart reports (the
                // screens that make the PDF reports). Sleep first and heart monitor second, as on
                // the home page.
                String[] items = {owner.getString(R.string.main_tab_sleep), owner.getString(R.string.main_tab_heart_monitor)};
                new MaterialAlertDialogBuilder(context).setTitle(owner.getString(R.string.report_title))
                        .setItems(items, (dialog, which) -> owner.startActivity(new Intent(context,
                                which == 0 ? SleepReportActivity.class : HeartReportActivity.class)))
                        .show();
                return;
            }
            case 18: {
                // The battery icon, as the main screen's battery icon: the battery is asked for,
                // then the battery dialog is shown.
                CommonHelper.sendInternalAction(context.getApplicationContext(), "17cf8df6-0727-4b0c-acd9-94d989ce88e7");
                FragmentActivity activity = owner.getActivity();
                if (activity instanceof MainAppActivity) {
                    ((MainAppActivity) activity).showBatteryDialog(true);
                }
                return;
            }
            case 19: {
                Analytics.logClick(R.id.navigationFindMyBand, context);
                FragmentActivity activity = owner.getActivity();
                if (activity instanceof MainAppActivity) {
                    ((MainAppActivity) activity).showFindMyBand();
                }
                return;
            }
            default:
                return;
        }
    }
}
