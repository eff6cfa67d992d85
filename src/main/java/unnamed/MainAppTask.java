/*
 * Runnable that performs one of many actions on a MainAppActivity, chosen by taskId when it runs.
 * The ids cover finishing or recreating the activity, refreshing status and views, toasts and
 * dialogs, launching a purchase through the billing client, reconnecting the device, replaying
 * queued notice intents and sending internal actions through CommonHelper. Several ids check
 * activity flags such as isClosing, isPaused and isPurchaseShown so they skip work when the
 * activity is going away. Ids 7 and 19 touch views directly, while 27 sleeps for a second, so
 * callers pick a thread per id.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.settings.AuthKeyActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class MainAppTask implements Runnable {
    /**
     * Selects the branch of run; the constructor that takes preferences always sets it to 14.
     */
    public final int taskId;
    public final MainAppActivity activity;

    /**
     * Builds task 14, which resets the firmware state through FirmwareLimitUtils.
     */
    public MainAppTask(MainAppActivity activity, UserPreferences preferences) {
        super();
        this.taskId = 14;
        this.activity = activity;
    }

    public MainAppTask(MainAppActivity activity, int taskId) {
        super();
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        MainAppActivity activity = this.activity;
        switch (taskId) {
            case 0:
                activity.finish();
                return;
            case 1: {
                int tabIndex = MainAppActivity.lastTabIndex;
                activity.startWorkoutIfReady();
                return;
            }
            case 2:
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                return;
            case 3:
                CommonHelper.sendInternalAction(activity.getApplicationContext(), "");
                return;
            case 4:
                String sku = AppConstants.getDefaultSku();
                // The check of an unlock code for the discount SKU is not in this build: no code
                // is accepted, so the default SKU is bought.
                activity.purchaseRequested = true;
                // Both purchase flags are raised before the flow starts, so they stay set even if
                // launchBillingFlow throws.
                ApplicationMC.purchaseRequested = true;
                try {
                    // A launch failure is caught and passed with the exception to ActionRunnable
                    // 29 on the UI thread; an analytics event is logged on both paths.
                    activity.billingClient.launchBillingFlow(sku);
                    Analytics.logEvent(activity.getApplicationContext(), new String(new byte[]{}), null);
                    return;
                } catch (Exception e) {
                    activity.runOnUiThread(new ActionRunnable(29, activity, e));
                    Analytics.logEvent(activity.getApplicationContext(), new String(new byte[]{}), null);
                    return;
                }
            case 5:
                // Reconnects only if more than 600000 ms (10 minutes) have passed since
                // lastConnectTime and Bluetooth is on; a connect 5 minutes ago skips it.
                if (System.currentTimeMillis() - activity.lastConnectTime > 600000 && BluetoothState.isEnabled()) {
                    int tabIndex = MainAppActivity.lastTabIndex;
                    activity.connectDevice(true, false, true);
                    return;
                }
                return;
            case 6:
                activity.recreate();
                // recreate only schedules the restart, so the status bar color and the internal
                // action below still apply to this instance.
                CommonHelper.setStatusBarColor(activity.getWindow(), ContextCompat.getColor(activity, R.color.toolbarTab), false);
                CommonHelper.sendInternalAction(activity.getApplicationContext(), "");
                return;
            case 7:
                TextView textViewLastSync = (TextView) activity.findViewById(R.id.textViewLastSync);
                // The view may be absent from the current layout, hence the null check; the text
                // changes only once consent has been accepted.
                if (textViewLastSync != null && activity.consentAccepted) {
                    textViewLastSync.setText(activity.getString(R.string.ble_ui_sync_slow));
                }
                return;
            case 8:
                activity.consentAccepted = false;
                activity.refreshStatus();
                return;
            case 9: {
                int tabIndex = MainAppActivity.lastTabIndex;
                activity.refreshStatus();
                return;
            }
            case 10:
                // firstSyncTask is cleared even when the activity is closing and no status is
                // shown.
                activity.firstSyncTask = null;
                if (activity.isClosing || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                activity.showStatus(0, activity.getString(R.string.notification_status_disconnected));
                return;
            case 11:
                if (activity.isDestroyed() || activity.isFinishing()) {
                } else {
                    activity.refreshViews(false, true, true);
                    return;
                }
                return;
            case 12:
                // As in case 10, the field is cleared before the closing checks; -2 is the status
                // code passed with the waiting-to-retry text.
                activity.closeRunnable = null;
                if (activity.isClosing || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                activity.showStatus(-2, activity.getString(R.string.ble_ui_waiting_retry));
                return;
            case 13:
                // Acts only while isPurchaseShown, which case 19 sets; the timeout text is then
                // shown on the UI thread through ActionRunnable 22.
                if (activity.isPurchaseShown) {
                    String watchUploadGpxTimeout = activity.getString(R.string.watch_upload_gpx_timeout);
                    activity.runOnUiThread(new ActionRunnable(22, activity, watchUploadGpxTimeout));
                    return;
                }
                return;
            case 14:
                FirmwareLimitUtils.resetFirmwareState(activity.getApplicationContext());
                return;
            case 15:
                // The work runs as ActionRunnable3 action 21 on a new thread.
                new Thread(new ActionRunnable3(this, 21)).start();
                return;
            case 16: {
                int tabIndex = MainAppActivity.lastTabIndex;
                LinkedHashMap linkedHashMap = activity.fragmentCache;
                // Replays only while the activity is visible and alive; otherwise the cached
                // entries stay for a later call.
                if (!linkedHashMap.isEmpty() && !activity.isPaused && !activity.isDestroyed() && !activity.isFinishing()) {
                    // The values are copied before the map is cleared, so each entry is handled at
                    // most once.
                    ArrayList<Object[]> cachedFragments = new ArrayList<>(linkedHashMap.values());
                    linkedHashMap.clear();
                    long currentTime = System.currentTimeMillis();
                    for (Object[] entry : cachedFragments) {
                        // Each entry is a {Long timestamp, Intent} pair, and only entries at most
                        // 900000 ms (15 minutes) old are shown; an entry 20 minutes old is
                        // dropped.
                        if (currentTime - ((Long) entry[0]) <= 900000) {
                            UiUtils.showNoticeDialog(activity, (Intent) entry[1]);
                        }
                    }
                    return;
                }
                return;
            }
            case 17:
                Intent intent = new Intent("");
                // The intent carries showBatteryDialog=false and is handed to ActionRunnable 23 on
                // the UI thread.
                intent.putExtra("showBatteryDialog", false);
                activity.runOnUiThread(new ActionRunnable(23, activity, intent));
                return;
            case 18: {
                int tabIndex = MainAppActivity.lastTabIndex;
                activity.hideProViews();
                return;
            }
            case 19:
                MainAppTask runnable = activity.hideFabRunnable;
                Handler handler = activity.mainHandler2;
                // Only for a live activity does this mark the purchase as shown, restart the
                // 120000 ms (2 minute) hideFabRunnable timer and open a non-cancelable progress
                // dialog, skipping the dialog when paused or when one is already showing.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.isPurchaseShown = true;
                    // Removing before posting keeps a single pending timeout; a second call pushes
                    // the deadline back rather than adding a second one.
                    handler.removeCallbacks(runnable);
                    if (!activity.isPaused && ((activity.progressDialog == null || !activity.progressDialog.isShowing()))) {
                        activity.progressDialog = new ProgressDialog(activity);
                        activity.progressDialog.setIndeterminate(true);
                        activity.progressDialog.setTitle(activity.getString(R.string.watch_upload_gpx));
                        activity.progressDialog.setMessage(activity.getString(R.string.watch_upload_gpx_sending));
                        activity.progressDialog.setCancelable(false);
                        activity.progressDialog.setCanceledOnTouchOutside(false);
                        activity.progressDialog.show();
                    }
                    handler.postDelayed(runnable, 120000);
                    return;
                }
                return;
            case 20:
                CommonHelper.sendInternalAction(activity.getApplicationContext(), "");
                return;
            case 21:
                activity.refreshTheme();
                return;
            case 22: {
                int tabIndex = MainAppActivity.lastTabIndex;
                activity.setupBottomNavigation(null);
                return;
            }
            case 23: {
                // getClass serves only as a null check and throws NullPointerException when
                // billingClient is null.
                activity.billingClient.getClass();
                int tabIndex = MainAppActivity.lastTabIndex;
                activity.handleResultCode(10057);
                return;
            }
            case 24: {
                activity.billingClient.getClass();
                int tabIndex = MainAppActivity.lastTabIndex;
                activity.handleResultCode(10058);
                return;
            }
            case 25:
                // Posting to the main looper runs ActionRunnable3 action 22 on the UI thread,
                // whatever thread runs this.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable3(this, 22));
                return;
            case 26:
                new Handler(Looper.getMainLooper()).post(new ActionRunnable3(this, 23));
                return;
            case 27:
                // An extra internal action is sent first when no band info is set, and one more
                // always follows after a 1 second pause that blocks the calling thread.
                if (!UserPreferences.getInstance(activity.getApplicationContext()).isBandInfoSet()) {
                    CommonHelper.sendInternalAction(activity.getApplicationContext(), "");
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                }
                // An interrupt only cuts the pause short; this action is still sent.
                CommonHelper.sendInternalAction(activity.getApplicationContext(), "");
                return;
            default:
                // Any id not listed, whether 28 and above or negative, opens AuthKeyActivity.
                activity.startActivity(new Intent(activity, AuthKeyActivity.class));
        }
    }
}
