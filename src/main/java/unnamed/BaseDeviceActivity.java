/*
 * Base activity for the band app's main screens. It turns stored connection error codes into
 * guided dialogs and posts status text to the UI through one main-thread Handler. It also leads
 * the user through notification, exact-alarm and Bluetooth or location permissions before starting
 * the band service and connecting. Further duties are gating actions behind interstitial ads,
 * querying purchases, backing up and clearing the paired band before reopening the welcome screen,
 * and routing results from started activities. mainHandler is created in onCreate and must exist
 * before any status post, connect or refresh, because each status post wipes whatever that handler
 * still has queued. Later steps are handed to dialogs and handlers as ActivityActionRunnable and
 * click-listener objects built with an index, and subclasses supply handleResultCode and
 * refreshTheme.
 */
package unnamed;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.NotifyDb;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.help.phonenotifications.HelpNotificationsZeppOSWizardActivity;
import com.mc.miband1.ui.ls.LSActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import com.mc.miband1.ui.welcome.WelcomeActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseDeviceActivity extends BaseActivity2 {

    public static long lastStartupMillis;
    public static boolean wasLaunched;

    public AlertDialog retryDialog;
    /**
     * Counts failed tests; showTestsNotWorkingDialog acts only once it reaches 3 and then sets it
     * back to 0.
     */
    public int failedTestCount;
    public int retryCount;
    public boolean locationPermissionRequested;
    public SnackbarWrapper statusHolder;
    /** The step to run when the location settings screen comes back; none when null. */
    public ResultWaiter pendingResult;
    /**
     * Main-looper handler shared by status posts, connectBand and scheduleRefresh; created in
     * onCreate, so it is null before that runs.
     */
    public Handler mainHandler;
    public long lastTimeMillis;
    public boolean officialAppDialogShown;
    /**
     * Wraps the action handed to showAdThen; it runs at once when there is no ad loader, and
     * otherwise goes to the loader.
     */
    public AdRunnable onSuccessCallback;
    /**
     * Failure action handed to the ad loader together with onSuccessCallback; it may be null.
     */
    public Runnable onFailureCallback;
    public PurchaseUtils billingClient;
    public PurchaseUpdateListener billingListener;
    public AlertDialog officialAppDialog;
    public long lastNewsCheckMillis;
    /**
     * Set by the first back press so that a second press finishes the activity.
     */
    public boolean exitPending;
    public boolean batteryWarningShown;
    public boolean wasVisible;
    /**
     * Set once the wrong-model dialog has been shown, so the dialog appears at most once per
     * activity instance.
     */
    public boolean wrongModelAlertShown;
    /**
     * Time of the last accepted connect attempt; connectBand refuses a new one within 40 s of it,
     * and request code 10201 resets it to 0.
     */
    public long lastScanMillis;
    public String lastMacAddress;
    public Handler delayHandler;
    /**
     * While true, updateRepairBandNavigation keeps the repair entry hidden even if Bluetooth is on
     * and an error is recorded.
     */
    public boolean repairDismissed;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public int pageIndex;
    public long lastPromptMillis;
    public AlertDialog lastDialog;
    public boolean isResumed;
    public boolean ignoreBackPress;
    public Handler refreshHandler;
    public BleCallback bleCallback;
    /**
     * Null means no ad can be shown, and showAdThen then runs the action directly.
     */
    public AdHolder interstitialAdLoader;
    public boolean isPaused;
    public Menu optionsMenu;
    public long lastCheckMillis;
    /**
     * showExitConfirmationAndHelp checks it: 11 and 12 skip the connection-error dialogs.
     */
    public int lastErrorCode;
    /**
     * Holds the last dialog built by showConfirmDialog.
     */
    public AlertDialog alertDialog;
    /**
     * Set to the current time by startWelcomeActivity and by connectBand when it has to ask for
     * Bluetooth.
     */
    public long lastSyncMillis;
    public boolean isTesting = false;
    public boolean isConnecting = false;
    public boolean wasStarted = false;
    public AlertDialog currentDialog = null;
    public WebView webView = null;
    public int selectedTab = 0;
    /**
     * Cleared by queryPurchases just before a billing history query starts.
     */
    public boolean historyQueryDone = false;
    public long lastPurchaseQueryMillis = 0L;
    /**
     * Callback stored by queryPurchases for the purchase task to report to.
     */
    public ResultCallback3 purchaseCallback = null;
    public int tapCount = 0;
    /**
     * Set only after requestPermissions has launched a Bluetooth or location permission request.
     */
    public boolean permissionPending = false;
    /**
     * Keeps the notification-permission prompt to one per activity instance; both prompt branches
     * set it.
     */
    public boolean notificationPermissionRequested = false;

    /**
     * Opens the what's-new page in the in-app browser when a WebView is available or the license
     * check does not return the licensed code. Otherwise it hands the same resolved URL to any app
     * that handles a VIEW intent.
     */
    public static void openWhatsNew(Context context) {
        if (WebViewChecker.isAvailable(context, true) || new LicenseChecker().check(context) != LicenseChecker.licensedCode()) {
            String url = CommonHelper.resolveUrl("");
            Intent intent = new Intent(context, WebBrowserActivity.class);
            // The in-app browser reads its title, two integer options and the URL from extras
            // keyed by these fixed identifiers.
            intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", context.getString(R.string.whatsnew));
            intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
            intent.putExtra("4e5fb559-70fe-418d-b439-6cc2bc30679d", 1);
            intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
            context.startActivity(intent);
        } else {
            String url = CommonHelper.resolveUrl("");
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
    }

    /**
     * Called by onActivityResult for request 10056 (the lock screen), and only with result codes
     * above 0.
     */
    public abstract void handleResultCode(int resultCode);


    /**
     * Shows a dialog with a positive action and a Close button, plus a neutral button when one is
     * supplied. Close has no listener, so it only dismisses. The shown dialog is kept in
     * alertDialog.
     */
    public final void showConfirmDialog(int titleRes, int messageRes, int positiveTextRes, Runnable positiveAction, int neutralTextRes, Runnable neutralAction) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(positiveTextRes, new RunnableClickListener(positiveAction, 0))
                .setNegativeButton(R.string.close, null);

        // Both a non-zero label and a non-null action are needed; the -5 case passes 0 and null,
        // so its dialog has only two buttons.
        if (neutralTextRes != 0 && neutralAction != null) {
            builder.setNeutralButton(neutralTextRes, new RunnableClickListener(neutralAction, 1));
        }

        alertDialog = builder.show();
    }



    /**
     * Reads the last stored connection error code and shows a matching help dialog for -3, -4, -5
     * or -6, returning true when one is shown. Any other code, such as 0, returns false with no
     * dialog. It also returns false when the activity is finishing or destroyed, so no dialog is
     * attached to a dead window.
     */
    public final boolean handleConnectionError() {
        if (isFinishing() || isDestroyed()) {
            return false;
        }
        int statusCode = ConnectionState2.getLastErrorCode(this);
        if (statusCode == -3) {
            // Code -3 covers two cases: with no key stored the dialog says the key is missing;
            // with a key stored it says the key was rejected.
            boolean keyMissing = UserPreferences.getInstance(getApplicationContext()).isMiBandAuthKeyMissing();
            showConfirmDialog(
                    keyMissing ? R.string.ble_ui_authkey_missing_title : R.string.ble_ui_authkey_rejected_title,
                    keyMissing ? R.string.ble_ui_authkey_missing_text : R.string.ble_ui_authkey_rejected_text,
                    R.string.pairing_key_get,
                    new ActivityActionRunnable(this, 5),
                    R.string.open_tutorial,
                    new ActivityActionRunnable(this, 6)
            );
            return true;
        }
        if (statusCode == -4) {
            showConfirmDialog(
                    R.string.home_problem_notbonded_title,
                    R.string.home_problem_notbonded_text,
                    R.string.open_tutorial,
                    new ActivityActionRunnable(this, 7),
                    R.string.reconnect,
                    new ActivityActionRunnable(this, 8)
            );
            return true;
        }
        if (statusCode == -6) {
            showConfirmDialog(
                    R.string.connection_failed,
                    R.string.reconnect_error_unsupported,
                    R.string.reconnect,
                    new ActivityActionRunnable(this, 9),
                    R.string.repair_watch,
                    new ActivityActionRunnable(this, 10)
            );
            return true;
        }
        if (statusCode == -5) {
            showConfirmDialog(
                    R.string.home_problem_address_title,
                    R.string.home_problem_address_text,
                    R.string.repair_watch,
                    new ActivityActionRunnable(this, 12),
                    0,
                    null
            );
            return true;
        }
        return false;
    }


    /**
     * Posts a status message to the UI 10 ms later. Null or empty messages are dropped, and quiet
     * mode drops all messages unless force is true. The method is synchronized on the activity,
     * the same lock connectBand takes around its own use of mainHandler.
     */
    public final synchronized void postStatusMessage(int code, final String message, boolean force) {
        if (TextUtils.isEmpty(message)) return;

        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        if (!force && prefs.isQuietMode()) return;

        // This removes every runnable still queued on mainHandler, not only older status posts, so
        // the newest call replaces anything pending there, including a scheduleRefresh step.
        mainHandler.removeCallbacksAndMessages(null);



        mainHandler.postDelayed(new ViewUpdateTask(this, message, code, 13, false), 10);
    }

    /**
     * Shows the wrong-model notice once, picking the Amazfit or the Mi Band text and link by
     * comparing macAddress with a fixed value. macAddress must not be null because equals is
     * called on it.
     */
    public final void showWrongModelDialog(String macAddress) {
        if (wrongModelAlertShown) return;

        String message, url;
        if (macAddress.equals("a29cc2ce-c497-42b7-885a-04ce81863108")) {
            message = getString(R.string.wrong_model_amazfit) + "\n" + getString(R.string.wrong_model_hint);
            url = AppConstants.amazfitModelLink.get();
        } else {
            message = getString(R.string.wrong_model_miband) + "\n" + getString(R.string.wrong_model_hint);
            url = AppConstants.miBandModelLink.get();
        }

        // The flag is set before the dialog is built, so a second call made while the first dialog
        // is open still returns early.
        wrongModelAlertShown = true;

        new MaterialAlertDialogBuilder(this)
                .setMessage(message)
                .setTitle(getString(R.string.notice_alert_title))
                .setPositiveButton(getString(android.R.string.ok), new PresenterHolder(this, url, false, 13))
                .setNegativeButton(getString(android.R.string.cancel), new ActivityClickListener(this, 3))
                .show();
    }



    /**
     * Starts the band service with no extras and posts the waiting message; it does nothing while
     * the activity is finishing or destroyed.
     */
    public final void restartBandService() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        BaseService.startServiceWithExtras(getApplicationContext(), null);
        onResult(-1, getString(R.string.initializing_wait));
    }


    /**
     * Runs step 20 on the UI thread now, then steps 21, 22 and 23 at 1 s, 8 s and 28 s. Every
     * delay is counted from this call, not from the step before.
     */
    public final void scheduleStatusUpdates() {
        Handler uiHandler = new Handler(Looper.getMainLooper());

        runOnUiThread(new ActivityActionRunnable(this, 20));

        uiHandler.postDelayed(new ActivityActionRunnable(this, 21), 1000L);
        uiHandler.postDelayed(new ActivityActionRunnable(this, 22), 8000L);
        uiHandler.postDelayed(new ActivityActionRunnable(this, 23), 28000L);

    }


    /**
     * Flips the stored theme between 1 and 2 and mirrors it in ViewUtils2.themeMode. A missing
     * value counts as 1, so the first toggle gives 2, and any value other than 1 (for example 0 or
     * 3) becomes 1. apply() writes asynchronously, but refreshTheme runs at once using the static
     * value.
     */
    public final void toggleTheme() {
        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);

        ViewUtils2.themeMode = prefs.getInt("theme", 1);

        SharedPreferences.Editor editor = prefs.edit();
        if (ViewUtils2.themeMode == 1) {
            ViewUtils2.themeMode = 2;
            editor.putInt("theme", 2);
        } else {
            ViewUtils2.themeMode = 1;
            editor.putInt("theme", 1);
        }
        editor.apply();
        refreshTheme();
    }

    public abstract void refreshTheme();

    /**
     * Opens the notification wizard only when preferWizard is true, setup is complete and a band
     * is connected. In every other case it opens the help page in the in-app browser.
     */
    public final void openHelp(boolean preferWizard) {

        if (preferWizard) {
            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
            if (prefs.isSetupComplete() && !FirmwareLimitUtils.isBandNotConnected(getApplicationContext())) {
                startActivity(new Intent(BaseDeviceActivity.this, HelpNotificationsZeppOSWizardActivity.class));
                return;
            }
        }
        String path = new String(new byte[]{});
        String url = AppConstants.helpBaseUrl().concat(path);
        WebBrowserActivity.open(this, getString(R.string.help), url);
    }


    /**
     * When lastErrorCode is 11 or 12, the short-circuit skips handleConnectionError completely.
     * For any other code, a dialog from handleConnectionError ends the method. Otherwise it warns
     * about the conflicting official app, or offers the auth-key help when data sync is enabled;
     * if neither applies, nothing is shown.
     */
    public final void showExitConfirmationAndHelp() {
        int i = this.lastErrorCode;
        if (i == 11 || i == 12 || !handleConnectionError()) {
            if (MiFitConnectionHelper.isMiFitVersionSupported(getApplicationContext())) {
                new MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.notice_alert_title))
                        .setMessage(getString(R.string.repair_spp_official_app_conflict))
                        .setPositiveButton(android.R.string.ok, new ActivityClickListener(this, 6))
                        .show();
                return;
            }
            if (UserPreferences.getInstance(getApplicationContext()).hasAnyDataSyncEnabled()) {
                DialogUtils.createOptionDialog(this, getString(R.string.notice_alert_title), getString(R.string.authkey_wrong_alert), new PostRunnable(4), false, null, getString(R.string.auth_key), new ActivityActionRunnable(this, 13));
            }
        }
    }

    /**
     * Starts step 1 on a new background thread, then sets the visibility of the repair-band entry.
     * The entry is hidden for J5 band sources, when Bluetooth is off or when the user has
     * dismissed it. A non-zero error code shows it at once.
     */
    public final void updateRepairBandNavigation() {
        UserPreferences prefs = UserPreferences.getInstance(this);
        new Thread(new ActivityActionRunnable(this, 1)).start();
        int visibility = View.GONE;
        if (prefs.isBandSourceJ5()) {
            findViewById(R.id.navigationRepairBand).setVisibility(View.GONE);
            return;
        }
        if (BluetoothState.isEnabled()) {
            View repairView = findViewById(R.id.navigationRepairBand);
            boolean dismissed = this.repairDismissed;
            if (!dismissed) {
                UserPreferences currentPrefs = UserPreferences.getInstance(this);
                // Prefs are read again here, and null prefs leave the entry GONE.
                if (currentPrefs != null && !currentPrefs.isBandSourceJ5() && !dismissed && BluetoothState.isEnabled()) {
                    if (ConnectionState2.getLastErrorCode(this) == 0) {
                        // With status 0 the entry shows only after ten minutes since the last recorded time
                        long since = ConnectionState2.lastDisconnectTime > 0L ? ConnectionState2.lastDisconnectTime : ConnectionState2.lastConnectTime;
                        if (System.currentTimeMillis() - since >= 600000L) {
                            visibility = View.VISIBLE;
                        }
                    } else {
                        visibility = View.VISIBLE;
                    }
                }
            }
            repairView.setVisibility(visibility);
            return;
        }
        findViewById(R.id.navigationRepairBand).setVisibility(View.GONE);
    }

    /**
     * Picks the companion-app status label. The view may be absent from the layout, in which case
     * nothing happens. isMemorized decides between the installed and not-installed text of each
     * option.
     */
    public final void updateMiFitStatus() {
        String statusText;
        TextView statusView = findViewById(R.id.textViewMiFitStatus);
        if (statusView != null) {
            Context context = getApplicationContext();
            boolean isMemorized = MiFitConnectionHelper.isBandConnected(context, false);
            UserPreferences prefs = UserPreferences.getInstance(context);
            // The legacy branch is taken when prefs are null, the force flag is set or the Zepp
            // version code is below 32099. There Xiaomi Wearable wins over Mi Fitness, and Mi Fit
            // is the fallback. Otherwise the Zepp texts are used, and Xiaomi Wearable is named
            // only when it is both enabled and memorized.
            if (prefs == null || prefs.isMiFitAppForce() || CommonHelper.getVersionCodeOf(context, AppConstants.zeppPackage) < 32099) {
                if (CommonHelper.isPackageEnabled(context, AppConstants.xiaomiWearablePackage)) {
                    statusText = (!isMemorized) ? context.getString(R.string.xiaomi_wearable_force_not_installed) : context.getString(R.string.xiaomi_wearable_force_installed);
                } else {
                    statusText = CommonHelper.isPackageEnabled(context, AppConstants.miFitnessPackage) ? (!isMemorized) ? "Mi Fitness not installed" : "Mi Fitness" : (!isMemorized) ? context.getString(R.string.mifit_force_not_installed) : context.getString(R.string.mifit_force_installed);
                }
            } else if (CommonHelper.isPackageEnabled(context, AppConstants.xiaomiWearablePackage) && isMemorized) {
                statusText = context.getString(R.string.xiaomi_wearable_force_installed);
            } else if (isMemorized) {
                statusText = context.getString(R.string.zepp_force_installed);
            } else {
                statusText = context.getString(R.string.zepp_force_not_installed);
            }
            statusView.setText(statusText);
        }
    }

    /**
     * Records the time, clears the band user ID, publishes this activity through
     * ApplicationMC.activityRef and starts the welcome screen for result 10003. When z is false it
     * also resets to defaults if no band is connected, then saves the preferences. saveBandState
     * passes true, which skips both of those steps.
     */
    public final void startWelcomeActivity(boolean z) {
        this.lastSyncMillis = System.currentTimeMillis();
        UserPreferences instance = UserPreferences.getInstance(getApplicationContext());
        instance.resetMiBandUserID();
        ApplicationMC.activityRef = new WeakReference<>(this);
        if (!z) {
            if (!MiFitConnectionHelper.isBandConnected(this, false)) {
                instance.resetToDefaults2(true);
            }
            UserPreferences.getInstance(getApplicationContext()).savePreferences(getApplicationContext());
        }
        startActivityForResult(new Intent(this, WelcomeActivity.class), 10003);
    }

    /**
     * The dialog is skipped when the activity is finishing or destroyed, because showing it on a
     * window that is gone would fail.
     */
    public final void showNoticeDialog(String message) {
        if (!isFinishing() && !isDestroyed()) {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.notice_alert_title))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogClickListener(4))
                    .show();
        }
    }

    /**
     * Exits on two back presses. The first press sets exitPending, shows the exit prompt and posts
     * step 3 for 6 s later. Any press while exitPending is still true finishes the activity.
     */
    @Override
    public final void handleBackPressed() {
        if (this.exitPending) {
            finish();
            return;
        }
        this.exitPending = true;
        onResult(0, getString(R.string.exit_confirmation));
        new Handler().postDelayed(new ActivityActionRunnable(this, 3), 6000L);
    }

    /**
     * Posts with code -1 and without force, so quiet mode suppresses the message.
     */
    public final void onMessage(String message) {
        onResult(-1, message);
    }

    public final void showDefaultStatus() {
        onResult(-1, AppConstants.statusMessage);
    }


    /**
     * Passes dragItem as the action for showAdThen, with no forced load and no failure action.
     */
    public final void onPacket(DragItem dragItem) {
        showAdThen(dragItem, false, null);
    }

    /**
     * Runs an action behind an interstitial ad. When an ad is ready it is shown only if at least
     * 20 s have passed since the last one, a value shared across the whole app. Example: last ad
     * 15 s ago, so no ad and the action runs at once; 25 s ago, so the ad is shown and the action
     * is not run here. With no ad ready, the analytics event is logged first.
     */
    public final void showAdThen(Runnable runnable, boolean z, Runnable runnable2) {
        this.onSuccessCallback = new AdRunnable(runnable);
        this.onFailureCallback = runnable2;
        AdHolder adHolder = this.interstitialAdLoader;
        if (adHolder == null || adHolder.interstitialAd == null) {
            Analytics.log(getApplicationContext(), Analytics.interstitialEvent, null);
            if (adHolder == null) {
                // No loader to bring an ad, so the requested action runs at once.
                this.onSuccessCallback.run();
                return;
            }
            try {
                // The loader receives both callbacks and the z flag; any exception it throws is
                // caught and the method simply returns.
                this.interstitialAdLoader.load(this, true, z, this.onSuccessCallback, this.onFailureCallback);
                return;
            } catch (Exception unused) {
                return;
            }
        }
        if (System.currentTimeMillis() - ApplicationMC.lastInterstitialMillis >= 20000) {
            this.interstitialAdLoader.show(this);
            ApplicationMC.lastInterstitialMillis = System.currentTimeMillis();
        } else if (runnable != null) {
            runnable.run();
        }
    }


    /**
     * Non-forced wrapper around postStatusMessage. Both methods lock the activity, and Java locks
     * are reentrant, so the nested call does not block.
     */
    public final synchronized void onResult(int code, String message) {
        postStatusMessage(code, message, false);
    }


    /**
     * After 3 or more failed tests it sends an internal action, runs the onboarding check, shows
     * the help dialog and resets the counter. The cast means it may only be called on a
     * MainAppActivity, or it throws ClassCastException.
     */
    public final void showTestsNotWorkingDialog() {
        if (this.failedTestCount >= 3) {
            CommonHelper.sendInternalAction(getApplicationContext(), "88ccb088-2f8f-4f5c-9d48-48badc4b492d");
            showOnboardingIfNeeded();
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.notice_alert_title))
                    .setMessage(R.string.tests_not_working_message)
                    .setPositiveButton(getString(android.R.string.ok), new DialogClickListener(6))
                    .setNeutralButton(getString(R.string.open_tutorial), new ActivityClickListener((MainAppActivity) this, 7))
                    .show();
            this.failedTestCount = 0;
        }
    }


    /**
     * Sends the onboarding action only for non-J5 band sources whose firmware version is still the
     * string "0".
     */
    public final void showOnboardingIfNeeded() {
        UserPreferences prefs = UserPreferences.getInstance(this);
        if (!prefs.isBandSourceJ5()) {
            if (prefs.getFirmwareVersionOrZero().equals("0")) {
                CommonHelper.sendInternalAction(getApplicationContext(), "86e57da5-cbf5-4122-b9ea-00f8d8cbf368");
            }
        }
    }
    /**
     * Publishes this activity through ApplicationMC.activityRef and opens the lock screen for
     * result 10056. A targetIndex of 0 adds no extra, so the screen opens at its default.
     */
    public final void openLockScreen(int targetIndex) {
        ApplicationMC.activityRef = new WeakReference<>(this);
        Intent intent = new Intent(this, LSActivity.class);
        if (targetIndex != 0) {
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", targetIndex);
        }
        startActivityForResult(intent, 10056);
    }

    /**
     * Stores the callback, clears lastPurchaseQueryMillis and builds the purchase task. On a
     * licensed install the task runs at once, and the method then continues past that point.
     */
    public final void queryPurchases(final ResultCallback3 resultCallback3) {
        purchaseCallback = resultCallback3;
        lastPurchaseQueryMillis = 0L;

        final TaskRunnable3 taskRunnable = new TaskRunnable3(this, 0);

        if (new LicenseChecker().check(getApplicationContext()) == LicenseChecker.licensedCode()) {
            taskRunnable.run();
        }

        PurchaseUtils billingClient = this.billingClient;
        // With no billing client, or a connectionState other than 0, it shows a toast and runs the
        // task without querying.
        if (billingClient == null || billingClient.connectionState != 0) {
            int appNameResId = getResources().getIdentifier(
                    new String(Base64.decode("", 0)),
                    "string",
                    getPackageName()
            );
            Toast.makeText(this, getString(appNameResId), 1).show();
            taskRunnable.run();
            return;
        }

        historyQueryDone = false;
        try {
            // Queries active purchase history with a 14000 ms limit and the task as completion. An
            // exception is shown as a toast and logged.
            billingClient.runQuery(taskRunnable, 14000L, "queryPurchasesHistory(active only)", true);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), 1).show();
            e.printStackTrace();
        }
    }

    /**
     * Asks for at most one thing per call, in this order: notifications, exact alarms, then
     * Bluetooth or location. Each earlier stage returns after showing its notice, so reaching the
     * Bluetooth request takes later calls.
     */
    public final void requestPermissions() {
        // Check POST_NOTIFICATIONS permission (Android 13+)
        if (
                // Build.VERSION_CODES.TIRAMISU is Android 13
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                // The permission request isn't required to the user if you not target the Android 13 (SDK 33)
                getApplicationInfo().targetSdkVersion < 33 ||
                notificationPermissionRequested ||
                // The post notifications is already allowed so no more requests required
                checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
        } else {
            // A rationale means the user has already refused once, so a different follow-up step
            // (4) is used instead of the first-time step (11).
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                // The user has denied the post notifications permission
                notificationPermissionRequested = true;

                DialogUtils.showNotice(BaseDeviceActivity.this, getString(R.string.notice_alert_title),
                        getString(R.string.post_notifications_permission_hint), new ActivityActionRunnable(this, 4));

                return;
            }

            // Ask for post notifications permission
            notificationPermissionRequested = true;
            DialogUtils.showNotice(BaseDeviceActivity.this, getString(R.string.notice_alert_title),
                    getString(R.string.post_notifications_permission_hint), new ActivityActionRunnable(this, 11));

            return;
        }

        // Check schedule permission (Android 12+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            if (!alarmManager.canScheduleExactAlarms()) {
                DialogUtils.showNotice(BaseDeviceActivity.this, getString(R.string.notice_alert_title),
                        getString(R.string.alarm_permission_hint), new ActivityActionRunnable(this, 16));

                return;
            }
        }


        // Bluetooth permissions
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        // Check if BT require permissions
        if (prefs.isBandSourceJ5()) {
            return;
        }

        // Android 12 and later use the Bluetooth scan and connect permissions; older versions need
        // location permission to scan for BLE devices. The two cases use different callback
        // indices, 0 and 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ArrayList<String> permissionList = new ArrayList<String>();

            permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);

            PermissionRequest permissions = PermissionRequest.with(this);
            permissions.permissions = permissionList;

            permissions.callback = new PermissionResultCallback(this, 0);

            permissions.autoRequest = true;
            permissions.request();
        } else {
            ArrayList<String> permissionList = new ArrayList<String>();

            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);

            PermissionRequest permissions = PermissionRequest.with(this);
            permissions.permissions = permissionList;

            permissions.callback = new PermissionResultCallback(this, 1);

            permissions.autoRequest = true;
            permissions.request();
        }

        permissionPending = true;
    }


    /**
     * Routes results by request code. 10056 passes positive codes to handleResultCode, and 10186
     * restarts the band service with the current preferences as a parcel. 10079 forwards the
     * result with the screen size as an internal broadcast, and 10201 retries the connection.
     * Other codes, such as 10027 and 10003, have no handling here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10056) {
            if (resultCode > 0) {
                handleResultCode(resultCode);
            }
        } else if (requestCode == 10186) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                    UserPreferences.getInstance(getApplicationContext()));
            BaseService.startServiceWithExtras(getApplicationContext(), bundle);
        } else if (requestCode == 10079) {
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            Point simpleDisplay = new Point();

            // getRealSize gives the full display in pixels, including system bars, unlike getSize.
            defaultDisplay.getRealSize(simpleDisplay);

            Intent intent = CommonHelper.createInternalIntent("b89d114d-c256-4c73-bafd-2fd1f0c3821b");
            intent.putExtra("resultCode", resultCode);
            intent.putExtra("data", data);
            intent.putExtra("width", simpleDisplay.x);
            intent.putExtra("height", simpleDisplay.y);

            CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
        } else if (requestCode == 10201) {
            // Clearing the scan time makes connectBand skip its 40 s wait.
            lastScanMillis = 0;
            connectBand();
        }
    }

    /**
     * Yes triggers listener step 5; Cancel has no listener and only dismisses.
     */
    public final void showAreYouSureDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.confirm))
                .setMessage(getString(R.string.are_you_sure))
                .setPositiveButton(getString(android.R.string.yes), new ActivityClickListener(this, 5))
                .setNegativeButton(getString(android.R.string.cancel), null)
                .show();
    }

    /**
     * Shows a short toast, sends an internal action, then runs step 2 on the main thread after 1
     * s.
     */
    public final void showLoadingAndRefresh() {
        Toast.makeText(this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
        CommonHelper.sendInternalAction(this, "5aa6b1fa-7604-4ec8-ba36-a54fbd842290");
        new Handler(Looper.getMainLooper()).postDelayed(new ActivityActionRunnable(this, 2), 1000L);
    }


    /**
     * Starts the band service once every needed permission is granted, asking only for the missing
     * ones. It does nothing while finishing or destroyed, or when the service is already running.
     * Null prefs count as needing permissions. A J5 source builds an empty list, so it goes
     * straight to restartBandService.
     */
    public final void requestBluetoothPermissions() {
        if (isFinishing() || isDestroyed() ||
                CommonHelper.isServiceRunning(getApplicationContext(), BaseService.class)) {
            return;
        }

        ArrayList<String> permissions = new ArrayList<>();
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        // Check if BT requires permissions
        boolean requiresPermissions = prefs == null || !prefs.isBandSourceJ5();
        if (requiresPermissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {  // API 31+
                permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            } else {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }

        ArrayList<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        // Start the service directly if no permission is missing
        if (missingPermissions.isEmpty()) {
            restartBandService();
            return;
        }

        PermissionRequest permissionRequest = PermissionRequest.with(this);
        permissionRequest.permissions = missingPermissions;
        // Callback index 2 handles the outcome of this request.
        permissionRequest.callback = new PermissionResultCallback(this, 2);
        permissionRequest.autoRequest = true;
        permissionRequest.request();
    }

    /** The band's runtime permissions were just granted: connect to it. */
    public final void onPermissionsGranted() {
        connectBand();
    }

    /**
     * Starts a connection attempt. With Bluetooth off it asks the system to enable it (request
     * 10027) and returns. A failure to launch that screen is ignored, and lastSyncMillis is still
     * set.
     */
    public final void connectBand() {
        if (!BluetoothState.isEnabled()) {
            try {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 10027);
            } catch (Exception ignored) {
            }
            lastSyncMillis = TimeUtils.now();
            return;
        }
        // Attempts are throttled to one per 40 s. Example: the last attempt was 30 s ago, so the
        // user sees the waiting message and nothing starts; at 45 s the attempt goes ahead and the
        // time is recorded.
        if (TimeUtils.now() - lastScanMillis < 40000) {
            onResult(-1, getString(R.string.initializing_wait));   // Wait
            return;
        } else {
            lastScanMillis = TimeUtils.now();
        }

        int profileCooldownMs = 0;
        // With location off, the handler queue is cleared, step 15 is posted after 10 ms and the
        // final step is delayed by 8 s. With location on, the reconnecting status is posted
        // instead.
        if (!CommonHelper.isLocationEnabled(getApplicationContext())) {
            synchronized (this) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(new ActivityActionRunnable(this, 15), 10);
                profileCooldownMs = 8000;
            }
        } else {
            // Connecting...
            onResult(0, getString(R.string.reconnecting));

        }

        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        // For a memorized band with an incomplete profile, except Mi Band 6, the status steps are
        // scheduled. Without a memorized band, an incomplete profile is reset to defaults and
        // saved.
        if (MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
            if (!prefs.isMiBand6() && prefs.isProfileIncomplete()) {
                scheduleStatusUpdates();
            }
        } else if (prefs.isProfileIncomplete()) {
            prefs.resetToDefaults2(true);
            prefs.savePreferences(getApplicationContext());
        }

        // A second heart zone of 0 or less means the zones were never set, so they are computed
        // and saved before connecting.
        if (prefs.getHeartZone2() <= 0) {
            prefs.computeHeartZones(true);
            prefs.savePreferences(getApplicationContext());
        }

        // The no-argument Handler binds to the calling thread's Looper, so connectBand must run on
        // a thread that has one, such as the main thread. Step 24 runs after 0 ms, or after 8000
        // ms when location was off.
        new Handler().postDelayed(new ActivityActionRunnable(this, 24), profileCooldownMs);
    }



    /**
     * Posts step 14 after 20 ms without clearing the queue, so a status post made before it runs
     * will cancel it. The cast limits this method to MainAppActivity.
     */
    public final synchronized void scheduleRefresh() {
        mainHandler.postDelayed(new ActivityActionRunnable((MainAppActivity) this, 14), 20);
    }

    /**
     * Shows the news dot only when the stored update value times 1000 is strictly greater than the
     * stored seen value. Missing keys or a null context give 0. Example: update 5 gives 5000, so
     * seen 4000 shows the dot and seen 5000 hides it.
     */
    public final void updateNewsDot() {
        Context applicationContext = getApplicationContext();
        long newsUpdateTimestamp = (applicationContext == null ? 0L
                : applicationContext.getSharedPreferences(PreferenceStore.prefsName, Context.MODE_PRIVATE).getLong("a54d159f-6b62-4b6c-bbd9-cbe0689f32db", 0L))
                * 1000L;
        Context seenContext = getApplicationContext();
        long newsSeenTimestamp = seenContext != null
                ? seenContext.getSharedPreferences(PreferenceStore.prefsName, Context.MODE_PRIVATE).getLong("9432e147-e57b-4f16-ad38-2e5152f8d6ab", 0L)
                : 0L;
        // Show red dot if news update is newer than the last seen, otherwise hide it
        if (newsUpdateTimestamp > newsSeenTimestamp) {
            View newsDotView = findViewById(R.id.imageViewNewsDot);
            if (newsDotView != null) {
                newsDotView.setVisibility(View.VISIBLE);
            }
        } else {
            View newsDotView = findViewById(R.id.imageViewNewsDot);
            if (newsDotView != null) {
                newsDotView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unpairs the current band. It first snapshots the profile, the ignore-last name and MAC, and
     * the font-alert flag into ApplicationMC, then persists them. Only after that does it
     * overwrite those settings and clear the band, so the backup holds the values from before the
     * reset. It ends by reopening the welcome screen.
     */
    public final void saveBandState(boolean addConnectedBandAsPreference) {
        UserPreferences currentPrefs = UserPreferences.getInstance(getApplicationContext());
        ApplicationMC.pairBackup = ProfileSnapshot.create(currentPrefs);
        ApplicationMC.pairIgnoreLastName = PreferenceStore.getString(getApplicationContext(), "pairDeviceIgnoreLast_Name");
        ApplicationMC.pairIgnoreLastMac = PreferenceStore.getString(getApplicationContext(), "pairDeviceIgnoreLast_MAC");
        ApplicationMC.firmwareFontAlert = PreferenceStore.getBoolean(getApplicationContext(), "firmwareFontAlert");
        ApplicationMC.pairBackupReady = true;
        ArrayList<String> activeProfileNames = new ArrayList<String>();
        // Collects the name, or the MAC, of each profile that getProfiles(true) returns, in that
        // order.
        for (UserPreferences profile : (ArrayList<UserPreferences>) currentPrefs.getProfiles(true)) {
            activeProfileNames.add(profile.getProfileNameOrMac());
        }
        ApplicationMC.pairProfileNames = activeProfileNames;
        try {
            // A null snapshot deletes the stored backup row instead of writing one.
            if (ApplicationMC.pairBackup == null) {
                final NotifyDb notifyDb = NotifyDb.getInstance();
                notifyDb.appSettingDao().delete("6d1f0a52-3b7e-4c8a-9e24-b5a7c3d19f68");
            } else {
                JsonObject json = new JsonObject();
                json.addProperty("a", UserPreferences.createGson().toJson(ApplicationMC.pairBackup));
                json.addProperty("e", ApplicationMC.pairIgnoreLastName);
                json.addProperty("f", ApplicationMC.pairIgnoreLastMac);
                json.addProperty("g", ApplicationMC.firmwareFontAlert);
                json.addProperty("i", ApplicationMC.pairBackupReady);

                if (ApplicationMC.pairProfileNames != null) {
                    JsonArray array = new JsonArray();
                    for (String tmp : ApplicationMC.pairProfileNames) {
                        // Null names become JSON null, so the array keeps the same length and
                        // order as the list.
                        array.add((tmp == null) ? JsonNull.INSTANCE : new JsonPrimitive(tmp));
                    }
                    json.add("j", array);
                }

                String data = json.toString();
                final NotifyDb notifyDb = NotifyDb.getInstance();
                // The row is looked up first, so an existing backup is updated in place rather
                // than a duplicate being added.
                AppSetting entry = notifyDb.appSettingDao().find("6d1f0a52-3b7e-4c8a-9e24-b5a7c3d19f68");
                if (entry == null) {
                    entry = new AppSetting("6d1f0a52-3b7e-4c8a-9e24-b5a7c3d19f68", data);
                } else {
                    entry.value = data;
                }

                final NotifyDb notifyDb1 = NotifyDb.getInstance();
                notifyDb1.appSettingDao().save(entry);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // True records this band's name and uppercase MAC as the last one to ignore and clears the
        // font alert; false empties both ignore keys.
        if (addConnectedBandAsPreference) {
            PreferenceStore.putString(getApplicationContext(), "pairDeviceIgnoreLast_Name", currentPrefs.getMiBandName());
            PreferenceStore.putString(getApplicationContext(), "pairDeviceIgnoreLast_MAC", currentPrefs.getMiBandMacUpper());
            PreferenceStore.putBoolean(getApplicationContext(), "firmwareFontAlert", false);
        } else {
            PreferenceStore.putString(getApplicationContext(), "pairDeviceIgnoreLast_Name", "");
            PreferenceStore.putString(getApplicationContext(), "pairDeviceIgnoreLast_MAC", "");
        }
        // Mi Band 6 and ordinary users get user ID 0, while the special user type has its ID
        // toggled instead.
        if (currentPrefs.isMiBand6()) {
            currentPrefs.setMiBandUserID2(0L);
        } else if (currentPrefs.isSpecialMiBandUser()) {
            currentPrefs.toggleMiBandUserId();
        } else {
            currentPrefs.setMiBandUserID2(0L);
        }
        currentPrefs
                .setMiBandMacAndName("", "", true);
        currentPrefs.setMiBandName("", true);
        getApplicationContext();
        currentPrefs.resetToDefaults(true);
        CommonHelper.sendInternalAction(getApplicationContext(), "2ca92a35-8a87-44df-9557-079a0860d60d");
        startWelcomeActivity(true);
    }

    // Billing
    public final void initBilling() {
        try {
            if (billingClient == null) {
                billingClient = new PurchaseUtils(this, billingListener);
                return;
            }
            billingClient.connect(new PostRunnable(5));
        } catch (Exception ignored) {

        }
    }


    /**
     * Dismisses any open official-app dialog so two never stack, then shows a new one unless prefs
     * are null or the official-app mode is 1.
     */
    public final void showOfficialAppRequired() {
        Dialog dialog = this.officialAppDialog;
        if (dialog != null && dialog.isShowing()) {
            this.officialAppDialog.dismiss();
        }
        UserPreferences uPref = UserPreferences.getInstance(this);
        if (uPref != null && uPref.getOfficialAppMode() != 1) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.notice_alert_title))
                    .setMessage(getString(R.string.official_app_required))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new ActivityClickListener(this, 0));


            if (uPref.hasAnyDataSyncEnabled()) {
                builder.setNeutralButton(R.string.open_tutorial, new ActivityClickListener(this, 1));
            }

            this.officialAppDialog = builder.create();
            this.officialAppDialog.show();
            this.officialAppDialogShown = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every mainHandler use (status posts, connectBand, scheduleRefresh) needs this handler,
        // so it is created right after super.onCreate.
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
