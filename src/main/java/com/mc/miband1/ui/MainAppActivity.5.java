package com.mc.miband1.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.CallNotification;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model3.WorkoutInfo;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import unnamed.ActionCallback;
import unnamed.ActionRunnable;
import unnamed.ActivityListener;
import unnamed.AlexaListener;
import unnamed.Analytics;
import unnamed.AppConstants;
import unnamed.AppsFragmentListener;
import unnamed.BandStatusListener;
import unnamed.BaseActivity3;
import unnamed.BaseDeviceActivity;
import unnamed.BaseListenerContract;
import unnamed.BluetoothState;
import unnamed.ChannelIds;
import unnamed.CommonHelper;
import unnamed.CommonType;
import unnamed.DeviceCallback;
import unnamed.DialogClickListener7;
import unnamed.DrawerHost;
import unnamed.ExtraCallback;
import unnamed.Finishable;
import unnamed.FeatureRowHolder;
import unnamed.HomeFragment;
import unnamed.HomeHost;
import unnamed.LayoutItemAdapter;
import unnamed.LocalBroadcastHelper;
import unnamed.MainAppTask;
import unnamed.MenuHost;
import unnamed.MiFitConnectionHelper;
import unnamed.MultiActionReceiver;
import unnamed.NavigationHost;
import unnamed.NotificationAppsFragment;
import unnamed.NotificationAppsListener;
import unnamed.OptionItem;
import unnamed.PermissionListener;
import unnamed.PresenterHolder;
import unnamed.ProfileHelper;
import unnamed.ProfileListener;
import unnamed.PreferenceStore;
import unnamed.ResultListener;
import unnamed.ScrollToTabRunnable;
import unnamed.SettingsChangeListener;
import unnamed.ShareHandler;
import unnamed.SleepGoalFragment;
import unnamed.SyncListener;
import unnamed.SyncRequestListener;
import unnamed.SyncTask2;
import unnamed.ThemeAware;
import unnamed.TimeUtils;
import unnamed.TimerListener;
import unnamed.UiUtils;
import unnamed.ViewUpdateTask;
import unnamed.WatchfacesHost;
import unnamed.WorkoutListener;

public class MainAppActivity extends BaseDeviceActivity
        implements Finishable, NotificationAppsListener, ExtraCallback, ShareHandler, NavigationHost, ThemeAware, SettingsChangeListener, ProfileListener, SyncListener, MenuHost, DrawerHost, ActivityListener, HomeHost, BandStatusListener, WorkoutListener, ActionCallback, TimerListener, PermissionListener, WatchfacesHost, BaseListenerContract, AlexaListener, AppsFragmentListener, CommonType, ResultListener, DeviceCallback, SyncRequestListener {

    public static int lastTabIndex;

    public static int lastTabCount;

    public static class TabInfo {
        public final int id;
        public final int iconRes;
        public final int colorRes;
        public final String title;
        public WeakReference fragmentRef;

        public TabInfo(int id, int iconRes, int colorRes, String title) {
            this.id = id;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
            this.title = title;
        }
    }


    public CustomViewPager viewPager;

    public String lastTitle = "";
    public String pendingAction;

    public final MultiActionReceiver connectionReceiver = new MultiActionReceiver(this, 16);

    public MainAppTask closeRunnable;

    public final MainAppTask postedTask = new MainAppTask(this, 13);

    public final MainActivityHelper activityHelper = new MainActivityHelper(this);

    /** Handler used to post UI callbacks back to the main thread */
    public final Handler uiHandler2 = new Handler(Looper.getMainLooper());

    public final MainAppTask refreshTask = new MainAppTask(this, 11);

    public AlertDialog activeDialog;


    public final LinkedHashMap fragmentCache = new LinkedHashMap<>();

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

    public final void showSyncOptions() {
        if (isDestroyed() || isFinishing()) return;
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        if (preferences.isMiBand6()) {
            MaterialAlertDialogBuilder builder =
                    new MaterialAlertDialogBuilder(this);
            builder.setTitle(getString(R.string.sync));
            ArrayList<OptionItem> items = new ArrayList<OptionItem>();
            items.add(new OptionItem(0, getString(R.string.menu_v2_sync_last_1day), R.drawable.drawer_sync));
            items.add(new OptionItem(1, getString(R.string.menu_v2_sync_last_2days), R.drawable.drawer_sync));
            items.add(new OptionItem(2, getString(R.string.menu_v2_sync_last_7days), R.drawable.drawer_sync));
            items.add(new OptionItem(3, getString(R.string.menu_v2_sync_last_15days), R.drawable.drawer_sync));
            items.add(new OptionItem(4, getString(R.string.menu_v2_sync_custom), R.drawable.drawer_sync));
            items.add(new OptionItem(5, getString(R.string.sync_settings), R.drawable.ic_edit_black_24dp));
            items.add(new OptionItem(99, getString(R.string.sync_data_not_available_warning), R.drawable.ic_baseline_warning_24));

            LayoutItemAdapter adapter = new LayoutItemAdapter(this, R.layout.row_dialog_option, items);
            builder.setNegativeButton(android.R.string.cancel, new DialogClickListener7(29));
            builder.setAdapter(adapter, new PresenterHolder(this, adapter, false, 10));
            builder.show();
        } else {
            if (CommonHelper.isServiceRunning(getApplicationContext(), BaseService.class)) {
                sendBandRequest(true, false, true);
            } else {
                showBandSetup();
            }
        }
    }

    @Override
    public final void onSettingsChanged() {
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());

        if (preferences.isDisableTabSmartAssistant()) {
            preferences.setDisableTabSmartAssistant(false);
            preferences.savePreferences(getApplicationContext());
        }

        refreshPagerFragments();
    }

    /**
     * Delivers the message at once if the activity is active,
     * otherwise keeps it in pendingAction.
     */
    public final void deliverOrQueueMessage(String message) {
        if (!isPaused && !isFinishing() && !isDestroyed()) {
            Intent intent = new Intent();
            intent.putExtra("message", message);
            UiUtils.deliverMessage(this, intent);
        } else {
            this.pendingAction = message;
        }
    }

    @Override
    public final void onLicenseClick() {
        if (TextUtils.isEmpty(CommonHelper.getStringField(UserPreferences.getInstance(getApplicationContext()), AppConstants.getStringA()))) {
            launchPurchaseThrottled();
        } else {
            Object tag = findViewById(R.id.buttonUpgradePROBottom).getTag(R.id.TAG_BTN_MAIN_LICENSE_PRO);
            openLockScreen(tag != null ? (Integer) tag : 0);
        }
    }

    public final void launchPurchaseThrottled() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastPurchaseClickMillis < 1000) return;
        lastPurchaseClickMillis = now;
        handleResultCode(10057);
    }

    public final void runLicenseValidation() {
        if (!ensureLoggedIn()) return;
        try {
            int localRetry = retryCount;
            if (localRetry < 2 && (purchaseUtils == null || purchaseUtils.connectionState == -1)) {
                initBilling();
                onResult(-1, getString(R.string.retry_after_few_seconds));
                retryCount += 1;
            } else {
                licenseChecking = true;
                ApplicationMC.licenseInProgress = true;
                String localPurchaseToken = AppConstants.getStringCc();
                purchaseUtils.verifyLicense(localPurchaseToken);
                Analytics.logEvent(getApplicationContext(), new String(new byte[]{}), null);
            }
        } catch (Exception e) {
            runOnUiThread(new ActionRunnable(29, this, e));
            Analytics.logEvent(getApplicationContext(), new String(new byte[]{}), null);
        }
    }

    @Override
    public final androidx.fragment.app.l getFragment() { return null; }

    public final void scheduleDelayedRefresh() {
        if (!ensureLoggedIn()) return;
        try {
            int localRetry = retryCount;
            if (localRetry < 2 && (purchaseUtils == null || purchaseUtils.connectionState == -1)) {
                initBilling();
                onResult(-1, getString(R.string.retry_after_few_seconds));
                retryCount += 1;
            } else {
                boolean localKeepDisplay = requestDataRefresh();
                int localDelayMs = localKeepDisplay ? 1400 : 1;
                final Handler delayHandler = new Handler(Looper.getMainLooper());
                delayHandler.postDelayed(new MainAppTask(this, 4), localDelayMs);
            }
        } catch (Exception e) {
            runOnUiThread(new ActionRunnable(29, this, e));
        }
    }

    public final boolean sendBandRequest(boolean force, boolean setModeOnly, boolean ignoreFlag) {
        if (!setModeOnly) {
            if (!BluetoothState.isEnabled()) {
                return false;
            }
        }
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        if (preferences != null) {
            if (!preferences.isBandSourceJ5()) {
                // Requests not forced are throttled to one every 4 minutes
                if (force || ignoreFlag || TimeUtils.currentMillis() - lastRequestTime >= 240000) {
                    if (!force && !ignoreFlag && preferences.isWorkoutSession()) {
                        return false;
                    }
                    boolean requestSent = CommonHelper.isServiceRunning(getApplicationContext(), BaseService.class);
                    if (requestSent) {
                        Intent intent = CommonHelper.createInternalIntent("");
                        intent.putExtra("setModeOnly", setModeOnly);
                        intent.putExtra("force", force);
                        CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
                        if (!setModeOnly) {
                            lastRequestTime = TimeUtils.currentMillis();
                        }
                    }
                    return requestSent;
                }
                return true;
            }
        }
        return true;
    }

    @Override
    public final void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        final int RESULT_CANCELED = 0;
        final int RESULT_OK = -1;

        if (requestCode == 10231) {
            if (resultCode == RESULT_OK && intent != null && intent.getBooleanExtra("", false)) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
                Toast.makeText(this, R.string.done, Toast.LENGTH_LONG).show();
                onResult(-1, getString(R.string.loading));
                SyncTask2 syncTask = new SyncTask2(this, ChannelIds.getChannelId(), "", UserPreferences.getInstance(getApplicationContext()), AppConstants.getStringW(), null, true, 0);
                syncTask.execute(new Void[0]);
            }
        } else if (resultCode == 10015) {
            LocalBroadcastHelper.getInstance(this).sendBroadcast(CommonHelper.createInternalIntent("" + resultCode));
            if (intent != null && intent.getBooleanExtra("shortcut", false)) {
                this.finish();
            }
        } else if (resultCode == 10007) {
            LocalBroadcastHelper.getInstance(this).sendBroadcast(CommonHelper.createInternalIntent("" + resultCode));
        } else if (resultCode == 10085) {
            startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 10005);
        } else if (resultCode == 10060) {
            startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 10061);
        } else if (resultCode == 10004) {
            Bundle extras = new Bundle();
            UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
            extras.putParcelable("", preferences);
            BaseService.startServiceWithExtras(getApplicationContext(), extras);
            refreshMainViews();
            refreshDeviceNavigation();
            if (pendingDialog != null && pendingDialog.isShowing()) {
                pendingDialog.dismiss();
            }
            UserPreferences.getInstance(getApplicationContext()).applyMiBandVersionDefaults();
            try {
                setupBottomNavigation(null);
            } catch (Exception e) {
                // Ignored
            }
            CommonHelper.sendInternalAction(getApplicationContext(), "");
            refreshTheme();
            ApplicationMC.clearPendingState();
        } else if (resultCode == 10148) {
            if (pendingDialog != null && pendingDialog.isShowing()) {
                pendingDialog.dismiss();
            }
            ApplicationMC.clearPairingState();
            if (ApplicationMC.pairBackupReady) {
                PreferenceStore.putString(getApplicationContext(), "pairDeviceIgnoreLast_Name", ApplicationMC.pairIgnoreLastName != null ? ApplicationMC.pairIgnoreLastName : "");
                PreferenceStore.putString(getApplicationContext(), "pairDeviceIgnoreLast_MAC", ApplicationMC.pairIgnoreLastMac != null ? ApplicationMC.pairIgnoreLastMac : "");
                PreferenceStore.putBoolean(getApplicationContext(), "firmwareFontAlert", ApplicationMC.firmwareFontAlert);
            }
            UserPreferences pendingPrefs = ApplicationMC.pendingPreferences;
            if (pendingPrefs == null) {
                ApplicationMC.clearPendingState();
            } else {
                UserPreferences currentPrefs = UserPreferences.getInstance(getApplicationContext());
                if (ApplicationMC.pairProfileNames != null) {
                    ArrayList profiles = currentPrefs.getProfiles(true);
                    for (int i = profiles.size() - 1; i >= 0; i--) {
                        if (!ApplicationMC.pairProfileNames.contains(((UserPreferences) profiles.get(i)).getProfileNameOrMac())) {
                            profiles.remove(i);
                        }
                    }
                }
                currentPrefs.copyFrom(pendingPrefs);
                currentPrefs.runWithIntent(getApplicationContext(), ProfileHelper.buildProfileSyncIntent(currentPrefs));
                ApplicationMC.clearPendingState();
            }
            refreshDeviceNavigation();
            Intent intent2 = CommonHelper.createInternalIntent("");
            intent2.putExtra("completePairingInit", true);
            CommonHelper.sendInternalBroadcast(getApplicationContext(), intent2);
            try {
                setupBottomNavigation(null);
            } catch (Exception e) {
                // Ignored
            }
        } else if (resultCode == 10014) {
            BaseService.startServiceWithExtras(getApplicationContext(), null);
            updateBottomBar();
            updateMiFitStatus();
            UiUtils.applyLanguageLocale(this);
            new Handler(Looper.getMainLooper()).postDelayed(new MainAppTask(this, 20), 2000);
            if (intent != null) {
                if (intent.getBooleanExtra("needThemeRefresh", false)) {
                    new Handler(Looper.getMainLooper()).postDelayed(new MainAppTask(this, 21), 400);
                }
                if (intent.getBooleanExtra("needHomeRefresh", false)) {
                    new Handler(Looper.getMainLooper()).postDelayed(new MainAppTask(this, 22), 400);
                }
            }
        } else if (resultCode == 10022) {
            if (!MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
                if (UserPreferences.getInstance(getApplicationContext()).isMiBand6()) {
                    CommonHelper.sendInternalAction(getApplicationContext(), "");
                } else {
                    CommonHelper.sendInternalAction(getApplicationContext(), "");
                }
            }
        } else if (resultCode == 10057) {
            new Handler(Looper.getMainLooper()).post(new MainAppTask(this, 23));
        } else if (resultCode == 10058) {
            new Handler(Looper.getMainLooper()).post(new MainAppTask(this, 24));
        }

        if (requestCode == 10127 || requestCode == 10015) {
            LocalBroadcastHelper.getInstance(this).sendBroadcast(CommonHelper.createInternalIntent("" + requestCode));
        } else if (requestCode == 10005 || requestCode == 10061) {
            if (resultCode == RESULT_OK) {
                Uri contactUri = intent.getData();
                if (contactUri != null) {
                    String crudValue = contactUri.getLastPathSegment();
                    Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
                    String sourceValue;
                    if (cursor != null && cursor.moveToFirst()) {
                        sourceValue = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                        cursor.close();
                    } else {
                        sourceValue = "";
                    }

                    UserPreferences preferences = UserPreferences.getInstance(this);
                    NotificationRule tempCall = new CallNotification(contactUri.toString(), crudValue, sourceValue);
                    tempCall.setBandColour(preferences.getAppCallIncoming().getBandColour());

                    if (preferences.isMiBand6()) {
                        if (preferences.getAppCallIncoming().isDisplayCallTextEnabled()) {
                            tempCall.setDisplayCallTextEnabled_v2(true);
                        }
                        tempCall.setVoipCalls(preferences.getAppCallIncoming().isVoipCalls());
                    }
                    if (requestCode == 10061) {
                        tempCall.setDisabled(true);
                    }

                    Intent appIntent = BaseActivity3.createIntent(this, UserPreferences.getInstance(this));
                    appIntent.putExtra("app", UserPreferences.getInstance(this).putTransientObject(tempCall));
                    appIntent.putExtra("isNew", true);
                    this.startActivityForResult(appIntent, 10094);
                }
            }
        } else if (requestCode == 10094) {
            LocalBroadcastHelper.getInstance(this).sendBroadcast(CommonHelper.createInternalIntent(""));
        } else if (requestCode != 10027) {
            if (requestCode == 10033) {
                if (resultCode == RESULT_OK) {
                    WorkoutInfo workoutInfo = (WorkoutInfo) intent.getParcelableExtra("workout");
                    if (workoutInfo == null) {
                        return;
                    }
                    requestWorkoutStart(workoutInfo);
                }
            } else if (requestCode == 10086) {
                if (resultCode == RESULT_CANCELED) {
                    if (this.pendingHandler != null) {
                        this.pendingHandler.removeCallbacksAndMessages(null);
                    }
                    this.pendingHandler = null;
                    this.pendingCallback = null;
                    CommonHelper.sendInternalAction(getApplicationContext(), "");
                } else if (resultCode == 10118) {
                    if (this.pendingHandler != null) {
                        this.pendingHandler.removeCallbacksAndMessages(null);
                    }
                    this.pendingHandler = null;
                    if (this.pendingCallback != null) {
                        this.pendingCallback.run();
                    }
                    this.pendingCallback = null;
                }
            } else if (requestCode == 10048) {
                if (this.viewPager != null && (this.viewPager.getAdapter() instanceof MainPagerAdapter)) {
                    MainPagerAdapter adapter = (MainPagerAdapter) this.viewPager.getAdapter();
                    androidx.fragment.app.l fragment = adapter.getCurrentFragment();
                    if (fragment instanceof HomeFragment) {
                        ((HomeFragment) fragment).startBackgroundSync();
                    }
                }
            } else if (requestCode != 10117) {
                if (requestCode == 10065) {
                    if (resultCode == RESULT_OK) {
                        NotificationAppsFragment.launchAppEditor(this, intent);
                    }
                } else if (requestCode == 10001) {
                    LocalBroadcastHelper.getInstance(getApplicationContext()).sendBroadcast(CommonHelper.createInternalIntent("" + requestCode));
                } else if (requestCode == 10030) {
                    if (intent != null && intent.getBooleanExtra("shortcut", false)) {
                        if (resultCode == 10031 || resultCode == 10032) {
                            SleepGoalFragment.setShortcutEnabled(this, true);
                        }
                        this.finish();
                    }
                } else if (requestCode == 10087) {
                    this.finish();
                } else if (requestCode == 10013) {
                    if (resultCode == 10088) {
                        lastRequestTime = System.currentTimeMillis();
                        lastStartTime = System.currentTimeMillis();
                        CommonHelper.sendTypedMessage(this, 0, getString(R.string.starting_few_seconds));
                    }
                } else if (requestCode == 10090) {
                    if (resultCode == RESULT_OK) {
                        FeatureRowHolder row = (FeatureRowHolder) intent.getParcelableExtra("");
                        if (row != null) {
                            CustomViewPager vp = this.viewPager;
                            String targetTabClass = row.targetClassName;
                            if (vp != null) {
                                if (!TextUtils.isEmpty(targetTabClass)) {
                                    try {
                                        Class tabClass = Class.forName(targetTabClass);
                                        if (this.viewPager.getAdapter() instanceof MainPagerAdapter) {
                                            ((MainPagerAdapter) this.viewPager.getAdapter()).selectTabByClass(this.viewPager, tabClass);
                                        }
                                        if (!TextUtils.isEmpty(row.scrollTarget)) {
                                            vp.post(new ScrollToTabRunnable(row, vp));
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                int viewId = getResources().getIdentifier(row.targetViewName, "", getPackageName());
                                if (viewId > 0) {
                                    vp.post(new ViewUpdateTask(row, this, viewId, 9, false));
                                }
                            }
                        }
                    }
                } else if (requestCode == 10111) {
                    if (resultCode == RESULT_OK) {
                        HomeFragment.cachedViewRef = null;
                        CommonHelper.sendInternalAction(getApplicationContext(), "com.mc.miband.uiSleepRefresh");
                    }
                } else if (requestCode == 10149) {
                    updateBottomBar();
                }
            } else if (resultCode == RESULT_OK) {
                String urlIcon = intent.getStringExtra("");
                String profileKey = intent.getStringExtra("");
                if (profileKey == null) {
                    return;
                }
                UserPreferences current = UserPreferences.getInstance(getApplicationContext());
                Context context = getApplicationContext();
                String selectedIcon = TextUtils.isEmpty(urlIcon) ? null : urlIcon;
                if (current.getProfileNameOrMac().equals(profileKey)) {
                    current.setProfileIconUrl(selectedIcon);
                }
                int profileIndex = ProfileHelper.findProfileIndex(current, profileKey);
                if (profileIndex > 0) {
                    UserPreferences userPreferences = (UserPreferences) current.getProfiles(false).get(profileIndex);
                    userPreferences.setProfileIconUrl(selectedIcon);
                }
                current.runWithIntent(context, ProfileHelper.buildProfileSyncIntent(current));
                refreshDeviceNavigation();
            }
        } else if (BluetoothState.isEnabled()) {
            if (!CommonHelper.isLocationEnabled(getApplicationContext())) {
                onResult(-2, getString(R.string.loading) + "\n" + getString(R.string.enable_gps_remind));
            } else {
                onResult(-2, getString(R.string.loading));
            }
            sendBandRequest(true, true, true);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
