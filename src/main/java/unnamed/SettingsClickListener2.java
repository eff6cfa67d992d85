/*
 * Routes clicks from controls of a HomeLiteFragment to a screen, dialog or host action, with the
 * index fixed at construction selecting the action. Most cases log the click under a card's view
 * id before starting an activity from the owning fragment. Some cases open dialogs whose callbacks
 * receive this listener, and two cases act only when MainAppActivity hosts the fragment.
 * Activities started for a result come back to the fragment under request codes 10188 and 10055.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.main10.health.HeartActivity;
import com.mc.miband1.ui.main10.tools.ToolsActivity;
import com.mc.miband1.ui.menstrual.MenstrualCycleActivity;
import com.mc.miband1.ui.settings.AuthKeyActivity;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.stress.StressSpo2SettingsActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

public final class SettingsClickListener2 implements View.OnClickListener {
    public final int index;
    public final HomeLiteFragment owner;

    /**
     * index selects the action in onClick; values 0 through 16 have their own cases.
     */
    public SettingsClickListener2(HomeLiteFragment homeLiteFragment, int n) {
        this.index = n;
        this.owner = homeLiteFragment;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        HomeLiteFragment owner = this.owner;
        switch (index) {
            // Any index not listed below (17, the upgrade button) asks the host for the pro-only
            // notice, and does nothing when no host is attached.
            default: {
                ActionCallback host = owner.host;
                if (host != null) {
                    host.onActionRequested();
                }
                break;
            }
            // Opens the watchface screen without logging, unlike case 9, which opens the same
            // activity after logging.
            case 16: {
                owner.startActivity(new Intent(owner.getContext(), WatchfacesActivity.class));
                break;
            }
            case 15: {
                // The add chooser exists only on MainAppActivity. Under any other host, or with no
                // host, the click does nothing.
                FragmentActivity activity = owner.getActivity();
                if (activity instanceof MainAppActivity) {
                    ((MainAppActivity) activity).showAddChooser();
                }
                break;
            }
            case 14: {
                // This case only asks for confirmation; what happens after confirming is left to
                // ConfirmCallback, which receives this listener.
                DialogUtils.showConfirmDialog(owner.getContext(), owner.getString(R.string.unbind_device),
                        new ConfirmCallback(this, 3));
                break;
            }
            case 13: {
                Analytics.logClick(R.id.navigationFindMyBand, owner.getContext());
                FragmentActivity activity = owner.getActivity();
                if (activity instanceof MainAppActivity) {
                    ((MainAppActivity) activity).showFindMyBand();
                }
                break;
            }
            case 12: {
                // Offers two report choices in this order. CallbackDispatcher3 handles the picked
                // entry using this listener.
                String[] items = {owner.getString(R.string.main_tab_sleep), owner.getString(R.string.main_tab_heart_monitor)};
                DialogUtils.showListDialog(owner.getContext(), owner.getString(R.string.report_title),
                        CommonHelper.toArrayList(items), new CallbackDispatcher3(this, 3));
                break;
            }
            case 11: {
                Analytics.logClick(R.id.cardViewBandSettings, owner.getContext());
                owner.startActivity(new Intent(owner.getContext(), BandSettingsActivity.class));
                break;
            }
            case 10: {
                Analytics.logClick(R.id.cardViewTools, owner.getContext());
                owner.startActivity(new Intent(owner.getContext(), ToolsActivity.class));
                break;
            }
            case 9: {
                Analytics.logClick(R.id.cardViewWatchfaces, owner.getContext());
                owner.startActivity(new Intent(owner.getContext(), WatchfacesActivity.class));
                break;
            }
            case 8: {
                Analytics.logClick(R.id.cardViewUploadWatchface, owner.getContext());
                // Same target as case 9, told apart only by the integer extra 1 under the fixed
                // key.
                Intent intent = new Intent(owner.getContext(), WatchfacesActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                owner.startActivity(intent);
                break;
            }
            case 7: {
                Analytics.logClick(R.id.cardViewUpdateFirmware, owner.getContext());
                owner.startActivity(new Intent(owner.getContext(), UpdateFirmwareActivity.class));
                break;
            }
            case 6: {
                String path = new String(new byte[]{110, 111, 116, 105, 102, 121, 95, 122, 101, 112, 112, 111, 115, 95,
                        97, 112, 112, 115, 46, 112, 104, 112});
                // The path is appended to serviceUrl with concat and no separator added, so the
                // two strings are joined exactly as they are.
                WebBrowserActivity.open(owner.getContext(), owner.getString(R.string.zeppos_notify_apps),
                        AppConstants.serviceUrl().concat(path));
                break;
            }
            case 5: {
                String path = new UrlPathPart(8).toString();
                // Here the path comes from UrlPathPart's toString and is joined to baseUrl with
                // string concatenation.
                WebBrowserActivity.start(owner.getContext(), AppConstants.baseUrl() + path);
                break;
            }
            case 4: {
                // Request code 10188 lets the fragment's result handling recognise the result of
                // this screen.
                owner.startActivityForResult(new Intent(owner.getContext(), AuthKeyActivity.class), 10188);
                break;
            }
            // Cases 3 and 2 open the same settings activity with the same extra value 1, and
            // differ only in the view id they log.
            case 3: {
                Analytics.logClick(R.id.cardViewStress, owner.getContext());
                Intent intent = new Intent(owner.getContext(), StressSpo2SettingsActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                owner.startActivity(intent);
                break;
            }
            case 2: {
                Analytics.logClick(R.id.cardViewSpo2, owner.getContext());
                Intent intent = new Intent(owner.getContext(), StressSpo2SettingsActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                owner.startActivity(intent);
                break;
            }
            case 1: {
                Analytics.logClick(R.id.cardViewMenstrualSettings, owner.getContext());
                // When this check fails, a notice dialog is shown instead and the menstrual screen
                // is not opened. DialogClickListener9 handles the OK button.
                if (!FirmwareLimitUtils.isFeatureAvailable(owner.getContext())) {
                    new MaterialAlertDialogBuilder(owner.getContext()).setTitle(owner.getString(R.string.notice_alert_title))
                            .setMessage(R.string.feature_not_available_official_app)
                            .setPositiveButton(owner.getString(android.R.string.ok), new DialogClickListener9(1)).show();
                    break;
                }
                owner.startActivity(new Intent(owner.getContext(), MenstrualCycleActivity.class));
                break;
            }
            case 0: {
                Analytics.logClick(R.id.cardViewHeartMonitor, owner.getContext());
                Intent intent = new Intent(owner.getContext(), HeartActivity.class);
                // Uses extra value 3 under the same key as other cases, and request code 10055, so
                // the fragment can recognise this screen's result. As the last case, it needs no
                // break.
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
                owner.startActivityForResult(intent, 10055);
            }
        }
    }
}
