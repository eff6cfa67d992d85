package com.mc.miband1.ui;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import unnamed.CommonType;
import unnamed.AlexaListener;
import unnamed.ButtonsListener;
import unnamed.NotificationAppsListener;
import unnamed.SettingsListener;
import unnamed.ActionCallback;
import unnamed.DeviceCallback;
import unnamed.Constants;
import unnamed.AppsListener;
import unnamed.AppConstants;
import unnamed.DeviceListener;
import unnamed.DeviceModel;
import unnamed.WatchfacesHost;
import unnamed.HeartListener;
import unnamed.ProLicenseChecker;
import unnamed.HomeHost;
import unnamed.MainAppTask;
import unnamed.BaseListenerContract;
import unnamed.HomeFragment;
import unnamed.MainAppMenuClickListener;
import unnamed.BaseDeviceActivity;
import unnamed.WorkoutsFragment;
import unnamed.SimpleClickListener;
import unnamed.CommonHelper;
import unnamed.WorkoutsListener;
import unnamed.AlarmsListener;
import unnamed.AppsFragmentListener;
import unnamed.ConnectionState2;
import unnamed.LicenseListener;
import unnamed.ModelCopy;
import unnamed.NotificationsListener;
import unnamed.ChartFragment;
import unnamed.SyncRequestListener;
import unnamed.HeartWorkoutsFragment;
import unnamed.Finishable;
import unnamed.HomeFragment2;
import unnamed.TabChangeListener;
import unnamed.ProfileListener;
import unnamed.MainTabSelectedListener;
import unnamed.AppStatusChecker;
import unnamed.UiUtils;
import unnamed.ToolsListener;
import unnamed.ExtraCallback;
import unnamed.WeatherListener;
import unnamed.IntegrationsListener;

public class MainAppActivity extends BaseDeviceActivity implements Finishable, NotificationAppsListener,
        ExtraCallback, TabChangeListener, WorkoutsListener, SettingsListener, NotificationsListener,
        IntegrationsListener, ProfileListener, ButtonsListener, AppsListener, DeviceListener, HomeHost, ToolsListener,
        AlarmsListener, ActionCallback, WeatherListener, LicenseListener, WatchfacesHost, BaseListenerContract,
        AlexaListener, AppsFragmentListener, CommonType, HeartListener, DeviceCallback, SyncRequestListener {

    public static int lastTabIndex;
    public static int lastTabCount;

    public BottomNavigationView bottomNavigation;
    public String lastSyncError;
    public MainAppTask closeRunnable;
    public MainAppTask firstSyncTask;
    public CustomViewPager viewPager;
    public String lastTitle = "";

    public final Handler uiHandler2 = new Handler(Looper.getMainLooper());
    public final MainAppTask refreshTask = new MainAppTask(this, 11);
    public final LinkedHashMap fragmentCache = new LinkedHashMap<>();

    /**
     * Holds a tab's fragment through a weak reference, so the tab list does not keep fragments
     * alive.
     */
    public static class TabInfo {
        public WeakReference<androidx.fragment.app.l> fragmentRef;
        public final int id;
        public final int iconRes;
        public final int colorRes;
        public final String title;

        public TabInfo(int id, int iconRes, int colorRes, String title) {
            this.id = id;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
            this.title = title;
        }

    }

    /**
     * toString returns only the label, so anything that renders the item through toString shows
     * the label, not the id.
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

    /**
     * Rebuilds the page adapter and the tab or bottom navigation for the current preferences. If a
     * class is given, it is handed to OpenFragmentRunnable once the pager is ready. Without the
     * pager container it returns before any navigation setting is applied.
     */
    public final void setupBottomNavigation(Class prevClass) {
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        miBandVersion = userPreferences.getMiBandVersion();
        bottomNavigation = findViewById(R.id.bottom_navigation);

        viewPager = findViewById(R.id.container);

        if (viewPager == null) {
            return;
        }

        bottomNavigation.setLabelVisibilityMode(userPreferences.isHideBottomNavigationLabels() ? LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        bottomNavigation.getMenu().findItem(R.id.main_page_home).setVisible(!userPreferences.isDisableTabHome());
        bottomNavigation.getMenu().findItem(R.id.main_page_workouts).setVisible(!userPreferences.getDisableTabWorkouts());
        bottomNavigation.getMenu().findItem(R.id.main_page_notifications).setVisible(!userPreferences.isDisableTabNotifications());
        bottomNavigation.getMenu().findItem(R.id.main_page_integrations).setVisible(!userPreferences.isDisableTabIntegrations());
        bottomNavigation.getMenu().findItem(R.id.main_page_device).setVisible(!userPreferences.isDisableTabSettings());

        // Themes 1 to 3 use the top tab bar and hide bottom navigation. Theme 0 and themes 4 and
        // above use bottom navigation. The same test appears in the tab setup and the warning
        // colouring, so all three must change together.
        if (userPreferences.getAppTheme() != 0 && userPreferences.getAppTheme() < 4) {
            findViewById(R.id.containerToolbarTop).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_navigation).setVisibility(View.GONE);
        } else {
            findViewById(R.id.containerToolbarTop).setVisibility(View.GONE);
            findViewById(R.id.bottom_navigation).setVisibility(View.VISIBLE);
        }


        if (viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter oldAdapter = (MainPagerAdapter) viewPager.getAdapter();

            if (oldAdapter != null) {
                try {
                    // The pager is detached from the old adapter before that adapter's fragments
                    // are handled and its tab list is cleared. Only fragments still reachable
                    // through their weak reference are visited; collected ones are skipped.
                    viewPager.setAdapter(null);

                    for (TabInfo tab : (ArrayList<TabInfo>) oldAdapter.tabs) {
                        WeakReference<androidx.fragment.app.l> ref = tab.fragmentRef;
                        if (ref.get() != null) {
                            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
                            androidx.fragment.app.a ft = new androidx.fragment.app.a(fm);
                            ft.f(ref.get());
                            ft.j(false);
                        }
                    }

                    oldAdapter.clearTabs();
                } catch (Exception ignored) {
                }
            }
        }


        // The new adapter gets a freshly fetched preferences instance.
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), UserPreferences.getInstance(getApplicationContext()));
        viewPager.setAdapter(adapter);
        viewPager.addPageChangeListener(new MainPageChangeListener(this, adapter));

        // With UI effects disabled, swiping between pages is also turned off.
        if (userPreferences.getDisableUIEffects()) {
            viewPager.setPagingEnabled(false);
        }

        if (userPreferences.getAppTheme() != 0 && userPreferences.getAppTheme() < 4) {
            TabLayout tabLayout = findViewById(R.id.tabs);

            // setupWithViewPager adds its own tab listener. Clearing all listeners leaves
            // MainTabSelectedListener as the only handler, so that handler alone decides what
            // selecting a tab does.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.clearOnTabSelectedListeners();

            tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));

            int colorIndicator = ContextCompat.getColor(getApplicationContext(), R.color.toolbarIconSelected);
            int color = ContextCompat.getColor(getApplicationContext(), R.color.toolbarIcon);

            // The index is also bounded by the adapter's tab list, so a TabLayout holding more
            // tabs than the adapter lists leaves the extra tabs untouched. The first tab gets the
            // selected colour and every other tab the normal icon colour.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);

                if (tab != null && i < adapter.tabs.size()) {
                    tab.setContentDescription(((TabInfo) adapter.tabs.get(i)).title);
                    tab.setIcon(((TabInfo) adapter.tabs.get(i)).colorRes);

                    if (tab.getIcon() != null) {
                        if (i == 0) {
                            tab.getIcon().setColorFilter(colorIndicator, PorterDuff.Mode.SRC_IN);
                        } else {
                            tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        }
                    }
                }
            }

            // In lite mode every tab is removed after setup, so the top bar shows no tabs while
            // the pager keeps its adapter.
            if (userPreferences.isNotifyLiteMode()) {
                tabLayout.removeAllTabs();
            }
        } else {
            // Bottom navigation gets its item listener only in themes without the top tab bar.
            bottomNavigation.setOnItemSelectedListener(
                    new BottomNavItemListener(MainAppActivity.this, adapter)
            );
        }

        // Posted to the pager so it runs after the current pass, once the new adapter is attached.
        if (prevClass != null) {
            viewPager.post(new OpenFragmentRunnable(this, prevClass));
        }
    }

    /**
     * Rebuilds the device list from scratch on every call, with one row per profile from
     * getProfiles(false).
     */
    public final void refreshDeviceNavigation() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        ViewGroup containerDeviceItems = (ViewGroup) findViewById(R.id.navigationMyDevicesContainer);
        containerDeviceItems.removeAllViews();

        ArrayList<UserPreferences> profiles = userPreferences.getProfiles(false);

        for (UserPreferences user : profiles) {
            View v = LayoutInflater.from(MainAppActivity.this).inflate(R.layout.navigation_device, containerDeviceItems, false);

            AppCompatImageView imageViewDeviceIcon = v.findViewById(R.id.imageViewDeviceIcon);

            int resourceIcon;

            // Phone-sourced profiles get the screen icon and all others the band icon. That icon
            // is also the fallback for custom pictures.
            if (user.getBandSourceRaw() == DeviceModel.PHONE_CODE) {
                resourceIcon = R.drawable.tool_screen;
            } else {
                String defaultText = Constants.DEFAULT_TEXT;
                resourceIcon = R.drawable.device_band;
            }

            // The built-in icon serves as both placeholder and error image, so a failed custom
            // picture still shows a device icon.
            if (user.hasCustomIcon()) {
                ModelCopy options = (ModelCopy) ((ModelCopy) new ModelCopy()
                        .placeholder(resourceIcon))
                        .error(resourceIcon);

                com.bumptech.glide.a.b(MainAppActivity.this).e(MainAppActivity.this).q(user.getProfileIconUrl()).a(options).E(imageViewDeviceIcon);
            } else {
                // Only the built-in icon is tinted, so custom pictures keep their own colours.
                ImageViewCompat.setImageTintList(imageViewDeviceIcon, ColorStateList.valueOf(ContextCompat.getColor(MainAppActivity.this, R.color.drawableTintColor)));
                com.bumptech.glide.a.b(MainAppActivity.this).e(MainAppActivity.this).p(resourceIcon).E(imageViewDeviceIcon);
            }

            TextView textViewDeviceName = v.findViewById(R.id.textViewDeviceName);
            textViewDeviceName.setText(user.getDisplayProfileName());

            // The current profile is found by comparing profile name or MAC. It is highlighted
            // only when more than one profile is listed.
            if (userPreferences.getProfileNameOrMac().equals(user.getProfileNameOrMac())) {
                if (profiles.size() > 1) {
                    ViewParent viewParent = textViewDeviceName.getParent();

                    if (viewParent instanceof ViewGroup) {
                        ViewGroup itemRoot = (ViewGroup) viewParent;
                        TextView textView = (TextView) UiUtils.findChildOfType(itemRoot, TextView.class);
                        ImageView imageView = (ImageView) UiUtils.findChildOfType(itemRoot, ImageView.class);

                        if (textView != null) {
                            itemRoot.setBackgroundResource(R.drawable.menu_item_selected);
                            textView.setTextColor(UiUtils.getThemeColor(R.attr.colorOnPrimary, MainAppActivity.this));
                        }

                        if (imageView != null) {
                            imageView.setColorFilter(UiUtils.getThemeColor(R.attr.colorOnPrimary, MainAppActivity.this));
                        }
                    }
                }

                // The reconnect button stays visible only on the current profile row, and not for
                // J5 sources.
                if (user.isBandSourceJ5()) {
                    v.findViewById(R.id.buttonDeviceReconnect).setVisibility(View.GONE);
                }
            } else {
                v.findViewById(R.id.buttonDeviceReconnect).setVisibility(View.GONE);
            }

            v.findViewById(R.id.buttonDeviceReconnect).setOnClickListener(new MainAppMenuClickListener(this, 19));

            // The row's tag carries its profile so the shared click listener can tell which
            // profile was tapped.
            v.setTag(user);
            v.setOnClickListener(new ProfileMenuClickListener(this));

            containerDeviceItems.addView(v);
        }
    }

    public final void updateLastSyncText(long time) {
        if (UserPreferences.getInstance(getApplicationContext()).isNotifyLiteMode()) {
            return;
        }

        TextView textView = findViewById(R.id.textViewLastSync);

        if (textView == null || isDestroyed()) {
            return;
        }

        // A negative time keeps the previously stored sync time. The value is stored before the
        // syncing check, so a time passed during a sync is shown by the next call made after
        // syncing ends. In lite mode the method returns first and does not store the time.
        if (time >= 0) {
            lastSyncTime = time;
        }

        // While a sync is in progress the label is left unchanged.
        if (ConnectionState2.syncing) {
            return;
        }

        String timeValue = ConnectionState2.formatLastSync(MainAppActivity.this, lastSyncTime);
        ImageView imageViewSyncIcon = findViewById(R.id.imageViewHomeSync);
        String status = ConnectionState2.getStatusText(MainAppActivity.this);

        // A status message replaces the time on screen. The accessibility description still
        // carries both, as "status. time".
        if (status != null) {
            textView.setText(status);
            if (imageViewSyncIcon != null)
                imageViewSyncIcon.setVisibility(View.GONE);
            textView.setContentDescription(new StringBuilder(status).append(". ").append(timeValue).toString());
        } else {
            if (imageViewSyncIcon != null)
                imageViewSyncIcon.setVisibility(View.VISIBLE);
            textView.setText(timeValue);
            textView.setContentDescription(timeValue);
        }
    }

    /**
     * Sets which bottom buttons are visible and how they are coloured from license state, the
     * current page, workout state and the first active warning. It does nothing when the bottom
     * container is absent.
     */
    public final void updateBottomBar() {
        View containerBottom = findViewById(R.id.containerBottom);
        try {
            if (containerBottom != null) {
                ImageView imageViewHomeSync = findViewById(R.id.imageViewHomeSync);
                TextView textViewLastSync = findViewById(R.id.textViewLastSync);

                final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                // This branch runs whenever the license checker state differs from stateOf(3). The
                // else branch hides the upgrade button and shows workout state and warnings.
                if (new ProLicenseChecker().getState(getApplicationContext()) != ProLicenseChecker.stateOf(3)) {
                    Button buttonUpgrade = findViewById(R.id.buttonUpgradePROBottom);


                    // A non-empty stored value under this key switches the button to the
                    // check-file text and tags it with 2. Otherwise it shows the buy text.
                    if (!TextUtils.isEmpty(CommonHelper.getStringField(userPreferences, AppConstants.getKey()))) {
                        buttonUpgrade.setText(R.string.menu_check_pro_file);
                        buttonUpgrade.setTag(R.id.TAG_BTN_MAIN_LICENSE_PRO, 2);
                    } else {
                        buttonUpgrade.setText(R.string.buy_app);
                    }

                    if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                        if (userPreferences.isNotifyLiteMode()) {
                            findViewById(R.id.buttonLastSyncBottom).setVisibility(View.VISIBLE);
                            findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                            findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                            findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                            if (UiUtils.isTallScreen(MainAppActivity.this))
                                buttonUpgrade.setVisibility(View.VISIBLE);
                            else
                                buttonUpgrade.setVisibility(View.GONE);
                        } else {
                            MainPagerAdapter mainPagerAdapter = (MainPagerAdapter) viewPager.getAdapter();
                            if (mainPagerAdapter.getCurrentFragment() instanceof HomeFragment) {
                                if (userPreferences.isBandSourceJ5()) {
                                    findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                    findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                    findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                                } else {
                                    findViewById(R.id.buttonLastSyncBottom).setVisibility(View.VISIBLE);
                                }
                                findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                buttonUpgrade.setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.buttonLastSyncBottom).setVisibility(View.GONE);
                                findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);

                                if (UiUtils.isTallScreen(MainAppActivity.this) && !(mainPagerAdapter.getCurrentFragment() instanceof HomeFragment2)) {
                                    buttonUpgrade.setVisibility(View.VISIBLE);
                                } else {
                                    buttonUpgrade.setVisibility(View.GONE);
                                }
                            }
                        }
                    }


                    // When the status checker reports stateOf(13), the upgrade button and warning
                    // row are hidden and the sync button gets the plain low-contrast look.
                    if (new AppStatusChecker().getState(MainAppActivity.this, false) == AppStatusChecker.stateOf(13)) {
                        buttonUpgrade.setVisibility(View.GONE);
                        findViewById(R.id.buttonLastSyncBottom).setBackgroundColor(ContextCompat.getColor(MainAppActivity.this, R.color.toolbarTab));
                        imageViewHomeSync.setColorFilter(ContextCompat.getColor(MainAppActivity.this, R.color.drawableTintColorLowContrast), PorterDuff.Mode.MULTIPLY);
                        textViewLastSync.setTextColor(ContextCompat.getColor(MainAppActivity.this, R.color.drawableTintColorLowContrast));
                        findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                        findViewById(R.id.relativeBottomWarning).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.buttonUpgradePROBottom).setVisibility(View.GONE);

                    // For J5 sources or a disabled bottom bar, the whole bottom container is
                    // hidden and the method returns before workout and warning handling.
                    if (userPreferences.isBandSourceJ5() || userPreferences.isDisableBottomBar()) {
                        findViewById(R.id.containerBottom).setVisibility(View.GONE);
                        findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                        findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                        findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                        return;
                    }


                    // Check for workout
                    if (userPreferences.isWorkoutSession()) {
                        findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                            MainPagerAdapter mainPagerAdapter = (MainPagerAdapter) viewPager.getAdapter();

                            // Not shown on these pages
                            if (mainPagerAdapter.getCurrentFragment() instanceof ChartFragment || mainPagerAdapter.getCurrentFragment() instanceof HeartWorkoutsFragment || mainPagerAdapter.getCurrentFragment() instanceof WorkoutsFragment) {
                                findViewById(R.id.buttonLastSyncBottom).setVisibility(View.GONE);
                                findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                return;
                            }

                            if (userPreferences.isWorkoutPause()) {
                                findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.VISIBLE);
                                findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.VISIBLE);
                            }
                        }
                        return;
                    }

                    // Warnings are tried in a fixed order and only the first match is shown. Each
                    // match points the warning row's click at its own handler, so changing the
                    // order changes both the text and the action.
                    String warning = "";
                    boolean hasWarning = false;
                    int mode = userPreferences.getMode();

                    if (mode != 0) {
                        String[] modes = getResources().getStringArray(R.array.switch_mode);

                        hasWarning = true;
                        // If the switch_mode array has fewer than four entries, the warning text
                        // is empty instead of indexing past the end.
                        warning = modes.length >= 4 ? modes[3] : "";

                        findViewById(R.id.relativeBottomWarning).setOnClickListener(new SimpleClickListener(3));
                    } else if (userPreferences.getZenModeEnabled() && userPreferences.getZenMode() != 0 && userPreferences.getZenMode() != 1 && CommonHelper.getInterruptionFilter(getApplicationContext()) >= userPreferences.getZenMode()) {
                        warning = getString(R.string.zenmode_app);
                        hasWarning = true;

                        findViewById(R.id.relativeBottomWarning).setOnClickListener(new MainAppMenuClickListener(this, 20));
                    } else if (userPreferences.isSleepingTimeWeekend() && userPreferences.isInSleepingTimeWeekend(System.currentTimeMillis(), true)) {
                        warning = getString(R.string.setting_sleeping_time_weekend);
                        hasWarning = true;

                        findViewById(R.id.relativeBottomWarning).setOnClickListener(new MainAppMenuClickListener(this, 21));
                    } else if (userPreferences.isSleepingTime() && userPreferences.isInSleepingTime(System.currentTimeMillis(), false)) {
                        warning = getString(R.string.setting_sleeping_time);
                        hasWarning = true;

                        findViewById(R.id.relativeBottomWarning).setOnClickListener(new MainAppMenuClickListener(this, 22));
                    } else if (userPreferences.isHeartIgnoreNotifications() && userPreferences.isHeartMonitorEnabled()) {
                        // Warns only while heart monitoring ignores notifications and either the
                        // interval is 1 or a measurement began less than 25 seconds ago. A start
                        // time of 0 or below counts as unset. For example, a start 10,000 ms ago
                        // warns and one 30,000 ms ago does not. Because this is an else-if branch,
                        // a heart setting that passes the outer test but fails this one also stops
                        // the silence-mode check below.
                        if (userPreferences.getHeartMonitorInterval() == 1 || (userPreferences.getHeartLastMeasureStart() > 0 && (new Date().getTime() - userPreferences.getHeartLastMeasureStart()) < (25 * DateUtils.SECOND_IN_MILLIS))) {
                            warning = getString(R.string.heart_ignore_notifications_title);
                            hasWarning = true;

                            findViewById(R.id.relativeBottomWarning).setOnClickListener(new MainAppMenuClickListener(this, 23));
                        }
                    } else if (userPreferences.isIgnoreSilenceMode() && (CommonHelper.getRingerMode2(getApplicationContext()) == AudioManager.RINGER_MODE_SILENT)) {
                        warning = getString(R.string.app_ignore_silence_mode);
                        hasWarning = true;

                        findViewById(R.id.relativeBottomWarning).setOnClickListener(new MainAppMenuClickListener(this, 24));
                    }

                    // The coloured sync button and warning row are used only in top-tab themes.
                    // Other themes hide all four bottom buttons.
                    if (userPreferences.getAppTheme() != 0 && userPreferences.getAppTheme() < 4) {
                        if (hasWarning) {
                            findViewById(R.id.buttonLastSyncBottom).setBackgroundColor(ContextCompat.getColor(MainAppActivity.this, R.color.red));
                            imageViewHomeSync.setColorFilter(ContextCompat.getColor(MainAppActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                            textViewLastSync.setTextColor(ContextCompat.getColor(MainAppActivity.this, R.color.white));
                            findViewById(R.id.buttonNormalBottom).setVisibility(View.VISIBLE);
                            findViewById(R.id.relativeBottomWarning).setVisibility(View.VISIBLE);

                            TextView textView = findViewById(R.id.textViewBottomWarning);
                            textView.setText(warning);
                        } else {
                            findViewById(R.id.buttonLastSyncBottom).setBackgroundColor(ContextCompat.getColor(MainAppActivity.this, R.color.toolbarTab));
                            imageViewHomeSync.setColorFilter(ContextCompat.getColor(MainAppActivity.this, R.color.drawableTintColorLowContrast), PorterDuff.Mode.MULTIPLY);
                            textViewLastSync.setTextColor(ContextCompat.getColor(MainAppActivity.this, R.color.drawableTintColorLowContrast));
                            findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                            findViewById(R.id.relativeBottomWarning).setVisibility(View.GONE);
                        }

                        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                            // In lite mode a warning replaces the last-sync button, and workout
                            // buttons are never shown.
                            if (userPreferences.isNotifyLiteMode()) {
                                if (hasWarning) {
                                    findViewById(R.id.buttonLastSyncBottom).setVisibility(View.GONE);
                                    findViewById(R.id.buttonNormalBottom).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.buttonLastSyncBottom).setVisibility(View.VISIBLE);
                                    findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                                }
                                findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                            } else {
                                MainPagerAdapter mainPagerAdapter = (MainPagerAdapter) viewPager.getAdapter();
                                if (mainPagerAdapter.getCurrentFragment() instanceof HomeFragment) {
                                    if (userPreferences.getAppTheme() != 0 && userPreferences.getAppTheme() < 4) {
                                        findViewById(R.id.buttonLastSyncBottom).setVisibility(View.VISIBLE);
                                    }
                                    findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                    findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                    findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                                } else {
                                    findViewById(R.id.buttonLastSyncBottom).setVisibility(View.GONE);
                                    findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                    findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        findViewById(R.id.buttonLastSyncBottom).setVisibility(View.GONE);
                        findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                        findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                        findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
