/*
 * Runs one of many actions against a BaseDeviceActivity, picked by the integer code fixed at
 * construction, so one Runnable class can be posted to handlers, snackbars or threads for
 * different jobs. Each run() call executes only the branch for that code. The branches toggle the
 * web view by license status, read the battery level, exit the process, request permissions, open
 * settings or child activities, reconnect the band, or forward internal actions to the service.
 * Several branches hand off to further indexed runnables (DispatchRunnable5, ActionRunnable3,
 * UiActionRunnable, ActivityTask) that receive this instance or the activity.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.ui.help.HelpCenterActivity;
import com.mc.miband1.ui.settings.AuthKeyActivity;
import com.mc.miband1.ui.settings.UserProfileActivity;

public final class ActivityActionRunnable implements Runnable {

    public final BaseDeviceActivity activity;
    /**
     * Selects the branch in run(); cases exist for 0 through 23, so only codes outside that range
     * (for example 24 or -1) reach the default branch.
     */
    public final int action;

    public ActivityActionRunnable(BaseDeviceActivity baseDeviceActivity, int action) {
        this.action = action;
        activity = baseDeviceActivity;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                LicenseChecker featureStatus = new LicenseChecker();
                // The web view is hidden (8 is View.GONE) when the license status equals the
                // status built from code 93, and shown (0 is View.VISIBLE) otherwise; a null
                // webView is skipped in both paths.
                if (featureStatus.getStatus(activity.getApplicationContext()) == LicenseChecker.statusCode(93)) {
                    View view = activity.webView;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                } else {
                    View view2 = activity.webView;
                    if (view2 != null) {
                        view2.setVisibility(0);
                    }
                }
                break;
            case 1:
                // init() is called before getLevel; the level read here is then handed to
                // DispatchRunnable5 with code 9, which runs on the activity's UI thread through
                // UiUtils.runOnActivityUi.
                BatteryInfo.init();
                final int level = BatteryInfo.getLevel(activity.getApplicationContext());
                UiUtils.runOnActivityUi(activity, new DispatchRunnable5(level, 9, this));
                break;
            case 2:
                // Notification 15 is cancelled first because System.exit(0) ends the process and
                // nothing after it runs; a missing NotificationManager only skips the cancel.
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(15);
                }

                System.exit(0);
                break;
            case 3:
                activity.exitPending = false;
                break;
            case 4:
                // Asks for the notification-posting permission; 10186 is the request code the
                // activity's permission callback will receive.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 10186);
                break;

            case 5:
                // Cases 5 and 13 both open AuthKeyActivity with request code 10166, so the result
                // comes back to the activity under that code.
                activity.startActivityForResult(new Intent(activity, AuthKeyActivity.class), 10166);
                break;
            case 6:
                // Cases 6 and 7 make the same call.
                HelpCenterActivity.start(activity);
                break;
            case 7:
                HelpCenterActivity.start(activity);
                break;
            case 8:
                BaseDeviceActivity baseDeviceActivity = activity;
                int state = ConnectionState2.state;
                // Cases 8 and 9 are identical: the reconnect time is stamped before connectBand is
                // called, so it is recorded even if the connect attempt does not succeed.
                ConnectionState2.lastReconnectTime = System.currentTimeMillis();
                baseDeviceActivity.connectBand();
                break;
            case 9:
                BaseDeviceActivity baseDeviceActivity2 = activity;
                int state2 = ConnectionState2.state;
                ConnectionState2.lastReconnectTime = System.currentTimeMillis();
                baseDeviceActivity2.connectBand();
                break;
            case 10:
                // Cases 10 and 12 both show the exit confirmation.
                activity.showExitConfirmationAndHelp();
                break;
            case 11:
                // Opens the system app-details screen; the package: URI chooses which app's page
                // is shown.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                break;
            case 12:
                activity.showExitConfirmationAndHelp();
                break;
            case 13:
                activity.startActivityForResult(new Intent(activity, AuthKeyActivity.class), 10166);
                break;
            case 14:
                // With no statusHolder nothing happens; otherwise the snackbar is given
                // ActionRunnable3 code 27 as its action.
                SnackbarWrapper snackbarWrapper = activity.statusHolder;
                if (snackbarWrapper != null) {
                    snackbarWrapper.show(new ActionRunnable3(this, 27));
                }
                break;
            case 15:
                // Cases 15 and 17 share one pattern: the follow-up runnable goes to the snackbar
                // only when one exists and is not already shown, otherwise it runs at once on this
                // thread, so the follow-up is never dropped.
                final ActionRunnable3 act = new ActionRunnable3(this, 29);

                SnackbarWrapper snackbarWrapper2 = activity.statusHolder;

                if (snackbarWrapper2 != null && !snackbarWrapper2.shown) {
                    snackbarWrapper2.show(act);
                } else {
                    act.run();
                }

                break;
            case 16:
                // Opens the system screen where exact-alarm scheduling can be granted to this
                // package.
                Intent intent2 = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                intent2.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent2);
                break;
            case 17:

                final UiActionRunnable acti = new UiActionRunnable(this, 1);

                SnackbarWrapper snackbarWrapper22 = activity.statusHolder;

                if (snackbarWrapper22 != null && !snackbarWrapper22.shown) {
                    snackbarWrapper22.show(acti);
                } else {
                    acti.run();
                }
                break;
            case 18:
                activity.scheduleStatusUpdates();
                break;
            default:
                BaseDeviceActivity baseDeviceActivity3 = activity;
                // When BaseService is running, the internal action is sent to it; otherwise
                // Bluetooth permissions are requested and lastScanMillis is reset to 0.
                if (CommonHelper.isServiceRunning(baseDeviceActivity3.getApplicationContext(), BaseService.class)) {
                    CommonHelper.sendInternalAction(baseDeviceActivity3.getApplicationContext(), "f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                } else {
                    baseDeviceActivity3.requestBluetoothPermissions();
                    baseDeviceActivity3.lastScanMillis = 0L;
                }

                break;
            case 20:
                // Posts the main_mifit_sync string as a status message.
                activity.postStatusMessage(0, activity.getString(R.string.main_mifit_sync), false);
                break;
            case 21:
                BaseDeviceActivity baseDeviceActivity4 = activity;
                // The order matters: ActivityTask code 6 is queued on the main looper, the launch
                // call runs now on the current thread, and ActivityTask code 7 starts on a new
                // thread; if this already runs on the main thread, task 6 runs only after run()
                // returns.
                Looper mainLooper = baseDeviceActivity4.getMainLooper();
                new Handler(mainLooper).post(new ActivityTask(baseDeviceActivity4, 6));
                MiFitConnectionHelper.launchMiFit(baseDeviceActivity4);
                new Thread(new ActivityTask(baseDeviceActivity4, 7)).start();
                break;
            case 22:
                // Cases 22 and 23 send the same internal action.
                CommonHelper.sendInternalAction(activity.getApplicationContext(), "88ccb088-2f8f-4f5c-9d48-48badc4b492d");
                break;
            case 23:
                CommonHelper.sendInternalAction(activity.getApplicationContext(), "88ccb088-2f8f-4f5c-9d48-48badc4b492d");
                break;
            case 19:
                // Opens the profile screen with request code 10023 and shows a long toast right
                // after; case 19 sits last but is matched by value like any other case, and it
                // needs no break because nothing follows it.
                activity.startActivityForResult(new Intent(activity, UserProfileActivity.class), 10023);

                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.missing_profile_alert),
                        Toast.LENGTH_LONG).show();
        }
    }
}
