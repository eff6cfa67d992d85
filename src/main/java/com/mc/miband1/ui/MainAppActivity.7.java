package com.mc.miband1.ui;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model3.WorkoutInfo;
import com.mc.miband1.ui.help.HelpCenterActivity;
import com.mc.miband1.ui.ls.LLoginActivity;
import com.mc.miband1.ui.sleep.SleepNotesActivity;
import com.mc.miband1.ui.tools.PhoneLostActivity;
import com.mc.miband1.ui.workouts.WorkoutNewActivity;
import com.mc.miband1.ui.workouts.WorkoutStartDelayActivity;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import unnamed.CommonType;
import unnamed.FragmentRefreshRunnable;
import unnamed.AlexaListener;
import unnamed.LifecycleListener;
import unnamed.NotificationAppsListener;
import unnamed.ServiceListener;
import unnamed.PermissionRequest;
import unnamed.ActionCallback;
import unnamed.ExerciseCatalog;
import unnamed.PurchaseUtils;
import unnamed.DisplayHelper;
import unnamed.DeviceCallback;
import unnamed.Constants;
import unnamed.PermissionCallback;
import unnamed.ThemeListener;
import unnamed.ChannelIds;
import unnamed.MainDialogClickListener;
import unnamed.DialogClickListener5;
import unnamed.ContentHost;
import unnamed.ChartFragment;
import unnamed.AppConstants;
import unnamed.WatchfacesHost;
import unnamed.ResultHandler;
import unnamed.FileUtils;
import unnamed.HomeHost;
import unnamed.MainAppTask;
import unnamed.BaseListenerContract;
import unnamed.HomeFragment;
import unnamed.LoginChecker;
import unnamed.LocalBroadcastHelper;
import unnamed.BaseDeviceActivity;
import unnamed.MultiActionReceiver;
import unnamed.WorkoutsFragment;
import unnamed.WorkoutListener;
import unnamed.WorkoutStartRunnable;
import unnamed.HeartWorkoutsFragment;
import unnamed.CommonHelper;
import unnamed.NavigationListener;
import unnamed.AppsFragmentListener;
import unnamed.PagerFragment;
import unnamed.SettingsChecker;
import unnamed.ConnectionState2;
import unnamed.DataReceiver;
import unnamed.SyncListener;
import unnamed.SyncRequestListener;
import unnamed.DialogUtils;
import unnamed.Finishable;
import unnamed.Analytics;
import unnamed.ActionListener;
import unnamed.FirmwareLimitUtils;
import unnamed.ActivityListener;
import unnamed.WorkoutUpdateTask;
import unnamed.WorkoutHelper;
import unnamed.ResultListener;
import unnamed.SyncTask2;
import unnamed.BluetoothState;
import unnamed.LoaderListener;
import unnamed.MiFitConnectionHelper;
import unnamed.ConfigListener;
import unnamed.ExtraCallback;

public class MainAppActivity extends BaseDeviceActivity
        implements Finishable, NotificationAppsListener,
        ExtraCallback, ActionListener, WorkoutListener, ServiceListener, SyncListener, ConfigListener, ActivityListener,
        LifecycleListener, ThemeListener, ContentHost, HomeHost, ResultListener, NavigationListener,
        ActionCallback, LoaderListener, DataReceiver, WatchfacesHost, BaseListenerContract, AlexaListener,
        AppsFragmentListener, CommonType, ResultHandler, DeviceCallback, SyncRequestListener {

    public static int lastTabIndex;

    public static int lastTabCount;

    /**
     * toString returns only the label, so any widget that renders items by toString shows the
     * label text.
     */
    public static class ChoiceItem {
        public final int id;
        public final String label;

        public ChoiceItem(int id, String label) {
            this.id = id;
            this.label = label;
        }

        @Override
        public final String toString() {
            return label;
        }
    }

    public static class TabInfo {
        public final int id;
        public final int iconRes;
        public final int colorRes;
        public final String title;
        /**
         * The fragment is held weakly, so a tab entry does not keep a destroyed fragment in
         * memory.
         */
        public WeakReference fragmentRef;

        public TabInfo(int id, int iconRes, int colorRes, String title) {
            this.id = id;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
            this.title = title;
        }
    }

    public CustomViewPager viewPager;

    public String lastSyncError;
    public boolean consentAccepted;
    public int currentPage = -1;

    public AlertDialog alertDialog2;
    public ProgressDialog progressDialog;
    public boolean isPurchaseShown;
    public String pendingAction;

    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    public final MultiActionReceiver connectionReceiver = new MultiActionReceiver(this, 16);
    public DrawerLayout drawerLayout;

    public final MainAppReceiver broadcastReceiver = new MainAppReceiver(this);

    public MainAppTask firstSyncTask;
    public MainAppTask closeRunnable;

    public final MainAppTask delayedSyncTask = new MainAppTask(this, 5);

    public final Handler uiHandler2 = new Handler(Looper.getMainLooper());

    public final LinkedHashMap fragmentCache = new LinkedHashMap<>();

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The menu is kept so that the alert item can be hidden later from onOptionsItemSelected.
        optionsMenu = menu;

        return true;
    }

    @Override
    public final void onDestroy() {
        // Dialogs are dismissed and handler callbacks removed before super.onDestroy, so no queued
        // task or open window outlives the activity.
        AppCompatDialog dialog = alertDialog2;
        if (dialog != null) {
            dialog.dismiss();
        }

        alertDialog2 = null;
        mainHandler2.removeCallbacksAndMessages(null);
        Dialog progress = progressDialog;
        if (progress != null) {
            if (progress.isShowing()) {
                progressDialog.dismiss();
            }
        }

        progressDialog = null;
        isPurchaseShown = false;

        // Any Throwable from super.onDestroy is swallowed so that the receiver, billing and dialog
        // teardown below still runs.
        try {
            super.onDestroy();
        } catch (Throwable ignored) {
        }

        uiHandler2.removeCallbacksAndMessages(null);
        firstSyncTask = null;
        closeRunnable = null;
        // The static connection state is reset on every destroy, including configuration changes,
        // not only when finishing.
        ConnectionState2.isConnected = false;
        ConnectionState2.lastChangeDate = null;

        // This teardown runs only when the activity is really finishing. It saves preferences,
        // detaches the view tree, and allows the next launch to run startup again through
        // wasLaunched.
        if (this.isFinishing()) {
            CommonHelper.sendAction(this.getApplicationContext(), "199f1c71-201b-4416-9ee3-3143d217fe1e");

            if (UserPreferences.getInstance(this.getApplicationContext()) != null) {
                UserPreferences.getInstance(this.getApplicationContext()).savePreferences(getApplicationContext());
            }

            try {
                MainAppActivity.clearViewHierarchy(this.findViewById(R.id.rootView));
            } catch (Exception ignored) {
            }

            this.setContentView(new View(this));

            if (this.isResumed) {
                this.setKeepScreenOn(false);
            }

            BaseDeviceActivity.wasLaunched = false;
        }

        // Both receivers are unregistered inside one try. Any exception is ignored, so a receiver
        // that was never registered is not an error.
        try {
            LocalBroadcastHelper.getInstance(this.getApplicationContext()).unregisterReceiver(this.broadcastReceiver);
            this.unregisterReceiver(this.broadcastReceiver);
        } catch (Exception ignored) {
        }

        batteryWarningShown = false;

        try {
            this.unregisterReceiver(this.connectionReceiver);
        } catch (Exception ignored) {
        }

        try {
            PurchaseUtils client = billingClient;
            if (client != null) {
                client.release();
            }
        } catch (Exception ignored) {
        }

        Dialog shownDialog = alertDialog;
        if (shownDialog != null) {
            if (shownDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

        shownDialog = currentDialog;
        if (shownDialog != null) {
            if (shownDialog.isShowing()) {
                currentDialog.dismiss();
            }
        }

        currentDialog = null;
        wasStarted = false;

        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            ((MainPagerAdapter) viewPager.getAdapter()).clearTabs();
        }
        viewPager = null;

        // Clearing lastStartupMillis makes the next instance treat its start as fresh.
        BaseDeviceActivity.lastStartupMillis = 0L;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.handleIntentAction(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_alert) {
            int errorCode = lastErrorCode;
            // Error codes 11 and 12 go to handleAlertError. The alert menu item then stays
            // visible, because it is hidden only on the other path.
            if (!(errorCode == 11) && !(errorCode == 12)) {
                if (MiFitConnectionHelper.isConnected(getApplicationContext(), false)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("lastActivityDataParsed", (new Date()).getTime());
                    ContentProviderDB.sendCommand(this.getApplicationContext(), "2f0bbc46-87af-4ad5-9ddd-db6cf66d628d", bundle);
                    UserPreferences prefs = UserPreferences.getInstance(this.getApplicationContext());

                    // The checks run in order and only the first match shows a dialog:
                    // one‑connection limit, then setup complete without the official app, then
                    // auto‑start off without the official app, then the generic repair steps.
                    if (FirmwareLimitUtils.hasOneConnectionLimit(prefs)) {
                        (new MaterialAlertDialogBuilder(this))
                                .setTitle(this.getString(R.string.notice_alert_title))
                                .setMessage(this.getString(R.string.welcome_mifit_one_connection_warning) + '\n'
                                        + '\n' + this.getString(R.string.help_remove_official_app_suggest))
                                .setPositiveButton(android.R.string.ok, new MainDialogClickListener(this, 16))
                                .show();
                    } else if (prefs.isSetupComplete()
                            && !FirmwareLimitUtils.isOfficialAppDetected(this.getApplicationContext())) {
                        (new MaterialAlertDialogBuilder(this))
                                .setTitle(this.getString(R.string.notice_alert_title))
                                .setMessage(this.getString(R.string.welcome_mifit_warning1) + '\n' + this
                                        .getString(R.string.mifit_statusbar_check_warning))
                                .setPositiveButton(android.R.string.ok, new MainDialogClickListener(this, 17))
                                .show();
                    } else if (!prefs.isMiFitAutoStart()
                            && !FirmwareLimitUtils.isOfficialAppDetected(this.getApplicationContext())) {
                        (new MaterialAlertDialogBuilder(this))
                                .setTitle(this.getString(R.string.notice_alert_title))
                                .setMessage(this.getString(R.string.repair_mifit_autostart_enable))
                                .setPositiveButton(android.R.string.ok,
                                        new MainDialogClickListener(this, 18))
                                .setNegativeButton(android.R.string.cancel, new DialogClickListener5(0))
                                .show();
                    } else {
                        String msg = "";

                        // The auth‑key hint is added only when some data sync is enabled and the
                        // official app is detected. In every other case msg stays empty.
                        if (prefs.hasAnyDataSyncEnabled()
                                && FirmwareLimitUtils
                                .isOfficialAppDetected(this.getApplicationContext())) {
                            msg = "\n\n" + this.getString(R.string.auth_key_may_wrong);
                        }

                        (new MaterialAlertDialogBuilder(this))
                                .setTitle(this.getString(R.string.notice_alert_title))
                                .setMessage(this.getString(R.string.repair_mifit_title) + "\n"
                                        + this.getString(R.string.repair_mifit_step1) + '\n'
                                        + this.getString(R.string.repair_mifit_step2) + '\n'
                                        + this.getString(R.string.repair_mifit_step3) + msg)
                                .setPositiveButton(android.R.string.ok, new DialogClickListener5(1))
                                .show();
                    }
                } else {
                    this.openDrawerSection(0, this.getString(R.string.drawer_pair_miband));
                    CommonHelper.sendAction(this.getApplicationContext(), "1872046a-f570-474d-bc92-7eb92a692330");
                }

                // The alert item is hidden after any handled alert, whether the device was
                // connected or the pairing section was opened.
                Menu menu = optionsMenu;

                if (menu != null) {
                    MenuItem alertItem = menu.findItem(R.id.action_alert);

                    if (alertItem != null) {
                        alertItem.setVisible(false);
                    }
                }
            } else {
                this.handleAlertError();
            }
        }

        // Every menu item is reported as consumed, including ids not handled here.
        return true;
    }

    @Override
    public final void onPause() {
        // The whole pause path is wrapped so that a failing preference save cannot stop the
        // visibility flags from updating. Preferences are saved before super.onPause.
        try {
            if (UserPreferences.getInstance(this.getApplicationContext()) != null) {
                UserPreferences.getInstance(this.getApplicationContext()).savePreferences(getApplicationContext());
            }

            super.onPause();
            wasVisible = true;
            ApplicationMC.isAppVisible = false;
            this.scheduleRefresh();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isResumed2 = false;
    public boolean isFabExpanded = false;

    @Override
    public final void onResume() {
        try {
            try {
                super.onResume();
            } catch (Exception ignored) {
            }

            wasVisible = false;

            // The cached fragments are handled by a task posted to the decor view. It therefore
            // runs on the main thread after the current resume work.
            if (!fragmentCache.isEmpty()) {
                getWindow().getDecorView().post(new MainAppTask(this, 16));
            }

            boolean isFirst;
            label41:
            {
                if (this.consentAccepted) {
                    String err = this.lastSyncError;
                    if (err != null) {
                        this.showStatus(-2, err);
                    }
                }

                // pendingAction is cleared before it is handled, so the action runs once even if
                // handling leads to another resume. The purchase check below only runs when no
                // action was pending.
                String action = this.pendingAction;
                if (action != null) {
                    this.pendingAction = null;
                    this.handlePendingAction(action);
                } else {
                    isFirst = this.isPurchaseShown;
                    // When a purchase flow is marked as shown but no progress dialog is visible
                    // (missing or hidden), task 19 is queued. The break only leaves this block, so
                    // the rest of onResume still runs.
                    if (isFirst) {
                        Dialog dialog = this.progressDialog;
                        if (dialog == null) {
                            this.runOnUiThread(new MainAppTask(this, 19));
                            break label41;
                        }

                        if (!dialog.isShowing()) {
                            this.runOnUiThread(new MainAppTask(this, 19));
                        }
                    }
                }
            }

            ApplicationMC.isAppVisible = true;
            UserPreferences prefs = UserPreferences.getInstance(this.getApplicationContext());

            if (prefs.isWorkoutSession() && prefs.isWorkoutGPS()) {
                Intent checkIntent = CommonHelper.createIntent("d4586e7f-5f60-4052-9af7-f3fe682a242d");
                checkIntent.putExtra("checkRunning", true);
                CommonHelper.sendIntent(this.getApplicationContext(), checkIntent);
            }

            if (prefs.getPhoneLostMinutes() > 0) {
                PhoneLostActivity.open(this, true);
            }

            CommonHelper.sendAction(this.getApplicationContext(), "4b24bdbb-d70f-45c0-8425-6b90cdd1816f");
            if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                ((MainPagerAdapter) viewPager.getAdapter()).refreshCurrentFragment();
            }

            if (!prefs.isBandSourceJ5()) {
                try {
                    BluetoothState bluetoothState = BluetoothState.instance;
                    if (!BluetoothState.isEnabled()) {
                        if (prefs.isTurnOnBluetoothAutomaticallyApp()) {
                            BluetoothState.enable(this.getApplicationContext());
                            lastSyncMillis = System.currentTimeMillis();
                        } else if (System.currentTimeMillis() - lastSyncMillis > 3600000L) {
                            try {
                                startActivityForResult(
                                    new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE), 10027);
                            } catch (Exception ignored) {
                            }
                            lastSyncMillis = System.currentTimeMillis();
                        }
                    }

                    // The background‑location check applies only on API 29 and above, where
                    // ACCESS_BACKGROUND_LOCATION is a separate permission. isTesting makes it open
                    // the help screen at most once per instance.
                    if (Build.VERSION.SDK_INT >= 29 && !isTesting
                            && !locationPermissionRequested
                            && ContextCompat.checkSelfPermission(this,
                            "android.permission.ACCESS_BACKGROUND_LOCATION") != 0
                            && prefs.getInternalStatus()
                            .contains("e0346785-85b4-42d4-a7ad-9e7d33ba15fa")) {
                        isTesting = true;
                        HelpCenterActivity.open(this);
                        officialAppDialogShown = true;
                    }

                    // While connecting, a missing auth key with sync enabled and the official app
                    // not connected shows the pairing‑key message. Any official‑app dialog already
                    // open is dismissed first so the two never stack.
                    if (isConnecting && prefs.hasAnyDataSyncEnabled()
                            && prefs.isMiBandAuthKeyMissing()
                            && !MiFitConnectionHelper.isConnected(getApplicationContext(), false)) {
                        officialAppDialogShown = true;
                        Dialog dialog = officialAppDialog;
                        if (dialog != null && dialog.isShowing()) {
                            officialAppDialog.dismiss();
                        }
                        DialogUtils.showMessage(this,
                                this.getString(R.string.pairing_key),
                                this.getString(R.string.auth_key_required),
                                new MainAppTask(this, 28));
                    } else if (isConnecting) {
                        String constantValue = Constants.VALUE;
                        if (prefs.hasAnyDataSyncEnabled()
                                && prefs.isMiBandAuthKeyMissing()
                                && !MiFitConnectionHelper.isConnected(getApplicationContext(), false)) {
                            this.showOfficialAppRequired();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            isFirst = prefs.isBandSourceJ5();
            if (!isFirst) {
                this.isResumed2 = false;
                this.isFabExpanded = false;
            } else {
                Context ctx = this.getApplicationContext();
                if (FileUtils.hasBluetoothPermission(this)) {
                    // isResumed2 and isFabExpanded are set when a BLUETOOTH_CONNECT request is
                    // sent. If either is still set once the permission is present, the service is
                    // restarted one time and isFabExpanded is cleared.
                    if (this.isResumed2 || this.isFabExpanded) {
                        this.isFabExpanded = false;
                        BaseService.restartService(ctx, null);
                    }
                    this.isResumed2 = false;
                } else if (!this.isResumed2) {
                    this.isResumed2 = true;
                    this.isFabExpanded = true;
                    PermissionCallback callback = new PermissionCallback(this, 0);
                    PermissionCallback callbackb = new PermissionCallback(this, 1);
                    PermissionRequest request = PermissionRequest.with(this);
                    request.permissions = (List) Arrays.asList("android.permission.BLUETOOTH_CONNECT");
                    request.callback = new ExerciseCatalog(22, this, callback, callbackb);
                    request.autoRequest = true;
                    request.request();
                }
            }

            // The general permission request is held back while the Bluetooth connect request is
            // in flight (isFabExpanded), so the two requests never run on the same resume.
            if (!this.locationPermissionRequested &&
                    !this.isFabExpanded) {
                this.requestPermissions();
            }

            this.showOnboardingIfNeeded();
            MiFitConnectionHelper.refresh(getApplicationContext());
            ConnectionState2.refresh();
            CommonHelper.sendAction(this.getApplicationContext(), "46166f65-e183-4aae-9228-95d93da98722");

            PurchaseUtils client = billingClient;
            // Purchases are queried with a 10000 ms timeout only when the billing client reports
            // state 0. Otherwise SyncTask2 runs instead.
            if (client != null && client.connectionState == 0) {
                billingClient.executeRequest(null, 10000L, "queryPurchases", false);
            } else {
                new SyncTask2(this,
                        ChannelIds.current(), "g",
                        UserPreferences.getInstance(this.getApplicationContext()),
                        AppConstants.getDefault(), null,
                        false, 0).execute(new Void[0]);
            }

            new Handler(Looper.getMainLooper()).postDelayed(new MainAppTask(this, 17), 400L);

            if (!prefs.isWorkoutSession() && !permissionPending) {
                // If more than 600000 ms (10 minutes) have passed since lastSyncMillis, the sync
                // task is posted 4000 ms later. Otherwise startSync runs at once. Nothing runs
                // during a workout session or while permissionPending is set.
                if (new Date().getTime() - lastSyncMillis > 600000L) {
                    delayHandler = new Handler(Looper.getMainLooper());
                    delayHandler.postDelayed(this.delayedSyncTask, 4000L);
                    CommonHelper.sendAction(this.getApplicationContext(), "8c8554de-c26d-423e-a726-50ce35f82448");
                } else {
                    this.startSync(false, false, false);
                }
            }

            if (DisplayHelper.getInstance().getState(this) !=
                    DisplayHelper.stateOf(78)) {
                this.updateBottomBar();
            }

            // The package extra is written into the launch intent on every resume. The same
            // handler also runs for intents delivered through onNewIntent.
            if (this.getIntent() != null) {
                Intent intent = this.getIntent();
                intent.putExtra((String) AppConstants.PACKAGE_EXTRA.get(),
                        "com.mc.miband1");
                this.handleIntentAction(intent);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These key strings are what any reader of the saved state depends on. Several do not
        // match their field names, so rename a field but never a key.
        bundle.putBoolean("isSaved", true);
        bundle.putBoolean("miuiHelpActivityStarted", ignoreBackPress);
        bundle.putLong("lastStartSyncActivities", lastTimeMillis);
        bundle.putLong("lastBluetoothTurnOnAsked", lastSyncMillis);
        bundle.putLong("lastSync", lastPromptMillis);
        bundle.putLong("lastSyncHome", HomeFragment.lastStatusValue);
        bundle.putLong("lastForceBleReconnect", lastScanMillis);
        bundle.putBoolean("skipStartSyncActivities", permissionPending);
        bundle.putBoolean("testHeartMode", isChecking);
        bundle.putBoolean("alreadyNLSAsked", wasStarted);
        bundle.putInt("lastMiBandVersion", pageIndex);
        bundle.putBoolean("isKeepScreenOn", this.isResumed);

        bundle.putInt("lastViewPagerPosition", currentPage);
        // -1 marks that the current page is not a PagerFragment and has no inner position.
        bundle.putInt("lastViewPagerInnerPosition", -1);
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            androidx.fragment.app.l fragment = ((MainPagerAdapter) viewPager.getAdapter()).getCurrentFragment();
            if (fragment instanceof PagerFragment) {
                bundle.putInt("lastViewPagerInnerPosition", ((PagerFragment) fragment).currentPosition);
            }
        }
    }

    public final void startWorkout(WorkoutInfo workoutInfo) {
        String analyticsTag = Analytics.TAG;
        Analytics.logEvent(this, new String(new byte[]{119, 111, 114, 107, 111, 117, 116, 83, 116, 97, 114, 116}), null);
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        // Heart monitor mode 1 keeps running during a workout. Any other enabled mode triggers the
        // stopping notice.
        if(prefs.isHeartMonitorEnabled() && prefs.getHeartMonitorMode() != 1) {
            Toast.makeText(this, getString(R.string.main_workout_other_heartmonitor_stopping), Toast.LENGTH_LONG).show();
        }

        View heartMonitorSwitch = (CompoundButton) findViewById(R.id.switchHeartMonitor);
        boolean gpsEnabled = false;
        if(heartMonitorSwitch != null) {
            heartMonitorSwitch.setEnabled(false);
        }
        Spinner spinnerHeartMonitorInterval = findViewById(R.id.spinnerHeartMonitorInterval);
        if(spinnerHeartMonitorInterval != null) {
            spinnerHeartMonitorInterval.setEnabled(false);
        }
        WorkoutHelper.getInstance().start(getApplicationContext(), workoutInfo);
        // Refresh workout UI in the current fragment
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            androidx.fragment.app.l fragment = ((MainPagerAdapter) viewPager.getAdapter()).getCurrentFragment();
            if (fragment instanceof ChartFragment) {
                ChartFragment chart = (ChartFragment) fragment;
                chart.reload();
                chart.bindView(chart.getView());
            } else if (fragment instanceof HeartWorkoutsFragment) {
                HeartWorkoutsFragment heartWorkouts = (HeartWorkoutsFragment) fragment;
                // The fragment's timer is cancelled before the refresh thread starts, so two
                // update loops never run at once.
                if (heartWorkouts.timer != null) {
                    heartWorkouts.timer.cancel();
                }
                new Thread(new FragmentRefreshRunnable(heartWorkouts, 3)).start();
                heartWorkouts.showWorkoutCurrent(true);
                if (heartWorkouts.getView() != null) {
                    heartWorkouts.loadSettings();
                }
            } else if (fragment instanceof WorkoutsFragment) {
                WorkoutsFragment workouts = (WorkoutsFragment) fragment;
                if (workouts.timer != null) {
                    workouts.timer.cancel();
                }
                new Thread(new WorkoutUpdateTask(workouts, 4)).start();
                workouts.showWorkoutCurrent(true);
                if (workouts.getView() != null) {
                    workouts.loadSettings();
                }
            }
        }

        // The GPS provider is checked only after location permission is confirmed. A failing
        // system service call counts as GPS off and shows the enable prompt.
        if(workoutInfo.isWorkoutGPS() && CommonHelper.requestLocationPermission(this)) {
            Context applicationContext = getApplicationContext();
            try {
                gpsEnabled = ((LocationManager) applicationContext.getSystemService("location")).isProviderEnabled("gps");
            } catch (Exception ignored) {
            }
            if(!gpsEnabled) {
                new MaterialAlertDialogBuilder(this)
                        .setMessage(getString(R.string.enable_gps_workout))
                        .setPositiveButton(getString(android.R.string.ok), new MainDialogClickListener(this, 1))
                        .show();
            }
        }
        updateBottomBar();
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            updateFloatingButtons(((MainPagerAdapter) viewPager.getAdapter()).getCurrentFragment());
        }
        CommonHelper.sendAction(getApplicationContext(), "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
    }

    public final void requestWorkoutStart(WorkoutInfo workoutInfo) {

        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        // Result 7 blocks the workout, clears the allowed flag and returns before any tab switch
        // or timer.
        if (new SettingsChecker().check(this) == SettingsChecker.resultOf(7)) {
            showWorkoutBlocked();
            prefs.setWorkoutAllowed(false);
            return;
        }


        if(viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
            if (adapter.getCurrentFragment() instanceof ChartFragment
                    || adapter.getCurrentFragment() instanceof HeartWorkoutsFragment
                    || adapter.getCurrentFragment() instanceof WorkoutsFragment) {

                adapter.refreshCurrentFragment();
            } else {
                // When another tab is showing, the pager first switches to the workout tab. The
                // follow‑up is posted 1000 ms later so that the fragment exists by then.
                if (viewPager.getAdapter() instanceof MainPagerAdapter) {
                    MainPagerAdapter pagerAdapter = (MainPagerAdapter) viewPager.getAdapter();
                    pagerAdapter.selectTabByClass(viewPager, pagerAdapter.getFragmentClass());
                }
                final MainPagerAdapter agent = adapter;
                new Handler(Looper.getMainLooper()).postDelayed(new VibrationPattern(this, agent), 1000);
            }
        }

        // The delay is in seconds. For example, a delay of 5 posts the start 5000 ms later, while
        // WorkoutStartDelayActivity shows the countdown. The posted runnable, not the activity
        // result, starts the workout.
        if(workoutInfo.getWorkoutStartDelay() > 0) {

            if(workoutInfo.isWorkoutGPS()) {
                CommonHelper.sendAction(getApplicationContext(), "d4586e7f-5f60-4052-9af7-f3fe682a242d");
            }

            bleCallback = new WorkoutStartRunnable(this, workoutInfo, 1);
            uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.postDelayed(bleCallback, workoutInfo.getWorkoutStartDelay() * 1000);
            Intent intent = new Intent(MainAppActivity.this, WorkoutStartDelayActivity.class);
            intent.putExtra("workout", (Parcelable) workoutInfo);
            startActivityForResult(intent, 10086);

        } else {
           startWorkout(workoutInfo);
        }
    }

    @Override
    public final void onItemAction(int action, Object data) {
        // Every action is ignored until the pager has its MainPagerAdapter, including the sleep
        // notes opened through openSleepNotes.
        if (viewPager == null || !(viewPager.getAdapter() instanceof MainPagerAdapter)) {
            return;
        }

        if (action == 23) {
            Intent it = new Intent(this, SleepNotesActivity.class);
            it.putExtra("data", (Parcelable) data);
            startActivityForResult(it, 10111);
        } else if (action == 24) {
            // With a workout already in progress, tapping a workout resumes that session instead
            // of starting a new one.
            if (UserPreferences.getInstance(this.getApplicationContext()).isWorkoutSession()) {
                startWorkoutIfReady();
                return;
            }

            // For action 24, data must be a non-null Integer. A null value would throw when it is
            // unboxed.
            int workoutType = (Integer) data;

            WorkoutInfo workoutInfo = UserPreferences.getInstance(this.getApplicationContext())
                    .getWorkoutInfo(workoutType, false);

            // An unknown workout type opens the editor for that type instead of starting anything.
            if (workoutInfo == null) {
                Intent it = new Intent(this, WorkoutNewActivity.class);
                it.putExtra("ff21e5a6-c53e-48dd-8369-1512f9e092a1", workoutType);
                startActivityForResult(it, 10033);
            } else {
                requestWorkoutStart(workoutInfo);
            }
        }
    }

    public final boolean ensureLoggedIn() {
        if (LoginChecker.isLoggedIn(this, true)) return true;
        // The weak reference lets the login screen reach this activity without keeping it alive
        // after it is destroyed.
        ApplicationMC.activityRef = new WeakReference<>(this);
        startActivity(new Intent(this, LLoginActivity.class));
        return false;
    }

    @Override
    public final void openSleepNotes(Object data) {
        this.onItemAction(23, data);
    }
}
