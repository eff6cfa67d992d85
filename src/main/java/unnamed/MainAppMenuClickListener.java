/*
 * Handles clicks for many views of the main screen in one listener, and the type given at
 * construction picks the branch that runs on each click. Most branches start another screen with
 * an intent that carries extras, send an internal action or broadcast, or call back into the
 * activity to hide the floating menu, sync, connect or show a dialog. A few branches record the
 * click for analytics first. Every type outside 0 to 24 falls to the default branch, which
 * switches the band mode.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.main10.health.HeartActivity;
import com.mc.miband1.ui.main10.notif.AppsActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import com.mc.miband1.ui.workouts.WorkoutNewActivity;
import com.mc.miband1.ui.workouts.WorkoutNewManualActivity;
import com.mc.miband1.widget.SwitchModeWidget;

public final class MainAppMenuClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick, and it cannot change after construction because the field is
     * final.
     */
    public final int type;
    public final MainAppActivity activity;

    public MainAppMenuClickListener(MainAppActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Several types share code: 13 and 17 send the same action, 14 and 18 both call
        // handleFabClick, 15 and 19 both close the drawer and connect, and 20, 21, 22 and 24 open
        // the same screen with the same extra.
        switch (this.type) {
            case 0: {
                MainAppActivity activity = this.activity;
                // The click is logged under the battery icon's id before the action is sent and
                // the battery dialog is opened.
                Analytics.trackClick(R.id.imageViewIconBottomBattery, activity.getApplicationContext());
                CommonHelper.sendInternalAction(activity.getApplicationContext(), "17cf8df6-0727-4b0c-acd9-94d989ce88e7");
                int lastTab = MainAppActivity.lastTabIndex;
                activity.showBatteryDialog(true);
                break;
            }
            case 1: {
                MainAppActivity activity = this.activity;
                activity.hideFabMenu();
                Intent intent = new Intent(activity, SettingsActivity.class);
                intent.putExtra("com.mc.miband1.settings.CATEGORY", "workouts");
                activity.startActivity(intent);
                break;
            }
            case 2: {
                MainAppActivity activity = this.activity;
                activity.hideFabMenu();
                // Three extras go together here: the sync category, the TCX sync row's view id as
                // the target and the TCX import action name.
                Intent intent = new Intent(activity, SettingsActivity.class);
                intent.putExtra("com.mc.miband1.settings.CATEGORY", "sync");
                intent.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeSyncTCX);
                intent.putExtra("com.mc.miband1.settings.ACTION", "import_tcx_file");
                activity.startActivity(intent);
                break;
            }
            case 3: {
                MainAppActivity activity = this.activity;
                // When sync is blocked for this activity the click does nothing at all: nothing is
                // broadcast, the menu stays open and no toast is shown.
                if (!HeartWorkoutsFragment.isSyncBlocked(activity)) {
                    Intent intent = CommonHelper.createInternalIntent("8c639ee0-9ca0-4405-a0fe-21865d5aea92");
                    // The intent carries continueSync set to true, and after it is sent the menu
                    // is hidden and a long toast shows both deprecation strings joined by a
                    // newline.
                    intent.putExtra("continueSync", true);
                    CommonHelper.sendInternalBroadcast(activity.getApplicationContext(), intent);
                    activity.hideFabMenu();
                    Toast.makeText(activity, activity.getString(R.string.workout_band_sync_deprecated) + "\n" + activity.getString(R.string.workout_band_sync_deprecated2), Toast.LENGTH_LONG).show();
                    break;
                }
                break;
            }
            case 4: {
                MainAppActivity activity = this.activity;
                // Request code 10033 lets the activity's result handler recognise the return from
                // this screen, and the menu is hidden only after the start call.
                activity.startActivityForResult(new Intent(activity, WorkoutNewActivity.class), 10033);
                activity.hideFabMenu();
                break;
            }
            case 5: {
                MainAppActivity activity = this.activity;
                // Unlike case 4, this start uses the application context and asks for no result.
                activity.startActivity(new Intent(activity.getApplicationContext(), WorkoutNewManualActivity.class));
                activity.hideFabMenu();
                break;
            }
            case 6: {
                MainAppActivity activity = this.activity;
                Intent intent = new Intent(activity, StatisticsHealthActivity.class);
                intent.putExtra("type", 5);
                activity.startActivity(intent);
                activity.hideFabMenu();
                break;
            }
            case 7: {
                MainAppActivity activity = this.activity;
                activity.hideFabMenu();
                // The same two deprecation strings are shown as an alert here, with an
                // ActionRunnable3 built on this listener with 18 passed to it.
                DialogUtils.showAlert(activity, activity.getString(R.string.notice_alert_title), activity.getString(R.string.workout_band_sync_deprecated) + "\n" + activity.getString(R.string.workout_band_sync_deprecated2), new ActionRunnable3(this, 18));
                break;
            }
            case 8: {
                MainAppActivity activity = this.activity;
                int lastTab = MainAppActivity.lastTabIndex;
                UserPreferences instance = UserPreferences.getInstance(activity.getApplicationContext());
                // The address is the server URL with huaweiRecover.php appended, plus five query
                // parameters: the package name, the MAC returned by getMiBandMacUpper, the band
                // source as a number, the app version code and the system language. Uri.Builder
                // percent-encodes each value, so a MAC such as AA:BB becomes AA%3ABB in the query.
                Uri build = Uri.parse(AppConstants.getServerUrl().concat("huaweiRecover.php")).buildUpon().appendQueryParameter("packagename", activity.getPackageName()).appendQueryParameter("mac", instance.getMiBandMacUpper()).appendQueryParameter("bandtype", String.valueOf(instance.getBandSource())).appendQueryParameter("appversion", String.valueOf(CommonHelper.getVersionCode())).appendQueryParameter("lang", CommonHelper.getSystemLanguage()).build();
                Intent intent = new Intent(activity, WebBrowserActivity.class);
                // The web screen gets a title string, two integers (2 and 4) and the built URL
                // under fixed keys. It is started with request code 10231, so its result comes
                // back to the activity.
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", activity.getString(R.string.recover));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent.putExtra("4e5fb559-70fe-418d-b439-6cc2bc30679d", 4);
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", build.toString());
                activity.startActivityForResult(intent, 10231);
                break;
            }
            case 9: {
                MainAppActivity activity = this.activity;
                BillingManager.getInstance().getClass();
                // The page path is held as byte values and turned into a string with the platform
                // default charset before it is appended to the web URL.
                WebBrowserActivity.open(activity, activity.getString(R.string.in_app_purchase_addons2023_title), AppConstants.getWebUrl().concat(new String(new byte[]{110, 111, 116, 105, 102, 121, 95, 97, 100, 100, 111, 110, 115, 50, 48, 50, 51, 95, 104, 101, 108, 112, 46, 112, 104, 112})));
                break;
            }
            case 10: {
                MainAppActivity activity = this.activity;
                // The click is logged under the last-sync button's id, and then a sync is started
                // straight away.
                Analytics.trackClick(R.id.buttonLastSyncBottom, activity.getApplicationContext());
                int lastTab = MainAppActivity.lastTabIndex;
                activity.startSync();
                break;
            }
            case 11:
                this.activity.onLicenseClick();
                break;
            case 12: {
                MainAppActivity activity = this.activity;
                int lastTab = MainAppActivity.lastTabIndex;
                // The dialog is built only while the activity is neither destroyed nor finishing,
                // because showing a dialog on such an activity can fail with a window error.
                // Otherwise the click is ignored.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    // The message joins the error text for the activity's current syncErrorState
                    // with the problem details string. The retry button uses
                    // MainDialogClickListener type 2, and the close button has no listener, so it
                    // only dismisses.
                    new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.sync_wrongdata)).setMessage(ConnectionState2.getErrorMessage(activity, activity.syncErrorState) + "\n\n" + activity.getString(R.string.ble_ui_sync_problem_details)).setPositiveButton(activity.getString(R.string.retry), new MainDialogClickListener(activity, 2)).setNegativeButton(activity.getString(R.string.close), null).show();
                    break;
                }
                break;
            }
            case 13:
                CommonHelper.sendInternalAction(this.activity.getApplicationContext(), "31c0b9ed-26c6-4e70-92e8-248740cc8b6e");
                break;
            case 14: {
                MainAppActivity activity = this.activity;
                int lastTab = MainAppActivity.lastTabIndex;
                activity.handleFabClick();
                break;
            }
            case 15: {
                MainAppActivity activity = this.activity;
                // The drawer is looked up by id here, while case 19 reads the activity's field. In
                // both cases closing it is skipped when the drawer is null, and the reconnect
                // still runs.
                DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                activity.connectBand();
                break;
            }
            case 16: {
                MainAppActivity activity = this.activity;
                PreferenceStore store = PreferenceStore.INSTANCE;
                Context applicationContext = activity.getApplicationContext();
                store.getClass();
                // The flag under this key is stored as true on every click, before help is opened.
                PreferenceStore.setBoolean(applicationContext, "e9a19713-5891-4deb-af1d-80f58b46d23f", true);
                int lastTab = MainAppActivity.lastTabIndex;
                activity.openHelp();
                break;
            }
            case 17:
                CommonHelper.sendInternalAction(this.activity.getApplicationContext(), "31c0b9ed-26c6-4e70-92e8-248740cc8b6e");
                break;
            case 18: {
                MainAppActivity activity = this.activity;
                int lastTab = MainAppActivity.lastTabIndex;
                activity.handleFabClick();
                break;
            }
            case 19: {
                MainAppActivity activity = this.activity;
                DrawerLayout drawerLayout = activity.drawerLayout;
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                activity.connectBand();
                break;
            }
            case 20: {
                MainAppActivity activity = this.activity;
                Intent intent = new Intent(activity, AppsActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 5);
                // Request code 10149 is shared by cases 20 to 24, so the result handler cannot
                // tell from the code alone which of these views started the screen.
                activity.startActivityForResult(intent, 10149);
                break;
            }
            case 21: {
                MainAppActivity activity = this.activity;
                Intent intent = new Intent(activity, AppsActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 5);
                activity.startActivityForResult(intent, 10149);
                break;
            }
            case 22: {
                MainAppActivity activity = this.activity;
                Intent intent = new Intent(activity, AppsActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 5);
                activity.startActivityForResult(intent, 10149);
                break;
            }
            case 23: {
                MainAppActivity activity = this.activity;
                Intent intent = new Intent(activity, HeartActivity.class);
                // This uses the same request code and extra key as the apps screens, but opens the
                // heart screen with 2 as the value.
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
                activity.startActivityForResult(intent, 10149);
                break;
            }
            case 24: {
                MainAppActivity activity = this.activity;
                Intent intent = new Intent(activity, AppsActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 5);
                activity.startActivityForResult(intent, 10149);
                break;
            }
            default: {
                MainAppActivity activity = this.activity;
                // The click is logged first. Then the license state is read, with false as the
                // second argument, and compared with LicenseChecker.lockedCode(103).
                Analytics.trackClick(R.id.imageViewIconBottomSwitchMode, activity.getApplicationContext());
                LicenseChecker checker = new LicenseChecker();
                // When the access level equals the level for 103, the mode is not changed and only
                // the pro-only notice is shown.
                if (checker.getLicenseState(activity.getApplicationContext(), false) != LicenseChecker.lockedCode(103)) {
                    int lastTab = MainAppActivity.lastTabIndex;
                    // When cycling is allowed, the mode is changed in the shared preferences
                    // object and the icons are refreshed from it. The object is then saved, and
                    // only after that are the internal action and the broadcast to
                    // SwitchModeWidget with its switch-mode action sent, so the change is already
                    // stored when they go out.
                    UserPreferences instance = UserPreferences.getInstance(activity.getApplicationContext());
                    instance.cycleMode();
                    activity.updateModeIcons(true);
                    instance.savePreferences(activity.getApplicationContext());
                    CommonHelper.sendInternalAction(activity.getApplicationContext(), "44bab626-d864-4f39-982f-c458fcd3a854");
                    Intent intent = CommonHelper.createIntentForClass(activity, SwitchModeWidget.class);
                    intent.setAction(AppConstants.ACTION_SWITCH_MODE_WIDGET);
                    CommonHelper.sendInternalBroadcast(activity, intent);
                    break;
                } else {
                    // In the locked state the activity's onDisconnected runs and the mode stays as
                    // it was.
                    activity.onDisconnected();
                    break;
                }
            }
        }
    }
}
