package com.mc.miband1.ui;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewGroupKt;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentRequestParameters;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;

import java.io.File;
import java.util.Iterator;
import unnamed.CommonType;
import unnamed.EdgeConfig;
import unnamed.SystemBarStyler35;
import unnamed.AlexaListener;
import unnamed.ListUtils;
import unnamed.DataListener;
import unnamed.SystemBarStrategy;
import unnamed.NotificationAppsListener;
import unnamed.ShareListener;
import unnamed.ActionCallback;
import unnamed.ActionKey;
import unnamed.PurchaseUtils;
import unnamed.EdgeInsetsProvider;
import unnamed.DeviceCallback;
import unnamed.AdHolder;
import unnamed.MenuListener;
import unnamed.ChannelIds;
import unnamed.ConsentFailureCallback;
import unnamed.ChartStyler;
import unnamed.AppConstants;
import unnamed.DrawerBackListener;
import unnamed.ProfileListener;
import unnamed.AdManager;
import unnamed.DeviceModel;
import unnamed.StartupHelper;
import unnamed.WatchfacesHost;
import unnamed.NotifyListener;
import unnamed.HomeHost;
import unnamed.TimeUtils;
import unnamed.MainAppTask;
import unnamed.CallbackDispatcher2;
import unnamed.BaseListenerContract;
import unnamed.HomeFragment;
import unnamed.PurchaseUpdateListener;
import unnamed.MainAppMenuClickListener;
import unnamed.LocalBroadcastHelper;
import unnamed.DialogClickListener7;
import unnamed.BaseDeviceActivity;
import unnamed.CommonHelper;
import unnamed.ResultListener;
import unnamed.ChartListener;
import unnamed.AppsFragmentListener;
import unnamed.MultiActionReceiver;
import unnamed.MultiHandler;
import unnamed.TimerListener;
import unnamed.ConnectionListener;
import unnamed.DrawerStateListener;
import unnamed.SyncRequestListener;
import unnamed.SystemBarController;
import unnamed.Finishable;
import unnamed.FetchTask;
import unnamed.SecureLockTouchListener;
import unnamed.BackPressHandler;
import unnamed.Analytics;
import unnamed.ThemeListener;
import unnamed.SystemBarView;
import unnamed.SensorListener;
import unnamed.SystemBarDefaults;
import unnamed.SystemBarStylerBase;
import unnamed.UiUtils;
import unnamed.SystemBarStyler;
import unnamed.NavigationItemAction;
import unnamed.ReminderListener;
import unnamed.SystemBarStyler28;
import unnamed.MainTabSelectedListener;
import unnamed.ExtraCallback;
import unnamed.SystemBarStyler29;
import unnamed.NavigationColorAction;
import unnamed.FileListener;
import unnamed.SettingsListener;
import unnamed.SystemBarStyler30;
import unnamed.MiFitConnectionHelper;
import unnamed.PreferenceStore;

public class MainAppActivity extends BaseDeviceActivity implements Finishable, NotificationAppsListener, ExtraCallback,
        ThemeListener, ResultListener, ShareListener, ConnectionListener, SettingsListener, SensorListener,
        DataListener, MenuListener, ProfileListener, HomeHost, ReminderListener, ChartListener, ActionCallback,
        FileListener, TimerListener, WatchfacesHost, BaseListenerContract, AlexaListener, AppsFragmentListener,
        CommonType, NotifyListener, DeviceCallback, SyncRequestListener {
    public final MainAppTask hideFabRunnable = new MainAppTask(this, 13);
    public DrawerLayout drawerLayout;

    public final Handler uiHandler2 = new Handler(Looper.getMainLooper());

    public Handler handler;
    public String lastSyncError;

    public final MultiActionReceiver connectionReceiver = new MultiActionReceiver(this, 16);
    public final MainAppReceiver broadcastReceiver = new MainAppReceiver(this);

    public static int lastTabCount;

    public final AddButtonClickListener fabClickListener = new AddButtonClickListener(this);

    public boolean consentAccepted;

    public String pendingAction;

    public String lastTitle = "";
    public AdManager adManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int lastViewPagerPosition = -1;
        int lastViewPagerInnerPosition = -1;

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean("isSaved", false)) {
            ignoreBackPress = savedInstanceState.getBoolean("miuiHelpActivityStarted");
            lastTimeMillis = savedInstanceState.getLong("lastStartSyncActivities");
            lastSyncMillis = savedInstanceState.getLong("lastBluetoothTurnOnAsked");
            lastPromptMillis = savedInstanceState.getLong("lastSync");
            HomeFragment.lastStatusValue = savedInstanceState.getLong("lastSyncHome");
            lastScanMillis = savedInstanceState.getLong("lastForceBleReconnect");
            permissionPending = savedInstanceState.getBoolean("skipStartSyncActivities");
            isChecking = savedInstanceState.getBoolean("testHeartMode");
            wasStarted = savedInstanceState.getBoolean("alreadyNLSAsked");
            lastViewPagerPosition = savedInstanceState.getInt("lastViewPagerPosition", -1);
            lastViewPagerInnerPosition = savedInstanceState.getInt("lastViewPagerInnerPosition", -1);
            pageIndex = savedInstanceState.getInt("lastMiBandVersion");
            isResumed = savedInstanceState.getBoolean("isKeepScreenOn");
            savedInstanceState.putBoolean("isSaved", false);
            savedInstanceState.clear();
        }

        EdgeConfig statusBarConfig = new EdgeConfig(0, 0, 0, new EdgeInsetsProvider(21), null);
        EdgeConfig navigationBarConfig = new EdgeConfig(SystemBarDefaults.lightScrim, SystemBarDefaults.darkScrim, 0,
                new EdgeInsetsProvider(21), null);
        View decorView = getWindow().getDecorView();
        // Pick the system bar implementation for this API level once and cache it
        SystemBarStrategy strategy = SystemBarDefaults.strategy;
        if (strategy == null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 35) {
                strategy = new SystemBarStyler35();
            } else if (sdkInt >= 30) {
                strategy = new SystemBarStyler30();
            } else if (sdkInt >= 29) {
                strategy = new SystemBarStyler29();
            } else if (sdkInt >= 28) {
                strategy = new SystemBarStyler28();
            } else if (sdkInt >= 26) {
                strategy = new SystemBarStyler();
            } else {
                strategy = new SystemBarStylerBase();
            }
            SystemBarDefaults.strategy = strategy;
        }
        SystemBarController barController = new SystemBarController(strategy, statusBarConfig, navigationBarConfig,
                this, decorView, 0);
        ViewGroup decorGroup = (ViewGroup) decorView;
        // Add a hidden marker view to the decor view unless one tagged with a strategy is already there
        Iterator<View> children = ViewGroupKt.getChildren(decorGroup).iterator();
        do {
            if (!children.hasNext()) {
                View markerView = new SystemBarView(barController, decorGroup.getContext());
                markerView.setTag(strategy);
                markerView.setVisibility(View.GONE);
                markerView.setWillNotDraw(true);
                decorGroup.addView(markerView);
                break;
            }
        } while (!(children.next().getTag() instanceof SystemBarStrategy));
        barController.run();
        Window window = getWindow();
        strategy.applyWindow(window);

        handler = new Handler(Looper.getMainLooper());

        if (getIntent() != null && getIntent().getBooleanExtra("Exit me", false)) {
            getIntent().removeExtra("Exit me");
            finish();
            return;

        }

        UiUtils.applyThemeMode(this);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_main);

        AppConstants.loadLocalizedStrings(this);

        try {
            adHolder = new AdHolder(this);
        } catch (Exception e) {
        }

        UserPreferences prefs = UserPreferences.resolveInstance(getApplicationContext(), true);
        if (prefs == null) {
            try {
                UserPreferences.loadFromStorage(this);
                if (UserPreferences.resolveInstance(getApplicationContext(), true) == null) {
                    throw new Exception("Unable to load last settings saved");
                }
            } catch (Exception e) {
                new UserPreferences(getApplicationContext(), false).savePreferences(getApplicationContext());
            }
            prefs = UserPreferences.getInstance(getApplicationContext());
        }

        if (!PreferenceStore.getBoolean(this, "", false)) {
            prefs.setNotificationNotifyRTL(getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
            PreferenceStore.putBoolean(this, "", true);
        }

        if (prefs != null && prefs.getDeviceProductID() > 0 && !prefs.isAppStatsConsentDenied()) {
            String bandName = DeviceModel.getDisplayName(DeviceModel.detectModel(false, prefs));
            if ("Amazfit ZeppOS Generic".equalsIgnoreCase(bandName) || "Unknown".equalsIgnoreCase(bandName)) {
                int bandID = prefs.getDeviceProductID();
                int bandVersion = prefs.getDeviceProductVersion();
                String checkKey = TimeUtils.joinNumbers(bandID, bandVersion, "", "_");
                if (!PreferenceStore.getBoolean(getApplicationContext(), checkKey, false)) {
                    String fullText = ListUtils.newBuilder(bandID, "amazfit: ", " ", " ", bandVersion)
                            .append(prefs.getMiBandName()).toString();
                    MultiHandler resultHandler = new MultiHandler(29, this, checkKey);
                    try {
                        new FetchTask(resultHandler)
                                .execute(new String[]{fullText});
                    } catch (Exception ex) {
                    }
                }
            }
        }

        ApplicationMC.applyPreferences(prefs);
        ApplicationMC.stepsMaxDaily = prefs.getStepsMaxDaily();

        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction("");
        systemFilter.addAction("");
        systemFilter.addAction("");
        systemFilter.addAction("");
        ChartStyler.addActions(systemFilter, AppConstants.mainAction, "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        systemFilter.addAction("");
        ChartStyler.addActions(systemFilter, AppConstants.secondaryAction, "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        systemFilter.addAction("");
        if (batteryWarningShown) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception ignored) {
            }
        }
        LocalBroadcastHelper.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, systemFilter);

        ContextCompat.registerReceiver(this, broadcastReceiver, systemFilter, (String) AppConstants.permissionSupplier.get(), null,
                ContextCompat.RECEIVER_EXPORTED);
        batteryWarningShown = true;

        try {
            IntentFilter connectionFilter = new IntentFilter();
            connectionFilter.addAction(new ActionKey(0).toString());
            ContextCompat.registerReceiver(this, connectionReceiver, connectionFilter, (String) AppConstants.permissionSupplier.get(), null,
                    ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
        }

        if (getIntent() != null) {
            BaseDeviceActivity.wasLaunched = getIntent().getBooleanExtra("skipInit", false);
        }

        if (!BaseDeviceActivity.wasLaunched) {
            Bundle extras = new Bundle();
            extras.putBoolean("skipInit", true);
            extras.putInt("exitAppMode", 2);
            extras.putParcelable("", prefs);
            if (!BaseService.startServiceWithExtras(getApplicationContext(), extras)) {
                BaseDeviceActivity.wasLaunched = false;
            }
        }

        billingListener = new PurchaseUpdateListener(this);
        billingClient = new PurchaseUtils(this, billingListener);
        new StartupHelper(this);
        adManager = new AdManager(this, new MainAppTask(this, 18));
        ConsentRequestParameters consentParameters = new ConsentRequestParameters.Builder().build();
        CallbackDispatcher2 consentSuccessListener = new CallbackDispatcher2(11, adManager, this);
        ConsentFailureCallback consentFailureListener = new ConsentFailureCallback(adManager, 1);
        adManager.consentInformation.requestConsentInfoUpdate(this, consentParameters, consentSuccessListener,
                consentFailureListener);

        updateLicenseText();

        initActivityState();

        if (prefs.hasAnyDataSyncEnabled() && prefs.isMiBandAuthKeyMissing()) {
            if (!MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
                isConnecting = true;
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View fabMain = findViewById(R.id.fabMain);
        fabMain.setVisibility(View.GONE);

        fabMain.setOnClickListener(fabClickListener);

        View fabPauseWorkout = findViewById(R.id.fabPauseWorkout);
        fabPauseWorkout.setVisibility(View.GONE);
        findViewById(R.id.layoutPauseSecure).setVisibility(View.GONE);
        if (prefs.getDisableWorkoutSecureToggle()) {
            fabPauseWorkout.setOnClickListener(new MainAppMenuClickListener(this, 17));
        } else {
            View fabPause = findViewById(R.id.fabPauseWorkout);
            if (UserPreferences.getInstance(this).getDisableUIEffects()) {
                fabPause.setOnClickListener(new MainAppMenuClickListener(this, 13));
            } else {
                View layoutPause = findViewById(R.id.layoutPauseSecure);
                final View imageViewPauseSecure = findViewById(R.id.imageViewPauseSecureLock);
                final View imageViewPauseSecureArrow = findViewById(R.id.imageViewPauseSecureLockArrow);

                imageViewPauseSecureArrow.clearAnimation();
                imageViewPauseSecure.clearAnimation();

                final Animation animSecureJump = AnimationUtils.loadAnimation(this, R.anim.securelock_jump);
                final Animation animSecureJumpFast = AnimationUtils.loadAnimation(this, R.anim.securelock_jump_fast);
                imageViewPauseSecureArrow.startAnimation(animSecureJumpFast);
                imageViewPauseSecure.startAnimation(animSecureJump);
                fabPause.setOnTouchListener(new SecureLockTouchListener(this,
                        fabPause,
                        layoutPause,
                        imageViewPauseSecureArrow,
                        imageViewPauseSecure,
                        animSecureJumpFast,
                        animSecureJump
                        , 0));
            }
        }

        View fabStopWorkout = findViewById(R.id.fabStopWorkout);
        fabStopWorkout.setVisibility(View.GONE);
        findViewById(R.id.layoutStopSecure).setVisibility(View.GONE);
        if (prefs.getDisableWorkoutSecureToggle()) {
            fabStopWorkout.setOnClickListener(new MainAppMenuClickListener(this, 18));
        } else {
            View fabStop = findViewById(R.id.fabStopWorkout);
            if (UserPreferences.getInstance(getApplicationContext()).getDisableUIEffects()) {
                fabStop.setOnClickListener(new MainAppMenuClickListener(this, 14));
            } else {
                View layoutStop = findViewById(R.id.layoutStopSecure);
                final View imageViewStopSecure = findViewById(R.id.imageViewStopSecureLock);
                final View imageViewStopSecureArrow = findViewById(R.id.imageViewStopSecureLockArrow);

                imageViewStopSecureArrow.clearAnimation();
                imageViewStopSecure.clearAnimation();

                final Animation animSecureJump = AnimationUtils.loadAnimation(this, R.anim.securelock_jump);
                final Animation animSecureJumpFast = AnimationUtils.loadAnimation(this, R.anim.securelock_jump_fast);
                imageViewStopSecureArrow.startAnimation(animSecureJumpFast);
                imageViewStopSecure.startAnimation(animSecureJump);
                fabStop.setOnTouchListener(new SecureLockTouchListener(this,
                        fabStop,
                        layoutStop,
                        imageViewStopSecureArrow,
                        imageViewStopSecure,
                        animSecureJumpFast,
                        animSecureJump,
                        1));
            }
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            drawerLayout.addDrawerListener(new DrawerStateListener(this));
        }
        BackPressHandler backPressHandler = new BackPressHandler((Object) this, 9);
        getOnBackPressedDispatcher().a(backPressHandler, this);
        drawerLayout.addDrawerListener(new DrawerBackListener(backPressHandler));
        
        View drawerView = drawerLayout.findDrawerWithGravity(GravityCompat.START);
        backPressHandler.setEnabled(drawerView != null ? DrawerLayout.m(drawerView) : false);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        setupBottomNavigation(null);
        CommonHelper.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.toolbarTab), false);

        boolean isNightMode = UiUtils.isNightMode(this);
        UiUtils.cachedThemeMode = getSharedPreferences("settings", 0).getInt("theme", 0);
        if (UiUtils.cachedThemeMode == 2) {
            UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager != null) {
                uiModeManager.getNightMode();
            }
        }

        final UserPreferences prefs2 = UserPreferences.getInstance(getApplicationContext());
        
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        findViewById(R.id.containerNewAppVersion).setVisibility(View.GONE);
        findViewById(R.id.navigationRepairBand).setVisibility(View.GONE);
        TextView textViewAppName = (TextView) findViewById(R.id.textViewAppName);
        if (textViewAppName != null) {
            String versionName = "";
            try {
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (Exception ex) {
            }
            textViewAppName.setText(getString(R.string.app_name_short) + " " + versionName);
        }

        findViewById(R.id.imageViewForceReconnection).setOnClickListener(new MainAppMenuClickListener(this, 15));

        findViewById(R.id.imageViewThemeMode).setOnClickListener(new NavigationItemAction(this, drawer, 0));
        ImageView imageView = (ImageView) findViewById(R.id.imageViewThemeMode);
        if (isNightMode) {
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.theme_light));
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.theme_dark));
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_theme);

        tabLayout.clearOnTabSelectedListeners();

        tabLayout.selectTab(tabLayout.getTabAt(isNightMode ? 0 : 1));

        tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));

        updateDrawerHeader();
        refreshDeviceNavigation();
        if (!prefs2.isNotificationButtonProfiles()) {
            if (PreferenceStore.contains(getApplicationContext(), "")) {
                findViewById(R.id.containerProfilesHeader).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.containerProfilesHeader).setVisibility(View.GONE);
        }

        findViewById(R.id.buttonProfileHelp).setOnClickListener(new MainAppMenuClickListener(this, 16));

        findViewById(R.id.navigationRepairBand).setOnClickListener(new NavigationItemAction(this, drawer, 1));
        findViewById(R.id.navigationAddProfileDevice).setOnClickListener(new NavigationItemAction(this, drawer, 2));

        if (!prefs2.isBandSourceJ5()) {
            if (prefs2.isMiBand6()) {
                findViewById(R.id.navigationTestColor).setVisibility(View.GONE);
                if (prefs2.isZdOrLdDevice()) {
                    findViewById(R.id.navigationTestDisplay).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.navigationTestDisplay).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.navigationTestDisplayText).setVisibility(View.VISIBLE);

                if (prefs2.isSetupComplete()) {
                    findViewById(R.id.navigationTestDisplay).setVisibility(View.GONE);
                    if (prefs2.isMiBandAuthKeyMissing()) {
                        findViewById(R.id.navigationFindMyBand).setVisibility(View.GONE);
                        findViewById(R.id.navigationTestVibrate).setVisibility(View.GONE);
                    }
                    findViewById(R.id.navigationTestHeart).setVisibility(View.GONE);
                    if (prefs2.getDeviceFirmwareCode() >= 1512) {
                        if (prefs2.isMiBandAuthKeyMissing()) {
                            findViewById(R.id.navigationBandSettings).setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (!prefs2.isMiBand5Compatible() && !prefs2.isMiBand2() && !prefs2.isMiBand32() && !prefs2.isMiBand4()) {
                    findViewById(R.id.navigationTestColor).setVisibility(View.GONE);
                    findViewById(R.id.navigationTestDisplay).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.navigationTestColor).setVisibility(View.VISIBLE);
                    findViewById(R.id.navigationTestDisplay).setVisibility(View.GONE);
                }

                findViewById(R.id.navigationBandSettings).setVisibility(View.GONE);
                findViewById(R.id.navigationTestDisplayText).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.navigationBandSettings).setVisibility(View.GONE);
            findViewById(R.id.navigationPairBand).setVisibility(View.GONE);
            findViewById(R.id.navigationTestColor).setVisibility(View.GONE);

            if (prefs2.isBandSourceJ5()) {
                findViewById(R.id.navigationTestDisplay).setVisibility(View.GONE);
            } else {
                findViewById(R.id.navigationTestDisplay).setVisibility(View.VISIBLE);
            }

            findViewById(R.id.navigationTestVibrate).setVisibility(View.GONE);
            findViewById(R.id.navigationFindMyBand).setVisibility(View.GONE);

            findViewById(R.id.navigationTestDisplayText).setVisibility(View.GONE);
            findViewById(R.id.navigationTestHeart).setVisibility(View.GONE);
        }

        findViewById(R.id.navigationTest).setVisibility(View.GONE);
        findViewById(R.id.lineNavigationTest).setVisibility(View.GONE);

        if (prefs2.isBandSourceJ5()) {
            View imageViewForceReconnection = findViewById(R.id.imageViewForceReconnection);
            if (imageViewForceReconnection != null) {
                imageViewForceReconnection.setVisibility(View.GONE);
            }
        }

        if (prefs2.getAppTheme() == 0 || prefs2.getAppTheme() >= 3) {
            findViewById(R.id.navigationBandSettings).setVisibility(View.GONE);
        }

        findViewById(R.id.navigationTestColor).setOnClickListener(new NavigationColorAction(this, drawer, prefs2));
        findViewById(R.id.navigationTestDisplay).setOnClickListener(new NavigationItemAction(this, drawer, 3));
        findViewById(R.id.navigationTestVibrate).setOnClickListener(new NavigationItemAction(this, drawer, 4));
        findViewById(R.id.navigationFindMyBand).setOnClickListener(new NavigationItemAction(this, drawer, 5));
        findViewById(R.id.navigationTestHeart).setOnClickListener(new NavigationItemAction(this, drawer, 6));
        findViewById(R.id.navigationTestDisplayText).setOnClickListener(new NavigationItemAction(this, drawer, 7));
        findViewById(R.id.navigationProfile).setOnClickListener(new NavigationItemAction(this, drawer, 8));
        findViewById(R.id.navigationSettings).setOnClickListener(new NavigationItemAction(this, drawer, 9));
        findViewById(R.id.navigationBandSettings).setOnClickListener(new NavigationItemAction(this, drawer, 10));
        findViewById(R.id.navigationExportBackup).setOnClickListener(new NavigationItemAction(this, drawer, 11));
        findViewById(R.id.navigationImportBackup).setOnClickListener(new NavigationItemAction(this, drawer, 12));
        findViewById(R.id.navigationStatistics).setOnClickListener(new NavigationItemAction(this, drawer, 13));
        findViewById(R.id.navigationLike).setOnClickListener(new NavigationItemAction(this, drawer, 14));
        findViewById(R.id.navigationMakeDonation).setOnClickListener(new NavigationItemAction(this, drawer, 15));
        findViewById(R.id.navigationPrivacy).setOnClickListener(new NavigationItemAction(this, drawer, 16));
        findViewById(R.id.navigationTranslate).setOnClickListener(new NavigationItemAction(this, drawer, 17));
        findViewById(R.id.navigationNews).setOnClickListener(new NavigationItemAction(this, drawer, 18));
        findViewById(R.id.navigationHelp).setOnClickListener(new NavigationItemAction(this, drawer, 19));

        findViewById(R.id.navigationReportAppIssue).setOnClickListener(new NavigationItemAction(this, drawer, 20));

        findViewById(R.id.navigationSearch).setOnClickListener(new NavigationItemAction(this, drawer, 21));
        findViewById(R.id.navigationExit).setOnClickListener(new NavigationItemAction(this, drawer, 22));
        findViewById(R.id.navigationSendAppLogReport).setOnClickListener(new NavigationItemAction(this, drawer, 23));
        findViewById(R.id.navigationSendAppLogReport).setVisibility(CommonHelper.getFixedValue() % 1 != 0 ? View.VISIBLE : View.GONE);

        findViewById(R.id.navigationBuy).setOnClickListener(new NavigationItemAction(this, drawer, 24));
        findViewById(R.id.navigationLicenseStatus).setOnClickListener(new NavigationItemAction(this, drawer, 25));

        findViewById(R.id.navigationTest).setOnClickListener(new NavigationItemAction(this, drawer, 26));

        findViewById(R.id.textViewBadgeDrawer).setVisibility(View.GONE);

        findViewById(R.id.buttonUpgradePROBottom).setVisibility(View.GONE);
        findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
        findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
        findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);

        findViewById(R.id.buttonWorkoutRunningBottom).setOnClickListener(new ReloadPageClickListener(this));
        findViewById(R.id.buttonWorkoutPausedBottom).setOnClickListener(new RefreshPageClickListener(this));

        setupWorkoutFab();

        final MainAppMenuClickListener modeClickListener = new MainAppMenuClickListener(this, 25);
        findViewById(R.id.imageViewIconBottomBattery).setOnClickListener(new MainAppMenuClickListener(this, 0));
        findViewById(R.id.imageViewIconBottomSwitchMode).setOnClickListener(modeClickListener);
        findViewById(R.id.imageViewIconBottomNormalSwitchMode).setOnClickListener(modeClickListener);
        updateModeIcons(false);

        boolean serviceStarted = true;
        if (TextUtils.isEmpty(prefs.getMiBandMacUpper()) ||
                prefs.getMiBandMacUpper().equals("") ||
                prefs.getMiBandMacUpper().equals("")) {
            retryDialog = new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.notice_alert_title))
                    .setMessage(getString(R.string.searching))
                    .setPositiveButton(getString(android.R.string.ok), new DialogClickListener7(28))
                    .show();
            permissionPending = true;
            locationPermissionRequested = true;
            startWelcomeActivity(false);
            serviceStarted = false;
        } else {
            prefs.updateMiBandVersion();
        }

        findViewById(R.id.buttonLastSyncBottom).setOnClickListener(new MainAppMenuClickListener(this, 10));
        findViewById(R.id.buttonUpgradePROBottom).setOnClickListener(new MainAppMenuClickListener(this, 11));

        Intent hideMainFabIntent = CommonHelper.createInternalIntent("");
        hideMainFabIntent.putExtra("enabled", false);
        CommonHelper.sendInternalBroadcast(this, hideMainFabIntent);

        CommonHelper.sendInternalAction(this, "");

        String ANALYTICS_EVENT = Analytics.eventKey;
        Intent appOpenIntent = CommonHelper.createInternalIntent("");
        appOpenIntent.putExtra(ANALYTICS_EVENT, "app_open");
        CommonHelper.sendInternalBroadcast(this, appOpenIntent);

        try {
            UserPreferences prefs3 = UserPreferences.getInstance(null);
            if (prefs3 != null && !TextUtils.isEmpty(prefs3.getMiBandName())) {
                Bundle params = new Bundle();
                params.putString(new String(new byte[]{}), ChannelIds.getId());
                params.putString(new String(new byte[]{}), String.valueOf(CommonHelper.getFixedValue()));
                params.putInt(new String(new byte[]{}), prefs3.getBandSource());
                params.putString(new String(new byte[]{}), prefs3.getMiBandName());
                params.putString(new String(new byte[]{}), prefs3.getFirmwareVersion());

                Intent analyticEvent = CommonHelper.createInternalIntent("");
                analyticEvent.putExtra(ANALYTICS_EVENT, new String(new byte[]{}));
                analyticEvent.putExtra(Analytics.paramsKey, params);
                CommonHelper.sendInternalBroadcast(this, analyticEvent);
            }
        } catch (Exception ignored) {
        }

        int lastAppVersion = PreferenceStore.getInt(getApplicationContext(), "lastAppVersion");
        if (lastAppVersion < CommonHelper.getFixedValue()) {
            try {
                File logUFile = new File(getCacheDir(), "logU.txt");
                logUFile.delete();
                logUFile = new File(getExternalFilesDir(null), "logU.txt");
                logUFile.delete();
                logUFile = new File(getCacheDir(), "logL.txt");
                logUFile.delete();
            } catch (Exception ignored) {
            }
            PreferenceStore.putInt(getApplicationContext(), CommonHelper.getFixedValue(), "lastAppVersion");
        }

        if (serviceStarted) {
            try {
                startStartupActivitiesIfNeeded(lastViewPagerPosition, lastViewPagerInnerPosition);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
