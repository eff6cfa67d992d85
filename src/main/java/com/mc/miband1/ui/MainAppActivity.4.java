package com.mc.miband1.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model3.WorkoutInfo;
import com.mc.miband1.ui.customNotification.CustomNotificationActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.workouts.WorkoutNewActivity;
import java.lang.ref.Reference;
import java.util.LinkedHashMap;

import unnamed.ActionCallback;
import unnamed.ActivityTabListener;
import unnamed.AlarmCheckHelper;
import unnamed.AlarmHelper2;
import unnamed.AlexaFragment;
import unnamed.AlexaListener;
import unnamed.Analytics;
import unnamed.AppConstants;
import unnamed.AppsFragmentListener;
import unnamed.BaseDeviceActivity;
import unnamed.BaseListenerContract;
import unnamed.BillingManager;
import unnamed.BleTaskRunnable;
import unnamed.ButtonPressFragment;
import unnamed.CaloriesFragment;
import unnamed.ChartFragment;
import unnamed.ClickDispatcher2;
import unnamed.CommonHelper;
import unnamed.CommonType;
import unnamed.ConfigListener;
import unnamed.ConnectionState2;
import unnamed.Constants;
import unnamed.DataHost;
import unnamed.DataListUtils;
import unnamed.DeviceCallback;
import unnamed.DeviceOverviewFragment;
import unnamed.DialogClickListener;
import unnamed.DialogClickListener7;
import unnamed.DialogUtils;
import unnamed.EventDispatcher;
import unnamed.ExtraCallback;
import unnamed.Finishable;
import unnamed.FragmentBase;
import unnamed.HeartHelper;
import unnamed.HeartRateViewHolder;
import unnamed.HeartWorkoutsFragment;
import unnamed.HintsFragment;
import unnamed.HomeCheckHelper;
import unnamed.HomeFragment;
import unnamed.HomeHost;
import unnamed.HomeLiteFragment;
import unnamed.LicenseHelper;
import unnamed.ListenerHost;
import unnamed.MainAppMenuClickListener;
import unnamed.MainAppTask;
import unnamed.MainDialogClickListener;
import unnamed.MainTabsFragment;
import unnamed.MainTabsFragment2;
import unnamed.MainTweaksFragment;
import unnamed.MapsSettingsFragment;
import unnamed.MenuListener;
import unnamed.NoteHelper;
import unnamed.NotificationAppsListener;
import unnamed.NotificationFragment;
import unnamed.PagerFragment;
import unnamed.PowerNapHelper;
import unnamed.PremiumHelper;
import unnamed.ProfileFragment;
import unnamed.ProgressListener;
import unnamed.ReminderListener;
import unnamed.RemindersFragment;
import unnamed.ScreenCallback;
import unnamed.ScreenFragment;
import unnamed.ScreenView;
import unnamed.SensorCallback;
import unnamed.ServiceCallback;
import unnamed.SettingsListener;
import unnamed.SettingsOwner;
import unnamed.SleepFragment;
import unnamed.SleepGoalFragment;
import unnamed.SmartFragment;
import unnamed.SpinnerListener;
import unnamed.SummaryFragment;
import unnamed.SyncHelper;
import unnamed.SyncRequestListener;
import unnamed.ThemeListener;
import unnamed.ToolsFragment;
import unnamed.TweaksFragment;
import unnamed.UiUtils;
import unnamed.WatchfacesFragment;
import unnamed.WatchfacesHost;
import unnamed.WeightFragment;
import unnamed.WidgetHost;
import unnamed.WorkoutLaunchTask;
import unnamed.WorkoutTypeHelper;
import unnamed.WorkoutsFragment;
import unnamed.ViewPagerFragment;

public class MainAppActivity extends BaseDeviceActivity implements Finishable, NotificationAppsListener, ExtraCallback, ServiceCallback, ListenerHost, ActivityTabListener, ScreenCallback, SettingsListener, ThemeListener, ReminderListener, SpinnerListener, DataHost, HomeHost, WidgetHost, ConfigListener, ActionCallback, MenuListener, ProgressListener, WatchfacesHost, BaseListenerContract, AlexaListener, AppsFragmentListener, CommonType, SensorCallback, DeviceCallback, SyncRequestListener {

    public static int lastTabIndex;

    public static int lastTabCount;


    public final MainAppTask refreshTask = new MainAppTask(this, 11);
    public long lastRefreshTime;

    public MainAppTask firstSyncTask;

    public boolean refreshPending;

    public final LinkedHashMap cache = new LinkedHashMap<>();

    /**
     * Buttons are updated from the fragment as passed, before it is unwrapped. The tab unwrap only
     * affects the DataListUtils check that follows. showAdThen is called only when the helper
     * result differs from code(42).
     */
    public final void updateFabForFragment(Fragment fragment) {
        if (fragment != null) {
            updateFloatingButtons(fragment);
            if (fragment instanceof MainTabsFragment2) {
                fragment = ((MainTabsFragment2) fragment).getSelectedFragment();
            }
            if (fragment instanceof DataListUtils) {
                int ver = HomeCheckHelper.getInstance().check(getApplicationContext());
                boolean checkBanner = HomeCheckHelper.code(42) != ver;
                if (checkBanner) {
                    showAdThen(null, false, null);
                }
            }
        }
    }

    @Override
    public final boolean isReady() {
        return CommonHelper.isReady(getApplicationContext());
    }

    public final void updateFloatingButtons(Fragment fragment) {
        FloatingActionButton fabMain = findViewById(R.id.fabMain);
        FloatingActionButton fabPauseWorkout = findViewById(R.id.fabPauseWorkout);
        FloatingActionButton fabStopWorkout = findViewById(R.id.fabStopWorkout);
        ImageView imageViewLock = findViewById(R.id.imageViewPauseSecureLock);
        View containerFabWorkouts = findViewById(R.id.containerFabWorkouts);
        // If the current layout lacks any of these five views, the method changes nothing at all.
        // Views that were already showing keep their old state.
        if (fabMain != null && fabPauseWorkout != null && fabStopWorkout != null && containerFabWorkouts != null && imageViewLock != null) {
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            // Every call first hides the workout container and the pause and stop buttons. Only
            // the branches below that need them turn them back on, so no button from an earlier
            // screen stays visible.
            containerFabWorkouts.setVisibility(View.GONE);
            fabPauseWorkout.setVisibility(View.GONE);
            fabStopWorkout.setVisibility(View.GONE);
            fabMain.clearAnimation();

            // Get fragment class
            Class fragmentClass = null;
            // The try covers the unwrapping, not the FAB decision. If getSelectedFragment()
            // returns null here, the exception is swallowed and fragmentClass stays
            // MainTabsFragment2. That class matches no branch below, so it gets the generic plus
            // button with the home_new description.
            try {
                fragmentClass = fragment != null ? fragment.getClass() : null;
                if (fragmentClass == MainTabsFragment2.class) {
                    fragmentClass = ((MainTabsFragment2) fragment).getSelectedFragment().getClass();
                } else if (fragmentClass == PagerFragment.class) {
                    Fragment current = null;
                    PagerFragment pagerFragment = (PagerFragment) fragment;
                    if (pagerFragment.viewPager != null && pagerFragment.viewPager.getAdapter() instanceof PagerFragment.PagerAdapter) {
                        Reference ref = ((PagerFragment.PagerAdapter) pagerFragment.viewPager.getAdapter()).fragmentRef;
                        if (ref != null) {
                            current = (Fragment) ref.get();
                        }
                    }
                    // Without a current page this throws and the pager's own class is kept
                    fragmentClass = current.getClass();
                } else if (fragmentClass == MainTabsFragment.class) {
                    Fragment current = null;
                    MainTabsFragment tabsFragment = (MainTabsFragment) fragment;
                    if (tabsFragment.viewPager != null && tabsFragment.viewPager.getAdapter() instanceof MainTabsFragment.PagerAdapter) {
                        Reference ref = ((MainTabsFragment.PagerAdapter) tabsFragment.viewPager.getAdapter()).fragmentRef;
                        if (ref != null) {
                            current = (Fragment) ref.get();
                        }
                    }
                    // Without a current page this throws and the pager's own class is kept
                    fragmentClass = current.getClass();
                }
            } catch (Exception e) {
            }


            // A null class (no fragment, or the lookup failed before assignment) is treated like
            // these screens, and the main FAB is hidden.
            if (fragmentClass == null ||
                    fragmentClass == HomeFragment.class ||
                    fragmentClass == SummaryFragment.class ||
                    fragmentClass == HintsFragment.class ||
                    fragmentClass == MainTweaksFragment.class ||
                    fragmentClass == CaloriesFragment.class ||
                    fragmentClass == SleepGoalFragment.class ||
                    fragmentClass == ButtonPressFragment.class ||
                    fragmentClass == ProfileFragment.class ||
                    fragmentClass == RemindersFragment.class ||
                    fragmentClass == AlarmHelper2.class ||
                    fragmentClass == MapsSettingsFragment.class ||
                    fragmentClass == AlexaFragment.class ||
                    fragmentClass == SmartFragment.class ||
                    fragmentClass == WatchfacesFragment.class ||
                    fragmentClass == ToolsFragment.class ||
                    fragmentClass == HomeLiteFragment.class ||
                    fragmentClass == ScreenFragment.class ||
                    fragmentClass == TweaksFragment.class ||
                    fragmentClass == ScreenView.class ||
                    fragmentClass == DeviceOverviewFragment.class) {
                fabMain.setVisibility(View.GONE);
            } else if (fragmentClass == ViewPagerFragment.class) {
                // Special case for NotificationFragment
                Class tabClass = null;
                try {
                    ViewPagerFragment pagerFragment = (ViewPagerFragment) fragment;
                    // The tab class is read by the pager's current index from the adapter's class
                    // list. If that lookup throws, tabClass stays null and the plus button is
                    // shown, because null is not NotificationFragment.
                    tabClass = (Class) pagerFragment.pagerAdapter.getItemClasses().get(pagerFragment.viewPager.getCurrentItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tabClass == NotificationFragment.class) {
                    fabMain.setVisibility(View.GONE);
                } else {
                    fabMain.setVisibility(View.VISIBLE);
                    fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_plus));
                    fabMain.setContentDescription(getString(R.string.add_app));
                }
            } else if (fragmentClass == SettingsOwner.class) {
                fabMain.setVisibility(View.VISIBLE);
                fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_plus));
                fabMain.setContentDescription(getString(R.string.steps_add_new));
            } else if (fragmentClass == WeightFragment.class) {
                fabMain.setVisibility(View.VISIBLE);
                fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_plus));
                fabMain.setContentDescription(getString(R.string.weight_add_new));
            } else if (fragmentClass == SleepFragment.class) {
                fabMain.setVisibility(View.VISIBLE);
                fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_plus));
                fabMain.setContentDescription(getString(R.string.sleep_add_new));
            } else if (fragmentClass == DataListUtils.class) {
                fabMain.setVisibility(View.VISIBLE);
                // Only non-J5 sources get the measure action. J5 sources get a plain add button
                // instead.
                if (!userPreferences.isBandSourceJ5()) {
                    String defaultValue = Constants.defaultValue;
                    fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_measure));
                    fabMain.setContentDescription(getString(R.string.heart_monitor_measure_now_title));
                } else {
                    fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_plus));
                    fabMain.setContentDescription(getString(R.string.heart_add_new));
                }
            } else if (fragmentClass == ChartFragment.class || fragmentClass == HeartWorkoutsFragment.class || fragmentClass == WorkoutsFragment.class) {
                fabMain.setVisibility(View.VISIBLE);
                // While a workout session is active, the main FAB gives way to stop. The pause
                // button is added only when the workout runs with the app. The lock image always
                // mirrors the pause button's play or pause icon.
                if (userPreferences.isWorkoutSession()) {
                    fabMain.setVisibility(View.GONE);
                    fabStopWorkout.setVisibility(View.VISIBLE);
                    if (!userPreferences.isWorkoutWithoutApp()) {
                        fabPauseWorkout.setVisibility(View.VISIBLE);
                        if (userPreferences.isWorkoutPause()) {
                            fabPauseWorkout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_play));
                            imageViewLock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_play));
                            fabPauseWorkout.setContentDescription(getString(R.string.resume));
                        } else {
                            fabPauseWorkout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_128));
                            imageViewLock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_128));
                            fabPauseWorkout.setContentDescription(getString(R.string.pause));
                        }
                    }
                } else {
                    fabStopWorkout.setVisibility(View.GONE);
                    fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_plus));
                    fabMain.setContentDescription(getString(R.string.workout_new_title));
                }
            } else {
                fabMain.setVisibility(View.VISIBLE);
                fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_plus));
                fabMain.setContentDescription(getString(R.string.home_new));
            }

            // This check runs after every branch, so themes 0 and 4 and above always hide the main
            // FAB, even on screens that would show it. It does not touch the pause and stop
            // buttons, so a running workout keeps those controls.
            if (userPreferences.getAppTheme() == 0 || userPreferences.getAppTheme() >= 4) {
                fabMain.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles one action per Intent. Each recognised action removes its extra after running, so
     * handling the same Intent again does not repeat it. The branches that call finish() close
     * this activity right after the action.
     */
    public final void handleIntentAction(Intent intent) {
        Context context = getApplicationContext();
        UserPreferences preferences = UserPreferences.getInstance(context);
        String actionUuid = intent.getStringExtra(AppConstants.actionExtra);
        if ("1a444881-6950-48b9-8883-ebc106bbf4f8".equals(actionUuid)) {
            preferences.getClass();
            String defaultValue = Constants.defaultValue;
            FragmentBase.open(this, true);
            intent.removeExtra(AppConstants.actionExtra);
        } else if ("277a730f-d696-4902-b2ac-27e0063af74c".equals(actionUuid)) {
            UserPreferences userPreferences2 = UserPreferences.getInstance(this);
            Intent intent2 = new Intent(this, CustomNotificationActivity.class);
            intent2.putExtra("customNotification", userPreferences2.putTransientObject(userPreferences2.getNotifyFriend(this)));
            intent2.putExtra("notifyFriendMode", true);
            startActivityForResult(intent2, 10087);
            intent.removeExtra(AppConstants.actionExtra);
        } else if ("31111538-0e34-4022-96cc-eb54e2b66286".equals(actionUuid)) {
            WeightFragment.openAddDialog(this, new MainAppTask(this, 0));
            intent.removeExtra(AppConstants.actionExtra);
        } else if ("772f0027-cace-49c9-a28a-503fefc84d9f".equals(actionUuid)) {
            preferences.getClass();
            String defaultValue = Constants.defaultValue;
            HeartRateViewHolder.open(this, this);
            intent.removeExtra(AppConstants.actionExtra);
            finish();
        } else if ("96bc6546-d7f1-42fd-932e-984f30752368".equals(actionUuid)) {
            preferences.getClass();
            String defaultValue = Constants.defaultValue;
            int dataStatus = new WorkoutTypeHelper().check(getApplicationContext());
            // In these branches a helper result that differs from its expected code calls
            // onDisconnected() and skips the action. The extra is still removed afterwards.
            if (dataStatus != WorkoutTypeHelper.code(15)) {
                onDisconnected();
            } else {
                // The same action toggles the workout: it stops a running session, otherwise it
                // opens the new-workout screen.
                if (preferences.isWorkoutSession()) {
                    stopWorkout();
                } else {
                    Intent intent2 = new Intent(this, WorkoutNewActivity.class);
                    startActivityForResult(intent2, 10033);
                }
            }
            intent.removeExtra(AppConstants.actionExtra);
        } else if ("3c50b5ea-1d28-40c7-8931-bfd2f9843614".equals(actionUuid)) {
            preferences.getClass();
            String defaultValue = Constants.defaultValue;
            int dataStatus = new PowerNapHelper().check(getApplicationContext());
            if (dataStatus != PowerNapHelper.code(67)) {
                onDisconnected();
            } else {
                // The same action toggles power nap based on the stored flag, and a toast reports
                // which way it went.
                if (!preferences.isPowerNap()) {
                    AlarmHelper2.startPowerNap(this);
                    Toast.makeText(this, getString(R.string.powernap_enabled), Toast.LENGTH_LONG).show();
                } else {
                    AlarmHelper2.stopPowerNap(this);
                    Toast.makeText(this, getString(R.string.powernap_finished), Toast.LENGTH_LONG).show();
                }
            }
            intent.removeExtra(AppConstants.actionExtra);
            finish();
        } else if ("0d78d001-0aeb-4a9f-882b-a9d007ead346".equals(actionUuid)) {
            int dataStatus = new AlarmCheckHelper().check(getApplicationContext());
            if (dataStatus != AlarmCheckHelper.code(77)) {
                onDisconnected();
            } else {
                Intent intent2 = SleepGoalFragment.createIntent(this, true, true);
                startActivityForResult(intent2, 10030);
            }
            intent.removeExtra(AppConstants.actionExtra);
        } else if ("5da1ef04-1b3d-4d8e-abb1-936b9279e54a".equals(actionUuid)) {
            // Quick notes open only for devices where isZdOrLdDevice() is true. Other devices get
            // a warning message, and no helper check is run.
            if (!preferences.isZdOrLdDevice()) {
                String defaultValue = Constants.defaultValue;
                DialogUtils.showMessage(this, getString(R.string.welcome_band_found_warning));
            } else {
                int dataStatus = new NoteHelper().check(getApplicationContext());
                if (dataStatus != NoteHelper.code(71)) {
                    onDisconnected();
                } else {
                    startActivity(new Intent(this, QuickNoteActivity.class));
                }
            }
            intent.removeExtra(AppConstants.actionExtra);
        } else if (!CommonHelper.isExternalIntent(intent)) {
            String action = intent.getStringExtra("action");
            if (action != null && !action.isEmpty()) {
                // The extra is removed before dispatch, so an action is consumed even when its
                // check fails and returns early.
                intent.removeExtra("action");
                if (action.equals("96bc6546-d7f1-42fd-932e-984f30752368")) {
                    int dataStatus = HeartHelper.getInstance().check(getApplicationContext());
                    if (dataStatus != HeartHelper.code(13)) {
                        onDisconnected();
                        // These early returns also skip runPendingAction() at the end.
                        return;
                    }
                    WorkoutInfo workout = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    if (workout != null) {
                        // The launch is posted to the main looper with an 800 ms delay, not run
                        // inline, and only when the Intent carries a workout.
                        new Handler(Looper.getMainLooper()).postDelayed(new WorkoutLaunchTask(this, workout, 0), 800L);
                    }
                } else if (action.equals("4db9bf92-49b5-4ba7-8978-edc50032b1be")) {
                    int result = SyncHelper.getInstance().check(getApplicationContext());
                    if (result != SyncHelper.code(27)) {
                        onDisconnected();
                        return;
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new MainAppTask(this, 1), 1000L);
                } else if (action.equals("49a94bc1-0e6a-4d21-a03a-9f1e596b06fc")) {
                    int result = SyncHelper.getInstance().checkWithOption(getApplicationContext(), false);
                    // On a mismatch, task 2 is posted at once instead of calling onDisconnected().
                    // On a match, task 3 follows after 1000 ms.
                    if (result != SyncHelper.code(120)) {
                        new Handler(Looper.getMainLooper()).post(new MainAppTask(this, 2));
                        return;
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new MainAppTask(this, 3), 1000L);
                } else if (action.equals("f3463bef-cf86-4132-8957-ab8deff68793")) {
                    preferences.hideNotificationCustomColorHint();
                    // The hint flag is saved before the broadcast and the settings screen, so both
                    // see the updated preferences.
                    preferences.savePreferences(getApplicationContext());
                    CommonHelper.sendInternalAction(getApplicationContext(), "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
                    Intent intent2 = CommonHelper.createIntentForClass(getApplicationContext(), SettingsActivity.class);
                    intent2.putExtra("com.mc.miband1.settings.CATEGORY", "notify_bar");
                    intent2.putExtra("f3463bef-cf86-4132-8957-ab8deff68793", true);
                    startActivity(intent2);
                } else if (action.equals("3105bacd-fdcb-40e0-8375-09738d7103f2")) {
                    Intent intent2 = intent.getParcelableExtra("data");
                    startActivityForResult(intent2, 10079);
                } else if (action.equals("44756e92-1495-4e5f-b6a8-899bc6d2e535")) {
                    CommonHelper.sendInternalAction(getApplicationContext(), "6d345e57-31af-4f2c-840b-a52a7e0151ba");
                    finish();
                } else if (action.equals("56e9f0ca-d0fa-46f1-ad3a-4a06fc7fd1e4")) {
                    NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (nm != null) {
                        // Notification 51 is cancelled before the warning dialog appears. A null
                        // NotificationManager just skips the cancel.
                        nm.cancel(51);
                    }
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                            .setTitle(getString(R.string.notice_alert_title))
                            .setMessage(getString(R.string.workout_band_not_working_warning))
                            .setPositiveButton(getString(android.R.string.ok), new ButtonAction(this))
                            .setNegativeButton(getString(android.R.string.cancel), new DialogClickListener7(27));
                    builder.show();
                }
                // Runs after every non-external action, including unrecognised ones. Its
                // exceptions are swallowed so they cannot break intent handling.
                try {
                    runPendingAction();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void showNotificationAccessDialog() {
        if (!isFinishing()) {
            // Any dialog held in currentDialog is dismissed first, so at most one of these dialogs
            // is showing at a time.
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            if (!userPreferences.isDisableAskNotificationAccess()) {
                // Nothing is shown when asking is disabled or the band source is J5.
                if (!userPreferences.isBandSourceJ5()) {
                    currentDialog = new MaterialAlertDialogBuilder(this)
                            .setMessage(getString(R.string.please_enable_notification_access))
                            .setTitle(getString(R.string.notification_access))
                            .setIconAttribute(android.R.attr.alertDialogIcon)
                            .setPositiveButton(android.R.string.ok, new MainDialogClickListener(this, 0))
                            .setNeutralButton(R.string.disable_app, new MainDialogClickListener(this, 15))
                            .setNegativeButton(android.R.string.cancel, new MainDialogClickListener(this, 14))
                            .create();
                    try {
                        currentDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This flag is set even when show() threw, because the exception is caught
                    // above.
                    officialAppDialogShown = true;
                }
            }
        }
    }

    public final void stopWorkout() {
        // This debounces repeated stop requests: calls within 1000 ms of the last accepted one are
        // ignored. elapsedRealtime() is monotonic, so wall-clock changes cannot shorten or stretch
        // the window. The timestamp is updated before any checks, so a call that ends in
        // onDisconnected() still starts a new window.
        if (SystemClock.elapsedRealtime() - cooldownMillis >= 1000L) {
            cooldownMillis = SystemClock.elapsedRealtime();
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            // The start time is read here and passed by value to the background task, so the task
            // keeps this value whatever happens to the preferences later.
            long currentTs = userPreferences.getLastWorkoutStart();

            if (userPreferences.isWorkoutSession()) {
                String tag = Analytics.tag;
                Analytics.logEvent(this, new String(new byte[]{119, 111, 114, 107, 111, 117, 116, 83, 116, 111, 112}), null);

                // On a match with altCode(119), the session flag is cleared locally and the stop
                // task is not started.
                if (SyncHelper.getInstance().check(this) == SyncHelper.altCode(119)) {
                    onDisconnected();
                    userPreferences.setWorkoutSession(false);
                    return;
                } else {
                    // The screen flag is cleared only if this activity set it, which is tracked
                    // through keepScreenOn.
                    if (keepScreenOn)
                        setKeepScreenOn(false);

                    // The stop work runs on a new thread, so this method returns without waiting
                    // for it.
                    new Thread(new BleTaskRunnable(this, userPreferences, currentTs, 14)).start();
                }
            }
        }
    }

    /**
     * The suffix is built first and the edition name is prefixed last. With a matching license and
     * no ads, the text reads "<edition name> + <version_addons text>". With no matching license,
     * it is just the edition name.
     */
    public final void updateLicenseText() {
        hideProViews();
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        TextView textView = findViewById(R.id.textViewLicense2);
        if (textView != null && userPreferences != null) {
            String appType = "";
            LicenseHelper lh = new LicenseHelper();
            int cv = lh.check(getApplicationContext(), true);
            if (cv == LicenseHelper.code(123)) {
                boolean hasAds = BillingManager.getInstance().hasAds(getApplicationContext());
                appType += " + " + (hasAds ? getString(R.string.new_features) + " ADS" : getString(R.string.version_addons));
            }
            PremiumHelper premiumHelper = new PremiumHelper();
            appType = premiumHelper.check(getApplicationContext(), false) == PremiumHelper.code(107) ? AppConstants.proVersionName + appType : AppConstants.adsVersionName + appType;
            textView.setText(appType);
        }
    }

    public final void resetSyncState() {
        // Clears the static sync state before the UI is refreshed, so views read from it see the
        // idle state.
        ConnectionState2.active = false;
        ConnectionState2.error = null;
        ImageView imageViewHomeSync = findViewById(R.id.imageViewHomeSync);
        if (imageViewHomeSync != null) {
            imageViewHomeSync.setVisibility(View.VISIBLE);
        }
        updateLastSyncText(-1L);
        HomeFragment fragmentInterface = getCurrentFragment();
        if (fragmentInterface != null) {
            long time = this.syncTime;
            EventDispatcher dispatcher = fragmentInterface.eventDispatcher;
            if (dispatcher != null) {
                // Event 101 carries {1, syncTime}. This is sent only when a current fragment with
                // a dispatcher exists.
                dispatcher.dispatch(101, new Object[]{1, time});
            }
        }
    }

    public final void setKeepScreenOn(boolean activate) {
        // Stored so that stopWorkout() knows whether the window flag needs clearing.
        this.keepScreenOn = activate;
        if (activate) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public final void setLastSyncClickable(boolean clickable) {
        TextView textView = findViewById(R.id.textViewLastSync);
        if (textView != null) {
            if (clickable) {
                textView.setOnClickListener(new MainAppMenuClickListener(this, 12));
            } else {
                // setOnClickListener(null) leaves the view clickable, so clickable is reset
                // explicitly. This runs only when a listener was attached.
                if (textView.hasOnClickListeners()) {
                    textView.setOnClickListener(null);
                    textView.setClickable(false);
                }
            }
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Both ids must exist under root. The content starts collapsed, and the header click toggles
     * it.
     */
    public final void setupCollapsibleSection(View root, int headerId, int contentId) {
        View headerView = root.findViewById(headerId);
        View contentLayout = root.findViewById(contentId);
        contentLayout.setVisibility(View.GONE);
        headerView.setOnClickListener(new ClickDispatcher2(1, this, contentLayout, headerView));
    }

    @Override
    public final void refreshTheme() {
        // Shows the loading state before the theme is switched.
        onResult(-1, getString(R.string.loading));
        SharedPreferences appPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The stored theme defaults to 0 when unset. It is cached in UiUtils before
        // applyThemeMode() reads it.
        int theme = appPrefs.getInt("theme", 0);
        UiUtils.cachedThemeMode = theme;
        UiUtils.applyThemeMode(this);
        // The follow-up task runs 100 ms later on the main looper, after the theme change has been
        // applied.
        new Handler(Looper.getMainLooper()).postDelayed(new MainAppTask(this, 6), 100L);
    }

    public final void showBatteryDialog(boolean forceRefresh) {
        if (!isFinishing() || !isDestroyed()) {
            boolean shown = alertDialog != null && alertDialog.isShowing();
            // Without forceRefresh this only refreshes a dialog that is already showing and never
            // opens a new one.
            if (forceRefresh || shown) {
                SpannableStringBuilder stringBuilder = UiUtils.buildBatteryInfo(this);
                // A visible dialog gets its message replaced in place rather than having a second
                // dialog stacked on top.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.setMessage(stringBuilder);
                } else {
                    alertDialog = new MaterialAlertDialogBuilder(this)
                            .setTitle(getString(R.string.battery_level))
                            .setMessage(stringBuilder)
                            .setPositiveButton(android.R.string.ok, new DialogClickListener(9))
                            .setNegativeButton(R.string.statistics, new MainDialogClickListener(this, 10))
                            .show();
                }
            }
        }
    }

    /**
     * toString() returns the label, so list adapters that display toString() show the label and
     * keep the id alongside it.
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
}
