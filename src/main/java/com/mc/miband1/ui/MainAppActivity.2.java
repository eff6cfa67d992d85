package com.mc.miband1.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.PowerManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.gfit.GoogleFitActivity;
import com.mc.miband1.ui.help.HelpCenterActivity;
import com.mc.miband1.ui.help.HelpSearchActivity;
import com.mc.miband1.ui.help.MIUIHelpActivity;
import com.mc.miband1.ui.main10.health.CaloriesActivity;
import com.mc.miband1.ui.main10.health.FitnessWeeklyActivity;
import com.mc.miband1.ui.main10.health.HeartActivity;
import com.mc.miband1.ui.main10.health.SleepActivity;
import com.mc.miband1.ui.main10.health.StepsActivity;
import com.mc.miband1.ui.main10.health.WeightActivity;
import com.mc.miband1.ui.main10.notif.AlarmsActivity;
import com.mc.miband1.ui.main10.notif.RemindersActivity;
import com.mc.miband1.ui.main10.tools.ButtonActivity;
import com.mc.miband1.ui.main10.tools.ToolsActivity;
import com.mc.miband1.ui.menstrual.MenstrualCycleActivity;
import com.mc.miband1.ui.settings.AuthKeyActivity;
import com.mc.miband1.ui.settings.UserProfileActivity;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.miband1.ui.tools.StopWatchActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;
import com.mc.miband1.widget.SwitchModeWidget;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedHashMap;

import unnamed.DialogClickListener;
import unnamed.CommonType;
import unnamed.ActionRunnable;
import unnamed.WorkoutImportCheck;
import unnamed.AlexaListener;
import unnamed.ToolsHost;
import unnamed.NotificationAppsListener;
import unnamed.ConnectionHost;
import unnamed.PermissionRequest;
import unnamed.BackupSyncCheck;
import unnamed.ActionCallback;
import unnamed.StopWatchFeatureCheck;
import unnamed.DeviceCallback;
import unnamed.Constants;
import unnamed.StatusHost;
import unnamed.ChannelIds;
import unnamed.MainDialogClickListener;
import unnamed.FeatureFlags;
import unnamed.ViewShownRunnable;
import unnamed.AppConstants;
import unnamed.FirmwareHost;
import unnamed.ActivityResultHandler;
import unnamed.WatchfacesHost;
import unnamed.ProfileHost;
import unnamed.HomeHost;
import unnamed.FragmentBase;
import unnamed.CloudSyncCheck;
import unnamed.MainAppTask;
import unnamed.BaseListenerContract;
import unnamed.TimestampStore;
import unnamed.HomeFragment;
import unnamed.PurchaseUpdateListener;
import unnamed.InfoFeatureCheck;
import unnamed.MainAppMenuClickListener;
import unnamed.FabAnimationListener;
import unnamed.BaseDeviceActivity;
import unnamed.CommonHelper;
import unnamed.ActivityProvider;
import unnamed.PageHost;
import unnamed.AppsFragmentListener;
import unnamed.ConnectionState2;
import unnamed.ResultHost;
import unnamed.SyncHost;
import unnamed.SyncRequestListener;
import unnamed.Finishable;
import unnamed.Analytics;
import unnamed.MenuActionHost;
import unnamed.NotificationFilterManager;
import unnamed.SettingsHost;
import unnamed.StartupCheck;
import unnamed.SleepFragment;
import unnamed.UiUtils;
import unnamed.BackgroundStartupTask;
import unnamed.DataHost;
import unnamed.Tooltip;
import unnamed.ExtraCallback;
import unnamed.SyncTask2;
import unnamed.DialogHost;
import unnamed.DeviceHost;
import unnamed.MiFitConnectionHelper;
import unnamed.PreferenceStore;
import unnamed.UiActionHandler;

public class MainAppActivity extends BaseDeviceActivity
        implements Finishable, NotificationAppsListener, ExtraCallback, MenuActionHost,
        ActivityProvider, ConnectionHost, SyncHost, DeviceHost, SettingsHost, ToolsHost, StatusHost, FirmwareHost,
        HomeHost, DataHost, PageHost, ActionCallback, DialogHost, ResultHost,
        WatchfacesHost, BaseListenerContract, AlexaListener, AppsFragmentListener, CommonType, ProfileHost, DeviceCallback,
        SyncRequestListener {

    /**
     * A selectable entry that pairs a numeric id with the text shown for it.
     */
    public static class ChoiceItem {
        public final int id;
        public final String label;

        public ChoiceItem(int id, String label) { this.id = id; this.label = label; }

        /**
         * Only the label is returned, so anything that renders the item through toString shows the
         * label and never the id.
         */
        @Override
        public final String toString() { return label; }
    }

    /**
     * Describes one bottom tab: its id, icon, color resource and title.
     */
    public static class TabInfo {
        public final int id;
        public final int iconRes;
        public final int colorRes;
        public final String title;
        /**
         * Held weakly so the tab does not keep its fragment alive; get() can return null once the
         * fragment is gone, so callers must check.
         */
        public WeakReference fragmentRef;

        public TabInfo(int id, int icon, int color, String title) {
            this.id = id; this.iconRes = icon; this.colorRes = color; this.title = title;
        }
    }

    public CustomViewPager viewPager;
    public DrawerLayout drawerLayout;

    public long menuLastUpdateHashCode;
    public boolean consentAccepted;
    public String lastSyncError;
    public int currentPage = -1;
    public MainAppTask closeRunnable;

    public final MainAppTask delayedSyncTask = new MainAppTask(this, 5);
    public String lastTitle = "";
    public final MainAppTask refreshTask = new MainAppTask(this, 11);
    /**
     * LinkedHashMap keeps entries in insertion order, so iteration follows the order fragments
     * were added.
     */
    public final LinkedHashMap fragmentCache = new LinkedHashMap<>();

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final void onMenuAction(int action) {

        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();

            if (action == 1) {
                startActivity(new Intent(this, StepsActivity.class));
            } else if (action == 2) {
                startActivity(new Intent(this, SleepActivity.class));
            } else if (action == 3) {
                startActivity(new Intent(this, HeartActivity.class));
            } else if (action == 25) {
                Intent intentStats = new Intent(this, StatisticsHealthActivity.class);
                intentStats.putExtra("type", 6);
                startActivity(intentStats);
            } else if (action == 26) {
                Intent intentStats = new Intent(this, StatisticsHealthActivity.class);
                intentStats.putExtra("type", 8);
                startActivity(intentStats);
            } else if (action == 27) {
                // The timestamp is stored before updateNewsDot so the dot is refreshed against the
                // new value.
                PreferenceStore.putLong(getApplicationContext(), "9432e147-e57b-4f16-ad38-2e5152f8d6ab", System.currentTimeMillis());

                updateNewsDot();
                BaseDeviceActivity.openWhatsNew(this);
            } else if (action == 32) {
                View drawerView = drawerLayout.f(Gravity.START);
                // Stays false when no view is found, so that case takes the else branch.
                boolean drawerOpen = false;
                if (drawerView != null) {
                    drawerOpen = DrawerLayout.o(drawerView);
                }

                if (drawerOpen) {
                    drawerLayout.d();
                } else {
                    drawerLayout.q();
                }
            } else if (action == 34) {
                Analytics.logEvent(R.id.containerLastSync, getApplicationContext());
                startSync();
            } else if (action == 35) {
                startActivity(new Intent(this, FitnessWeeklyActivity.class));
            } else if (action == 36) {
                Tooltip.Builder builder = new Tooltip.Builder(MainAppActivity.this);
                builder.setTarget(findViewById(R.id.recyclerViewStart));
                builder.setText(getString(R.string.tap_here));
                builder.config.closeOnClick = true;
                builder.config.closeOnOutsideTouch = true;
                Tooltip overlay = builder.build();
                overlay.show();
                // The runnable is posted to the tooltip itself and runs 4000 ms after it is shown.
                overlay.postDelayed(new ViewShownRunnable(overlay, 5), 4000);
            } else if (action == 4) {
                startActivity(new Intent(this, WeightActivity.class));
            } else if (action == 5) {
                adapter.selectTabByClass(viewPager, adapter.getFragmentClass());
            } else if (action == 14) {
                adapter.selectTabByClass(viewPager, adapter.getFragmentClass());
                // The 100 ms delay lets the tab switch start before the workout is opened on it.
                viewPager.postDelayed(new OpenWorkoutRunnable(this), 100);
            } else if (action == 18) {
                startSync();
            } else if (action == 19) {
                SleepFragment.showTimeRangeDialog(this);
            } else if (action == 6) {
                // A result equal to this code shows the upgrade dialog instead of opening the
                // feature; the same pattern is used for actions 17 and 7.
                if (new InfoFeatureCheck().check(this) == InfoFeatureCheck.code(87)) {
                    showProFeatureDialog();
                } else {
                    FragmentBase.open(this, false);
                }
            } else if (action == 16) {
                startActivityForResult(new Intent(this, RemindersActivity.class), 10015);
            } else if (action == 12) {
                startActivityForResult(new Intent(this, AlarmsActivity.class), 10127);
            } else if (action == 17) {
                if (new StopWatchFeatureCheck().check(getApplicationContext(), false) == StopWatchFeatureCheck.code(48)) {
                    showProFeatureDialog();
                } else {
                    startActivity(new Intent(this, StopWatchActivity.class));
                }
            } else if (action == 7) {
                if (new FeatureFlags().check(this, false) == FeatureFlags.code(76)) {
                    showProFeatureDialog();
                } else {
                    Intent serviceIntent = new Intent(this, ToolsActivity.class);
                    serviceIntent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);

                    startActivity(serviceIntent);
                }
            } else if (action == 9) {
                startActivityForResult(new Intent(getApplicationContext(), HelpSearchActivity.class), 10090);
            } else if (action == 15) {
                startActivity(new Intent(this, ButtonActivity.class));
            } else if (action == 10) {
                startActivity(new Intent(this, ToolsActivity.class));
            } else if (action == 20) {
                startActivity(new Intent(this, WatchfacesActivity.class));
            } else if (action == 11) {
                startActivity(new Intent(this, CaloriesActivity.class));
            } else if (action == 50) {
                startActivity(new Intent(this, MenstrualCycleActivity.class));
            } else if (action == 22) {
                setupBottomNavigation(null);
            } else if (action == 52
                    || action == 53
                    || action == 54
                    || action == 55) {
                // Both values are read once, before any branch, so every branch below sees the
                // same snapshot. The bandProblem branches run for both 52 and 53 before the
                // action-specific fallbacks are reached.
                int type = ConnectionState2.getProblemType(this);
                int bandProblem = ConnectionState2.bandProblem;

                // Action 55 only requests a recheck and refreshes the home page; it never
                // connects.
                if (action == 55) {
                    ConnectionState2.recheckRequested = true;
                    HomeFragment homeFragment = getCurrentFragment();
                    if (homeFragment != null) homeFragment.updateConnectionProblem();
                } else if (action == 54
                        || (bandProblem == 3 && action == 52)
                        || (bandProblem == 4 && type == -6 && action == 52)) {
                    // The handled time is recorded before reconnecting, and the home page is
                    // refreshed first so it reflects that time.
                    ConnectionState2.lastHandledTime = System.currentTimeMillis();
                    HomeFragment homeFragment = getCurrentFragment();
                    if (homeFragment != null) homeFragment.updateConnectionProblem();
                    MainAppActivity.this.connectBand();
                } else if (bandProblem == 1) {
                    MainAppActivity.this.connectBand();
                } else if (bandProblem == 2) {
                    // From Android 12 (API 31) BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime
                    // permissions, so they are requested there instead of connecting directly.
                    // Older versions connect at once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        MainAppActivity.this.connectBand();
                    } else {
                        PermissionRequest request = PermissionRequest.with(this);
                        request.permissions = Arrays.asList("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
                        request.callback = new PurchaseUpdateListener(this);
                        request.request();
                    }
                } else if (action == 52) {
                    if (type == -3) {
                        startActivityForResult(new Intent(this, AuthKeyActivity.class), 10166);
                    } else if (type == -4) {
                        HelpCenterActivity.open(this);
                    } else if (type == -5) {
                        MainAppActivity.this.showExitConfirmation();
                    }
                } else if (action == 53) {
                    if (type == -6) {
                        MainAppActivity.this.showExitConfirmation();
                    } else {
                        HelpCenterActivity.open(this);
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no pager, the adapter is not a MainPagerAdapter, or the current
     * page is not a HomeFragment. Callers must null-check.
     */
    public final HomeFragment getCurrentFragment() {
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter pagerAdapter = (MainPagerAdapter) viewPager.getAdapter();
            if (pagerAdapter.getCurrentFragment() instanceof HomeFragment) {
                return (HomeFragment) pagerAdapter.getCurrentFragment();
            }
        }
        return null;
    }

    /**
     * Stops with a toast when isUserInfoNeeded is false. Otherwise it marks a check in progress,
     * shows the measuring status and broadcasts a test-mode request.
     */
    public final void startHeartRateTest() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.updateMiBandVersion();

        if (!userPreferences.isUserInfoNeeded()) {
            Toast.makeText(this, R.string.miband_1s_2_only, Toast.LENGTH_LONG).show();
            return;
        }

        // Set before the broadcast so any result arriving for it finds the flag already set.
        isChecking = true;
        onResult(-2, getString(R.string.heart_monitor_measuring));

        Intent intentCheck = CommonHelper.createInternalIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
        intentCheck.putExtra("testMode", true);
        CommonHelper.sendInternalBroadcast(getApplicationContext(), intentCheck);

        UserPreferences userPrefs = UserPreferences.getInstance(getApplicationContext());
        if (!userPrefs.isMiBand6()) {
            // Null is tested before length so an absent user info array does not throw. Either an
            // ID of 0 or a null or empty array shows the profile dialog.
            if (userPrefs.getMiBandUserID(getApplicationContext()) == 0
                    || userPrefs.getUserInfoChecked(getApplicationContext()) == null
                    || userPrefs.getUserInfoChecked(getApplicationContext()).length == 0) {
                showMissingProfileDialog();
            }
        }

        // When retryCount reaches 3 the warning is shown once and the count goes back to 0; for
        // example a value of 3 or 5 both reset to 0.
        if (retryCount >= 3) {
            showOnboardingIfNeeded();

            new Thread(new MainAppTask(this, 27)).start();

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(getString(R.string.notice_alert_title))
                    .setMessage(getString(R.string.test_counter_warning))
                    .setCancelable(false)
                    .setPositiveButton(getString(android.R.string.ok),
                            new DialogClickListener(10))
                    .setNeutralButton(getString(R.string.help),
                            new MainDialogClickListener(this, 11));

            builder.create().show();

            retryCount = 0;
        }
    }

    /**
     * Hides the workouts container and wires the workout FAB buttons to their actions.
     */
    public final void setupWorkoutFab() {
        View containerWorkouts = findViewById(R.id.containerFabWorkouts);
        if (containerWorkouts == null) return;

        containerWorkouts.setVisibility(View.GONE);

        // Each animation is loaded once and reused. Its listener keeps the container found on the
        // first call.
        if (slideInAnimation == null) {
            slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            slideInAnimation.setAnimationListener(new FabAnimationListener(this, containerWorkouts, 0));
        }

        if (slideOutAnimation == null) {
            slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            slideOutAnimation.setAnimationListener(new FabAnimationListener(this, containerWorkouts, 1));
        }

        if (fadeInAnimation == null) {
            fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        }

        if (fadeOutAnimation == null) {
            fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);
        }

        UserPreferences userPrefs = UserPreferences.getInstance(getApplicationContext());
        String tag = Constants.TAG;

        // The manual Bip sync entry is hidden in both branches; only the automatic sync and
        // options entries depend on isZdOrLdDevice.
        if (!userPrefs.isZdOrLdDevice()) {
            findViewById(R.id.fabLayoutSyncBip).setVisibility(View.GONE);
            findViewById(R.id.fabLayoutSyncBipManual).setVisibility(View.GONE);
            findViewById(R.id.fabLayoutOptions).setVisibility(View.GONE);
        }else{
            findViewById(R.id.fabLayoutSyncBip).setVisibility(View.VISIBLE);
            findViewById(R.id.fabLayoutSyncBipManual).setVisibility(View.GONE);
            findViewById(R.id.fabLayoutOptions).setVisibility(View.VISIBLE);
            TextView textViewFabSyncBip = (TextView) findViewById(R.id.textViewFabSyncBip);
            textViewFabSyncBip.setText(getString(R.string.sync_activities));
        }
        findViewById(R.id.fabWorkoutSettings).setOnClickListener(new MainAppMenuClickListener(this, 1));
        findViewById(R.id.fabWorkoutImportTCXFile).setOnClickListener(new MainAppMenuClickListener(this, 2));

        // A result equal to this code hides the TCX import entry. A missing layout is skipped.
        if (new WorkoutImportCheck().check(getApplicationContext(), false) == WorkoutImportCheck.code(11)) {
            View lay = findViewById(R.id.fabLayoutWorkoutImportTCXFile);
            if (lay != null) lay.setVisibility(View.GONE);
        }

        findViewById(R.id.fabSyncBip).setOnClickListener(new MainAppMenuClickListener(this, 3));
        findViewById(R.id.fabLayoutStartWorkout).setOnClickListener(new MainAppMenuClickListener(this, 4));
        findViewById(R.id.fabLayoutAddWorkoutManual).setOnClickListener(new MainAppMenuClickListener(this, 5));
        findViewById(R.id.fabWorkoutStatistics).setOnClickListener(new MainAppMenuClickListener(this, 6));
        findViewById(R.id.fabSyncBipManual).setOnClickListener(new MainAppMenuClickListener(this, 7));
    }

    /**
     * Runs the startup prompts in a fixed priority order. officialAppDialogShown is reset here and
     * set by whichever prompt fires first. The later checks test it, so after the first of them
     * fires no other prompt of that kind is shown in this pass. Reordering the blocks changes
     * which prompt wins.
     */
    public final void runStartupChecks(int listViewSelected, int fragmentSelected) {

        officialAppDialogShown = false;
        new Thread(new BackgroundStartupTask(this)).start();
        refreshViews(false, true, true);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.getBandSource();
        if (userPreferences.isMiBand6()) {
            String tag = Constants.TAG;
            if (userPreferences.hasAnyDataSyncEnabled() && userPreferences.isMiBandAuthKeyMissing() &&
                    !MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
                MainAppActivity.this.isConnecting = true;
                MainAppActivity.this.showOfficialAppRequired();
            } else if (MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)
                        && userPreferences.isMiBandAuthKeyMissing()) {
                if (!PreferenceStore.getBoolean(getApplicationContext(), "officialAppNotificationCheckDisable", false)) {
                    Context context = MainAppActivity.this.getApplicationContext();
                    UiActionHandler handler = new UiActionHandler(MainAppActivity.this, 17);
                    // The reply is routed through the handler; the last argument is passed to the
                    // broadcast helper as-is.
                    CommonHelper.sendBroadcastWithResult(context, "65ae6f0b-453c-4046-8653-7a4b17a698e0", "99fd79fd-0acc-42b6-836c-19137b7d72e1", new ActivityResultHandler(handler, 23), 1000);
                }
            } else if (userPreferences.getHeight2() == 0 || userPreferences.getWeightKg() == 0 || userPreferences.getHeartZone3() <= 0) {
                showMissingProfileDialog();
            }
        }

        if (!userPreferences.isBandSourceJ5()) {
            if (!officialAppDialogShown) {
                boolean showDialog = !isPremiumEnabled();
                if (showDialog) {
                    showNotificationAccessDialog();
                }
                else if (!MiFitConnectionHelper.isBandConnected(MainAppActivity.this.getApplicationContext(), false)
                        && UserPreferences.getInstance(getApplicationContext()).isProfileIncomplete()) {
                    // If the activity cannot be started the exception is swallowed, and the flag
                    // and toast are skipped because they follow the start call.
                    try {
                        startActivityForResult(new Intent(this, UserProfileActivity.class), 10023);
                        officialAppDialogShown = true;
                        Toast.makeText(MainAppActivity.this.getApplicationContext(), MainAppActivity.this.getString(R.string.missing_profile_alert),
                                Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                }
            }
            // The notice only counts as shown when showOverlayPermissionNotice returns true.
            if (!officialAppDialogShown
                    && MiFitConnectionHelper.isBandConnected(this, false)
                    && userPreferences.isMiBandAuthKeyMissing()
                    && UiUtils.showOverlayPermissionNotice(this, true)) {
                officialAppDialogShown = true;
            }

        }
        if (!officialAppDialogShown) {
            // A positive value under this key is required before the notice can appear.
            long l = TimestampStore.get("269256d7-1611-425b-b9bb-9318481511a0");
            long alarmTime = CommonHelper.getDefaultAlarmTime();
            if (l > 0 && !userPreferences.isDisableAutoBackup()) {
                // The notice shows once per default alarm time value: the current value is stored
                // right away, so later starts stay silent until that value changes. For example, a
                // stored 1000 compared with a current 1000 shows nothing.
                boolean showDialog = TimestampStore.get("da5232fd-10f1-4962-bb98-5350a7b7232c") != alarmTime;
                if (showDialog) {
                    TimestampStore.put(alarmTime, "da5232fd-10f1-4962-bb98-5350a7b7232c");
                    new MaterialAlertDialogBuilder(this).setTitle(
                            this.getString(R.string.notice_alert_title)).setMessage(
                            this.getString(R.string.autobackup_failed_message)).setPositiveButton(
                            this.getString(R.string.settings), new MainDialogClickListener(this, 3)).setNegativeButton(
                            this.getString(android.R.string.ok), null).show();

                    officialAppDialogShown = true;
                }
            }
        }
        if (!officialAppDialogShown) {
            long l = TimestampStore.get("633b685f-35d9-4d29-b06c-8f2a3543c49c");
            long alarmTime = CommonHelper.getDefaultAlarmTime();
            if (l > 0 && userPreferences.isEnableBackupGDrive2()) {
                // Same once-per-value rule as the backup notice above, kept under a separate key.
                boolean showDialog = TimestampStore.get("dcf2c4da-b702-4453-9ff4-c2d7a90c3dfa") != alarmTime;
                if (showDialog) {
                    TimestampStore.put(alarmTime, "dcf2c4da-b702-4453-9ff4-c2d7a90c3dfa");
                    new MaterialAlertDialogBuilder(this).setTitle(
                            this.getString(R.string.notice_alert_title)).setMessage(
                            this.getString(R.string.gdrive_autobackup_failed_message)).setPositiveButton(
                            this.getString(R.string.settings), new MainDialogClickListener(this, 4)).setNegativeButton(
                            this.getString(android.R.string.ok), null).show();

                    officialAppDialogShown = true;
                }
            }
        }
        if (!officialAppDialogShown && !userPreferences.getUserConfirmedPowerSaving()) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A null PowerManager counts as nothing to warn about.
            boolean showDialog = pm != null && !pm.isIgnoringBatteryOptimizations(getPackageName());
            if (showDialog) {
                new MaterialAlertDialogBuilder(this).setTitle(
                        this.getString(R.string.notice_alert_title)).setMessage(
                        this.getString(R.string.battery_saving_warning)).setPositiveButton(
                        this.getString(android.R.string.ok), new MainDialogClickListener(this, 5)).show();

                officialAppDialogShown = true;
            }
        }
        // On other devices the help is marked confirmed so this check never runs again. Starting
        // the help activity does not set officialAppDialogShown, so later prompts can still
        // appear.
        if (!officialAppDialogShown && !userPreferences.getUserConfirmedMIUIHelp()) {
            if (CommonHelper.isXiaomiDevice()) {
                // ignoreBackPress also serves as the guard that starts the help activity only once
                // while it stays true.
                if (!ignoreBackPress) {
                    ignoreBackPress = true;
                    startActivity(new Intent(this, MIUIHelpActivity.class));
                }
            } else {
                userPreferences.setUserConfirmedMIUIHelp(true);
            }
        }
        if (!officialAppDialogShown) {
            boolean showDialog = PreferenceStore.isFlagSet(getApplicationContext(), "6c810b85-6fc5-4c7c-9fcb-a2507a55bb9f");
            if (showDialog) {
                Intent serviceIntent = new Intent(this, GoogleFitActivity.class);
                serviceIntent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);

                startActivity(serviceIntent);
                officialAppDialogShown = true;
            }
        }
        // wasLaunched is static, so this block runs only on the first start in the process. It is
        // set true further down, after the widget check, so both checks see the first-launch
        // value.
        if (!BaseDeviceActivity.wasLaunched) {
            Thread thread = new Thread(new MainAppTask(this, userPreferences));
            // The thread is created in every case but started only when a MAC address is stored.
            if (!userPreferences.getMiBandMacUpper().equals("")) {
                thread.start();
                permissionPending = false;
            }
            if (!userPreferences.isAlertLicenseCheck2()) {
                boolean showDialog = false;
                // Any exception from either check means no dialog. Because of that,
                // enableAlertLicenseCheck2 is then recorded just as after a clean pass.
                try {
                    showDialog = new NotificationFilterManager().check(getApplicationContext());
                    if (!showDialog) {
                        showDialog = new StartupCheck().check(getApplicationContext());
                    }
                } catch (Exception e) {
                    showDialog = false;
                }
                if (showDialog) {
                    // Title and message are looked up by resource name at runtime. The dialog
                    // cannot be cancelled, so it closes only through its button.
                    new MaterialAlertDialogBuilder(this).setTitle(this.getString(this.getResources().getIdentifier(new String(Base64.decode(
                            "ZGlzY2xhaW1lcl90aXRsZQ==", 0)), "string", this.getPackageName()))).setMessage(this.getString(this.getResources().getIdentifier(new String(Base64.decode(
                            "bGljZW5zZV9uZWVkX2NoZWNr", 0)), "string", this.getPackageName()))).setCancelable(
                            false).setPositiveButton(this.getString(R.string.fixit_step1_check),
                            new MainDialogClickListener(this, 6)
                    ).show();

                    officialAppDialogShown = true;
                } else {
                    userPreferences.enableAlertLicenseCheck2();
                }
            }
        }
        updateBottomBar();
        if (viewPager != null) {
            // Both runnables need the pager, so neither is posted without it. Tab selection runs
            // after 400 ms, task 15 after 2000 ms.
            viewPager.postDelayed(new MainAppTask(this, 15), 2000);
            viewPager.postDelayed(new SelectTabRunnable(this, listViewSelected, fragmentSelected), 400);
        }
        // The sync task starts when either check reports active.
        if (new CloudSyncCheck().isActive(getApplicationContext()) || new BackupSyncCheck().isActive(getApplicationContext())) {
            (new SyncTask2(this, ChannelIds.getDefault(), "g", UserPreferences.getInstance(getApplicationContext()), AppConstants.getSyncParameter(), null, true)).execute();
        }
        if (!BaseDeviceActivity.wasLaunched) {
            Intent widgetIntent = new Intent(this, SwitchModeWidget.class);
            widgetIntent.setAction(AppConstants.ACTION_UPDATE_WIDGET);
            CommonHelper.sendInternalBroadcast(this, widgetIntent);
        }
        BaseDeviceActivity.wasLaunched = true;
        Intent intent = getIntent();
        if (intent != null) {
            Parcelable parcelable = intent.getParcelableExtra("installFirmware");
            // The firmware extra is used only when it is a Uri. It is posted to the pager so it
            // runs after the current startup work finishes.
            if (parcelable instanceof Uri) {
                if (viewPager != null) {
                    viewPager.post(new ActionRunnable(21, this, (Uri) parcelable));
                }
            }
        }
    }
}
