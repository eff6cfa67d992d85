/*
 * Turns broadcasts for the main screen into updates on MainAppActivity. The receiver holds the
 * activity given to its constructor. For each broadcast it first drops intents that
 * CommonHelper.isExternalIntent flags, then compares the action with a chain of constants and runs
 * the one branch that matches. Branches change shared state: fields on the activity (connection
 * flag, error code, pending alerts, timer tasks on connectionTimerHandler), static fields on
 * ConnectionState2 and HomeFragment, and stored UserPreferences. They then refresh status text,
 * menus, dialogs or fragments. Some flows span several broadcasts: a connecting broadcast posts a
 * timeout and a delayed sync that a later connected broadcast cancels, and warning codes 11 and 12
 * stored by one branch are cleared by others.
 */
package com.mc.miband1.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.Date;

import unnamed.ActionRunnable;
import unnamed.BandPasswordDialog;
import unnamed.HomeAdapter;
import unnamed.DialogDismissListener;
import unnamed.ActivityActionRunnable;
import unnamed.DialogClickListener;
import unnamed.AppConstants;
import unnamed.SyncEventParcel;
import unnamed.NewAppVersionBanner;
import unnamed.MainAppTask;
import unnamed.HomeFragment;
import unnamed.CredentialSaveCallback;
import unnamed.WorkoutsFragment;
import unnamed.CommonHelper;
import unnamed.ConnectionState2;
import unnamed.ChartFragment;
import unnamed.DialogUtils;
import unnamed.HeartWorkoutsFragment;
import unnamed.FirmwareLimitUtils;
import unnamed.UiUtils;
import unnamed.BluetoothState;
import unnamed.PasswordConfirmListener;
import unnamed.MiFitConnectionHelper;
import unnamed.PreferenceStore;
import unnamed.StringUtils2;

public final class MainAppReceiver extends BroadcastReceiver {

    /**
     * Every branch reads or writes fields of this one activity. It is final and is set only by the
     * constructor.
     */
    public final MainAppActivity activity;

    public MainAppReceiver(MainAppActivity activityArg) {
        // The activity is the only thing stored. The receiver keeps no state of its own beyond it.
        this.activity = activityArg;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Flagged intents are rejected before the action is read, so none of the branches below
        // ever see them.
        if (CommonHelper.isExternalIntent(intent)) {
            return;
        }
        // A null action matches no branch, since every comparison calls equals on the constant
        // rather than on the action.
        String action = intent.getAction();
        if ("a8c917b5-549d-4e24-a7d0-8cf550d5c671".equals(action)) {
            // This action and the next are handled the same way: ActionRunnable with code 23 and a
            // new intent carrying the second action is posted to the UI thread.
            activity.runOnUiThread(new ActionRunnable(23, activity, new Intent("6b9ac782-01aa-43d7-9f7a-173d0b9fcd8c")));
        } else if ("6b9ac782-01aa-43d7-9f7a-173d0b9fcd8c".equals(action)) {
            activity.runOnUiThread(new ActionRunnable(23, activity, new Intent("6b9ac782-01aa-43d7-9f7a-173d0b9fcd8c")));
        } else if ("26e42805-5660-4f15-921d-f5283773c66e".equals(action)) {
            activity.refreshStatus();
        } else if ("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action)) {
            // The reading is used only while a heart-rate check is in progress and the extra is
            // really there. Integer.MIN_VALUE marks an absent value, so a real reading of 0 still
            // passes. isChecking is then cleared, so further readings are ignored until a new
            // check sets it again.
            if (activity.isChecking && intent.getExtras() != null && intent.getIntExtra("value", Integer.MIN_VALUE) != Integer.MIN_VALUE) {
                activity.showStatus(0, activity.getString(R.string.heart_rate_test_value) + " " + intent.getIntExtra("value", 0));
                activity.isChecking = false;
            }
        } else if (AppConstants.actionRefresh.equals(action)) {
            activity.refreshDevice();
        } else if ("cfc424c3-860a-43a2-99f4-a2e596cd8361".equals(action)) {
            // A missing or empty array leaves the stored user info unchanged. A non-empty one is
            // stored and saved at once.
            byte[] userInfo = intent.getByteArrayExtra("value");
            if (userInfo != null && userInfo.length > 0) {
                UserPreferences.getInstance(activity.getApplicationContext()).setUserInfo(userInfo);
                UserPreferences.getInstance(activity.getApplicationContext()).savePreferences(activity.getApplicationContext());
            }
        } else if ("43024f21-c119-417b-a920-a914b27a19a4".equals(action)) {
            if (intent.getStringExtra("version") != null) {
                String version = intent.getStringExtra("version");
                if (version == null) {
                    return;
                }
                // The old version is read before it is overwritten so the comparison below can
                // detect a change. Only a different version string saves preferences and calls
                // onDeviceInfoChanged. For example, the same version sent again after a reconnect
                // causes neither.
                String oldVersion = UserPreferences.getInstance(activity.getApplicationContext()).getFirmwareVersion();
                UserPreferences.getInstance(activity.getApplicationContext()).setFirmwareVersion(version);
                if (intent.getByteArrayExtra("data") != null) {
                    UserPreferences.getInstance(activity.getApplicationContext()).parseDeviceInfo(intent.getByteArrayExtra("data"));
                }
                if (!oldVersion.equals(version)) {
                    UserPreferences.getInstance(activity.getApplicationContext()).savePreferences(activity.getApplicationContext());
                    activity.onDeviceInfoChanged();
                }
            }
            // This check runs even when no version extra arrived. If the stored band version no
            // longer equals the page index the activity was built with, the bottom navigation is
            // rebuilt.
            if (UserPreferences.getInstance(activity.getApplicationContext()).getMiBandVersion() != activity.pageIndex) {
                activity.setupBottomNavigation(null);
            }
        } else if ("6ac89796-deec-4c45-8cce-0bdbc55e86fe".equals(action)) {
            activity.refreshMenu(false);
        } else if ("e1fa6006-3e32-44f4-9205-d04946650a9d".equals(action)) {
            // Cancels the phone-lost notification.
            ((NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(18);
        } else if ("0ca5a7ec-b580-4c34-a21a-578e2f62063a".equals(action)) {
            new Date().getTime();
            // Progress defaults to 0 and is shown as the sync_progress text, a space, the number
            // and the perc string. For example, 42 gives that label followed by 42 and the percent
            // text.
            int progress = intent.getIntExtra("progress", 0);
            activity.onSyncStatusChanged(-2, activity.getString(R.string.sync_progress) + " " + progress + activity.getString(R.string.perc));
        } else if ("69eea6a3-e355-40f4-9e8c-856731816aba".equals(action)) {
            new Date().getTime();
            int progress = intent.getIntExtra("progress", 0);
            // A missing date becomes an empty string, so the message ends in " - " instead of the
            // word null that string concatenation would produce.
            String progressDateTime = intent.getStringExtra("progressDateTime");
            if (progressDateTime == null) {
                progressDateTime = "";
            }
            activity.onSyncStatusChanged(-2, activity.getString(R.string.parsing_progress) + " " + progress + activity.getString(R.string.perc) + " - " + progressDateTime);
        } else if ("7baee51d-97da-4a9a-80b1-4dec87819d9b".equals(action)) {
            // The continue flag only chooses the wording. In both cases the interrupted flag is
            // reset, because a sync is running again.
            boolean fullSync = intent.getBooleanExtra("continue", false);
            ConnectionState2.syncInterrupted = false;
            activity.onSyncStatusChanged(-2, activity.getString(fullSync ? R.string.sync_continue : R.string.sync_started));
        } else if ("d38333d0-2f2a-4f59-ae38-a034d6e102b1".equals(action)) {
            new Date().getTime();
            // Both finish actions clear the interrupted flag and show the same text. They differ
            // only in the status code passed: -1 here and -12 in the next branch.
            ConnectionState2.syncInterrupted = false;
            activity.onSyncStatusChanged(-1, activity.getString(R.string.sync_fnished));
        } else if ("b284fb2f-30ff-40a7-98cf-482895e26c91".equals(action)) {
            new Date().getTime();
            ConnectionState2.syncInterrupted = false;
            activity.onSyncStatusChanged(-12, activity.getString(R.string.sync_fnished));
        } else if ("173ec398-b8b9-4340-a871-8acb1122777d".equals(action)) {
            // Besides the status text, this turns on the sync-problem display through
            // showSyncProblem(true).
            activity.onSyncStatusChanged(-16, activity.getString(R.string.ble_ui_sync_problem_tap));
            activity.showSyncProblem(true);
        } else if ("102cab2e-8a70-4358-81d7-f881540dfec3".equals(action)) {
            activity.onSyncStatusChanged(-2, activity.getString(R.string.sync_savingdata));
        } else if ("4743f785-d7b2-42d1-be86-958932c2588a".equals(action)) {
            // A missing battery extra is shown as 0, after the battery label and a colon.
            int batteryLevel = intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
            activity.showStatus(0, activity.getString(R.string.battery) + ": " + batteryLevel);
        } else if ("3db0e19b-3c99-4109-bcc8-eed7ecdfcfd2".equals(action)) {
            boolean setup = intent.getBooleanExtra("connected", false);
            // The connected extra picks the setup text or the connecting text. Only while still
            // connecting, and only when location services are off, is the reminder to enable them
            // added on a second line.
            String msg = activity.getString(setup ? R.string.ble_ui_setting_up : R.string.ble_ui_connecting_watch);
            if (!setup && !CommonHelper.isLocationEnabled(activity.getApplicationContext())) {
                activity.showStatus(0, StringUtils2.newBuilder(msg, "\n").append(activity.getString(R.string.enable_gps_remind)).toString());
            } else {
                activity.showStatus(0, msg);
            }
        } else if ("6bb1c722-b9a9-49f5-85e8-31a43e70121f".equals(action)) {
            activity.hideStatus();
        } else if ("45380919-b2a4-48c9-b7c9-a89e0deccdde".equals(action)) {
            // When the band is connected through MiFitConnectionHelper, any earlier wait task is
            // removed before MainAppTask 12 is posted with an 8000 ms delay, so at most one wait
            // timer is pending. waitingForMiFit tells the connected branch to hide this status
            // later.
            if (MiFitConnectionHelper.isBandConnected(activity.getApplicationContext(), false)) {
                activity.showStatus(-2, activity.getString(R.string.loading_waiting_miband_mifit));
                if (activity.miFitWaitTask != null) {
                    activity.connectionTimerHandler.removeCallbacks(activity.miFitWaitTask);
                    activity.miFitWaitTask = null;
                }
                activity.miFitWaitTask = new MainAppTask(activity, 12);
                activity.waitingForMiFit = true;
                activity.connectionTimerHandler.postDelayed(activity.miFitWaitTask, 8000);
            } else {
                activity.showStatus(0, activity.getString(R.string.loading_waiting_miband));
            }
        } else if ("d0cafa4b-1a0e-4142-a3d0-d3bc3bee33d9".equals(action)) {
            activity.showStatus(0, activity.getString(R.string.loading_waiting_miband_mifit));
        } else if ("9f9701ad-2ab6-43f8-850a-b849ac09cd7a".equals(action)) {
            SyncEventParcel parcel = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
            // With no parcel, nothing is shown or stored.
            if (parcel == null) {
                return;
            }
            long id = parcel.id;
            // The banner appears only when latestVersion is above the running version code. The
            // message task runs only when targetVersion equals it. For example, with a running
            // code of 115, a latestVersion of 120 shows the banner, and a targetVersion of 115
            // also queues the message.
            if (parcel.latestVersion > CommonHelper.getVersionCode()) {
                // dismissible and persistent arrive as ints, and only the value 1 counts as true.
                activity.runOnUiThread(new NewAppVersionBanner(activity, parcel.title, parcel.message, parcel.dismissible == 1, parcel.persistent == 1, parcel.link));
            }
            if (parcel.targetVersion == CommonHelper.getVersionCode()) {
                activity.runOnUiThread(new ActivityMessageTask(activity, parcel.targetVersion, parcel.message));
            }

            // The id and payload are stored, and the news dot is refreshed, whether or not either
            // of the two displays above ran.
            PreferenceStore.putLong(activity.getApplicationContext(), "a54d159f-6b62-4b6c-bbd9-cbe0689f32db", id);
            PreferenceStore.putInt(activity.getApplicationContext(),
                    parcel.payload, "1930fdf4-780d-44b0-8611-941e483be5fa");
            activity.updateNewsDot();
        } else if ("e4c2b5c0-2bce-45f6-a71f-9a7858ddad0f".equals(action)) {
            // A finishing activity gets no dialog and no follow-up task, because the dialog
            // builder needs this activity as its context.
            if (activity.isFinishing()) {
                return;
            }
            if (MiFitConnectionHelper.isBandConnected(activity.getApplicationContext(), false)) {
                // When MiFit holds the connection, a non-cancelable notice is shown and
                // ActivityActionRunnable 18 runs on a new background thread. Otherwise only
                // runnable 19 runs, on the UI thread.
                new MaterialAlertDialogBuilder(activity)
                        .setMessage(activity.getString(R.string.missing_profile_mifit_suggestion) +
                                "\n" + activity.getString(R.string.missing_profile_mifit_suggestion1) +
                                "\n" + activity.getString(R.string.missing_profile_mifit_suggestion2) +
                                "\n" + activity.getString(R.string.missing_profile_mifit_suggestion3))
                        .setTitle(activity.getString(R.string.notice_alert_title))
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogClickListener(3))
                        .show();
                new Thread(new ActivityActionRunnable(activity, 18)).start();
            } else {
                activity.runOnUiThread(new ActivityActionRunnable(activity, 19));
            }
        } else if ("1f5259b9-7b44-4404-b1f6-c8058a59dd2a".equals(action)) {
            activity.showStatus(-1, activity.getString(R.string.done));
        } else if ("9a25ced8-f6a6-40eb-9030-69844d2a41c7".equals(action)) {
            // Failure zeroes lastTimeMillis and sets syncInterrupted, the reverse of the start and
            // finish branches, which clear it. The failure text is reported with status code 0.
            activity.lastTimeMillis = 0;
            ConnectionState2.syncInterrupted = true;
            activity.onSyncStatusChanged(0, activity.getString(R.string.sync_failed));
        } else if ("927081a4-9735-4382-bf32-4a44def51447".equals(action)) {
            UserPreferences instance = UserPreferences.getInstance(activity.getApplicationContext());
            long workoutStart = intent.getLongExtra("lastWorkoutStart", 0);
            // The workout-ended broadcast is acted on only when all of these hold: the start time
            // is positive, it matches the stored last workout, preferences show no running workout
            // session, and this start has not been handled yet. Storing it in lastRefreshTime
            // means a second broadcast with the same start, say 5000, is ignored.
            if (workoutStart > 0 && workoutStart == instance.getLastWorkoutStart() && !instance.isWorkoutSession() && activity.lastRefreshTime != workoutStart) {
                activity.lastRefreshTime = workoutStart;
                // The home screen refreshes only while the activity is resumed. The bottom bar and
                // the page callback update regardless.
                if (activity.isResumed) {
                    activity.refreshHome(false);
                }
                activity.updateBottomBar();
                if ((activity.viewPager != null) && (activity.viewPager.getAdapter() instanceof MainAppActivity.MainPagerAdapter)) {
                    activity.onPageFragmentChanged(((MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter()).getCurrentFragment());
                }
                // The heart monitor switch and the interval spinner are enabled again only if they
                // exist in the current layout, since findViewById returns null when they do not.
                CompoundButton heartMonitorSwitch = activity.findViewById(R.id.switchHeartMonitor);
                if (heartMonitorSwitch != null) {
                    heartMonitorSwitch.setEnabled(true);
                }

                Spinner spinner = activity.findViewById(R.id.spinnerHeartMonitorInterval);
                if (spinner != null) {
                    spinner.setEnabled(true);
                }
                // For a GPS workout, unless the stored flag is set, everything queued on
                // mainHandler is dropped and ActivityActionRunnable 17 is posted 10 ms later.
                // Repeated broadcasts therefore leave a single pending run, and any other work
                // queued on that handler is removed too.
                if (intent.getBooleanExtra("workoutGPS", false)) {
                    if (!PreferenceStore.getBoolean(activity.getApplicationContext(), "bdb9d3f4-513a-4d2b-8db4-df643732293b")) {
                        activity.mainHandler.removeCallbacksAndMessages(null);
                        activity.mainHandler.postDelayed(new ActivityActionRunnable(activity, 17), 10);
                    }
                }
                // A follow-up broadcast is sent before the current page is reset.
                CommonHelper.broadcastAction(activity.getApplicationContext(), "44da4725-b426-45b1-bd10-3572e7c24b9d");
                if ((activity.viewPager != null) && (activity.viewPager.getAdapter() instanceof MainAppActivity.MainPagerAdapter)) {
                    MainAppActivity.MainPagerAdapter pagerAdapter = (MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter();
                    androidx.fragment.app.Fragment fragment = pagerAdapter.getCurrentFragment();
                    // Each workout-type fragment has its current workout, exercise and duration
                    // cleared, and its refresh timer cancelled and purged. Any exception, for
                    // example from a timer that is null, is swallowed so the remaining steps still
                    // run.
                    if (fragment instanceof ChartFragment) {
                        ChartFragment chartFragment = (ChartFragment) fragment;
                        try {
                            chartFragment.workout = null;
                            chartFragment.currentExercise = null;
                            chartFragment.maxDuration = 0;
                            chartFragment.refreshTimer.cancel();
                            chartFragment.refreshTimer.purge();
                        } catch (Exception ignored) {
                        }
                    } else if (fragment instanceof HeartWorkoutsFragment) {
                        HeartWorkoutsFragment heartWorkoutsFragment = (HeartWorkoutsFragment) fragment;
                        try {
                            heartWorkoutsFragment.workout = null;
                            heartWorkoutsFragment.currentExercise = null;
                            heartWorkoutsFragment.maxDuration = 0;
                            heartWorkoutsFragment.refreshTimer.cancel();
                            heartWorkoutsFragment.refreshTimer.purge();
                        } catch (Exception ignored) {
                        }
                    } else if (fragment instanceof WorkoutsFragment) {
                        WorkoutsFragment workoutsFragment = (WorkoutsFragment) fragment;
                        try {
                            workoutsFragment.workout = null;
                            workoutsFragment.currentExercise = null;
                            workoutsFragment.maxDuration = 0;
                            workoutsFragment.refreshTimer.cancel();
                            workoutsFragment.refreshTimer.purge();
                        } catch (Exception ignored) {
                        }
                    } else {
                        // Any other page is switched to the workouts tab. refreshCurrentFragment
                        // then refreshes whichever fragment is current after the switch.
                        pagerAdapter.selectTabByClass(activity.viewPager, WorkoutsFragment.class);
                    }
                    pagerAdapter.refreshCurrentFragment();
                }
            }
        } else if ("1e176ffe-ff36-491f-8f02-bbc8174e051c".equals(action)) {
            // This action always shows the fixed code 10058, while the next reads its code from an
            // extra that defaults to 0.
            activity.showErrorCode(10058);
        } else if ("44673fa8-b411-4117-9b05-9b3f498d3f30".equals(action)) {
            activity.showErrorCode(intent.getIntExtra("8aee2812-7784-4094-bf1b-254623c80fe6", 0));
        } else if ("ac0b29bb-7259-4075-832b-5f70f0f5e517".equals(action)) {
            long parsedTime = intent.getLongExtra("lastActivityDataParsed", 0);
            // A missing or zero timestamp skips the refresh. Message 101 is posted with {1, parsedTime}
            // only when the home fragment and its adapter exist.
            if (parsedTime > 0) {
                activity.refreshActivityData(parsedTime);
                HomeFragment fragment = activity.getCurrentFragment();
                if (fragment != null) {
                    HomeAdapter homeAdapter = fragment.adapter;
                    if (homeAdapter != null) {
                        homeAdapter.postOnMain(101, new Object[]{1, parsedTime});
                    }
                }
            }
        } else if ("c16f2c06-0a76-47c4-a7ce-0bb5f9e8d5d2".equals(action)) {
            activity.runOnUiThread(new MainAppTask(activity, 19));
        } else if ("c8d511f3-89b4-4be7-97ba-03f66f4d0b6a".equals(action)) {
            String message = intent.getStringExtra("message");
            // The message is passed to ActionRunnable 22 unchanged, and may be null when the extra
            // is missing.
            activity.runOnUiThread(new ActionRunnable(22, activity, message));
        } else if ("f4f955f2-5ab9-467a-b22a-6c78ffac493d".equals(action)) {
            if (activity.wasVisible) {
                // Keep only the three most recent alerts until the activity is shown again
                String alertKey = intent.getStringExtra("title") + "|" + intent.getStringExtra("message") + "|" + intent.getIntExtra("buttonMode", -1);
                activity.pendingAlerts.remove(alertKey);
                activity.pendingAlerts.put(alertKey, new Object[]{System.currentTimeMillis(), new Intent(intent)});
                // The key returned first by iteration is evicted, which is the oldest when
                // insertion order is kept. For example, a fourth distinct alert removes the first.
                while (activity.pendingAlerts.size() > 3) {
                    String oldestKey = (String) activity.pendingAlerts.keySet().iterator().next();
                    activity.pendingAlerts.remove(oldestKey);
                }
            } else if (intent.getIntExtra("buttonMode", -1) == 4) {
                // Button mode 4 allows only one dialog at a time: a new one is built only when
                // none is showing, and the dismiss listener is attached to it. Every other mode
                // opens a new dialog each time.
                if (activity.alertDialog == null || !activity.alertDialog.isShowing()) {
                    activity.alertDialog = UiUtils.showNoticeDialog(activity, intent);
                    if (activity.alertDialog != null) {
                        activity.alertDialog.setOnDismissListener(new DialogDismissListener(this, 1));
                    }
                }
            } else {
                UiUtils.showNoticeDialog(activity, intent);
            }
        } else if ("712a6a23-f69c-4cf5-8a86-a468d9f4e428".equals(action)) {
            String message = intent.getStringExtra("message");
            boolean important = intent.getBooleanExtra("important", false);
            int type = intent.getIntExtra("type", 0);
            // Type defaults to 0 and important to false. The message may be null.
            activity.showAlert(type, message, important);
        } else if ("fef089e1-c528-4b0e-a49d-8703737deaca".equals(action)) {
            String message = intent.getStringExtra("message");
            int type = intent.getIntExtra("type", 0);
            // Type and message go straight to onSyncStatusChanged, with type defaulting to 0.
            activity.onSyncStatusChanged(type, message);
        } else if ("63e33b67-72bd-4044-942a-1c97e5dd9baf".equals(action)) {
            activity.hideStatus();
        } else if ("158db476-002c-4e46-9197-6b1cea83f4a6".equals(action)) {
            // Code 11 is dropped while the current time is before HomeFragment.warningHiddenUntil.
            // Any other code, or 11 after that time, is stored on the activity and copied to
            // HomeFragment.lastWarningState. A missing extra counts as 0.
            if (intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0) == 11 && System.currentTimeMillis() < HomeFragment.warningHiddenUntil) {
                // Warning 11 is hidden for now
            } else {
                activity.lastErrorCode = intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0);
                if (activity.optionsMenu != null) {
                    // The alert menu item becomes visible whenever a code is accepted, whatever
                    // its value.
                    MenuItem close = activity.optionsMenu.findItem(R.id.action_alert);
                    if (close != null) {
                        close.setVisible(true);
                    }
                }
                HomeFragment.lastWarningState = activity.lastErrorCode;
                HomeFragment fragment = activity.getCurrentFragment();
                if (fragment != null) {
                    fragment.sendStatusCode(activity.lastErrorCode);
                }
                // Codes 11 and 12 each show one home warning container and hide the other, so at
                // most one of them is visible. Other codes change neither container.
                if (activity.lastErrorCode == 11) {
                    View container = activity.findViewById(R.id.containerOfficialAppAuthenticationWarningHome);
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }
                    container = activity.findViewById(R.id.containerOfficialAppWarningHome);
                    if (container != null) {
                        container.setVisibility(View.VISIBLE);
                    }
                } else if (activity.lastErrorCode == 12) {
                    View container = activity.findViewById(R.id.containerOfficialAppWarningHome);
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }
                    container = activity.findViewById(R.id.containerOfficialAppAuthenticationWarningHome);
                    if (container != null) {
                        container.setVisibility(View.VISIBLE);
                    }

                    if (fragment != null) {
                        // For 12, the fragment's refreshMode counter is increased and
                        // updateOfficialAppWarning is called with the setup-complete flag from the
                        // fragment's context. The fragment's own authentication warning view is
                        // then made visible.
                        fragment.refreshMode += 1;
                        View fragmentView = fragment.getView();
                        if (fragmentView != null) {
                            View authWarning = fragmentView.findViewById(R.id.containerOfficialAppAuthenticationWarningHome);
                            Context fragmentContext = fragment.getContext();
                            if (fragmentContext != null) {
                                HomeFragment.updateOfficialAppWarning(fragmentView, UserPreferences.getInstance(fragmentContext).isSetupComplete());
                            }
                            if (authWarning != null) {
                                authWarning.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } else if ("9e6dad90-19c2-4c35-b808-5aece0895088".equals(action)) {
            // The authentication warning is always hidden. The stored code, the shared state and
            // the menu item are reset to -1 only when the current code is 12, so a pending 11
            // warning survives.
            View v = activity.findViewById(R.id.containerOfficialAppAuthenticationWarningHome);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
            if (activity.lastErrorCode == 12) {
                activity.lastErrorCode = -1;
                HomeFragment.lastWarningState = -1;
                if (activity.optionsMenu != null) {
                    MenuItem close = activity.optionsMenu.findItem(R.id.action_alert);
                    if (close != null) {
                        close.setVisible(false);
                    }
                }
                HomeFragment fragment = activity.getCurrentFragment();
                if (fragment != null) {
                    fragment.sendStatusCode(-1);
                }
            }
        } else if ("c47e0a92-1d5b-4f38-8be6-71a3d9f2056c".equals(action)) {
            // The problem is read into ConnectionState2 first, so the UI updates that follow see
            // the new values.
            ConnectionState2.readProblem(intent);
            activity.updateConnectionUi();
            activity.refreshActivityData(-1);
            HomeFragment fragment = activity.getCurrentFragment();
            if (fragment != null) {
                fragment.updateConnectionProblem();
            }
            // A dialog is considered only when wasVisible is false, no home fragment exists to
            // show the problem inline, and the problem code is nonzero.
            if (!activity.wasVisible && fragment == null) {
                if (ConnectionState2.getProblemCode(activity) != 0) {
                    // Don't show the same problem twice in a row
                    String problemKey = ConnectionState2.problemTitle + "|" + ConnectionState2.problemMessage;
                    if (problemKey.equals(activity.lastTitle)) {
                        return;
                    }
                    // A dialog already on screen also blocks a new one. lastTitle changes only
                    // when a dialog is actually shown, so a problem skipped here can still appear
                    // later.
                    if (activity.lastDialog != null) {
                        if (activity.lastDialog.isShowing()) {
                            return;
                        }
                    }
                    activity.lastTitle = ConnectionState2.problemTitle + "|" + ConnectionState2.problemMessage;
                    activity.showConnectionProblemDialog();
                }
            }
        } else if ("326ff92a-3ff4-4c76-9c1e-29f3ea7f0a86".equals(action)) {
            // Both home warnings, the menu item and the shared warning state are cleared to -1.
            // activity.lastErrorCode is left unchanged.
            if (activity.optionsMenu != null) {
                MenuItem close = activity.optionsMenu.findItem(R.id.action_alert);
                if (close != null) {
                    close.setVisible(false);
                }
            }
            HomeFragment.lastWarningState = -1;
            HomeFragment fragment = activity.getCurrentFragment();
            if (fragment != null) {
                fragment.sendStatusCode(-1);
            }
            View v = activity.findViewById(R.id.containerOfficialAppWarningHome);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
            v = activity.findViewById(R.id.containerOfficialAppAuthenticationWarningHome);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        } else if ("f550af52-f9ef-4a0a-a230-32311f253a48".equals(action)) {
            activity.showStatus(0, activity.getString(R.string.log_heartoutofrange));
        } else if (AppConstants.actionSilent.equals(action)) {
            // Nothing to do for this action here
        } else if ("8956ca32-8f67-4d8c-b035-deeaed5a911a".equals(action)) {
            activity.updateBottomBar();

            if ((activity.viewPager != null) && (activity.viewPager.getAdapter() instanceof MainAppActivity.MainPagerAdapter)) {
                MainAppActivity.MainPagerAdapter pagerAdapter = (MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter();
                activity.onPageFragmentChanged(pagerAdapter.getCurrentFragment());
            }
        } else if ("10dfad34-f29e-4bc6-a101-f0aa8fb30e76".equals(action)) {
            // The action string itself is passed, so showWrongModelDialog receives which of the
            // two cases fired.
            activity.showWrongModelDialog("10dfad34-f29e-4bc6-a101-f0aa8fb30e76");
        } else if ("a29cc2ce-c497-42b7-885a-04ce81863108".equals(action)) {
            activity.showWrongModelDialog("a29cc2ce-c497-42b7-885a-04ce81863108");
        } else if ("c15e653d-5973-4577-ad14-5a730b850bd3".equals(action)) {
            activity.showStatus(0, activity.getString(R.string.searching_miband));
        } else if ("8b6bcdcf-c5cb-4a76-86d1-f0281091c574".equals(action)) {
            activity.onDeviceInfoChanged();
        } else if ("a589a53b-bcd3-4115-848f-1558a4abd070".equals(action)) {
            // -1 stands for a missing extra, and any value from 0 up is accepted. The delay
            // handler's queue is cleared and the handler dropped, then delayedSyncTask runs at
            // once on this thread instead of being posted.
            long lastSync = intent.getLongExtra("lastSync", -1);
            if (lastSync > -1) {
                activity.lastTimeMillis = lastSync;
                if (activity.delayHandler != null) {
                    activity.delayHandler.removeCallbacksAndMessages(null);
                }
                activity.delayHandler = null;
                activity.delayedSyncTask.run();
            }
        } else if ("c5e2598b-32b8-4129-91cf-e8c8dea2c643".equals(action)) {
            // The checks run in order and only the first match produces a message: Bluetooth off,
            // then new firmware while MiFit is connected, then data sync enabled without an auth
            // key, then failure code 1, then location off. If none matches, the plain failure
            // status is shown.
            boolean bluetootEnabled = BluetoothState.isEnabled();
            if (!bluetootEnabled) {
                activity.showAlert(0, activity.getString(R.string.welcome_initial_activation_title_bluetooth_off) + "\n" + activity.getString(R.string.settings_auto_enable_bluetooth), true);
            } else if (UserPreferences.getInstance(activity.getApplicationContext()).isNewFirmware()
                    && MiFitConnectionHelper.isBandConnected(activity.getApplicationContext(), false)) {
                activity.showAlert(0, activity.getString(R.string.welcome_mifit_one_connection_warning), true);
            } else if (UserPreferences.getInstance(activity.getApplicationContext()).hasAnyDataSyncEnabled()
                    && UserPreferences.getInstance(activity.getApplicationContext()).isMiBandAuthKeyMissing()) {
                activity.showAlert(0, activity.getString(R.string.ble_ui_auth_attention), true);
            } else {
                int failureCode = intent.getIntExtra("2b7d94e1-6c08-4a53-9f1e-8d3a05c7b6f4", 0);
                if (failureCode == 1) {
                    activity.showStatus(0, activity.getString(R.string.ble_ui_failure_stack));
                } else {
                    boolean gpsEnabled = CommonHelper.isLocationEnabled(activity.getApplicationContext());
                    if (!gpsEnabled) {
                        activity.showAlert(0, activity.getString(R.string.notification_status_failed_connecting) + "\n" + activity.getString(R.string.enable_gps_remind), true);
                    } else {
                        activity.showStatus(0, activity.getString(R.string.notification_status_failed_connecting));
                    }
                }
            }
            // Whatever message was shown, the activity is marked disconnected and the connection
            // UI is updated.
            activity.isConnected = false;
            activity.updateConnectionUi();
        } else if ("531c5b6c-3915-4e61-a172-d7748ada773f".equals(action)) {
            // Starting to connect resets the problem and retry state in ConnectionState2 and
            // records the time connecting began.
            activity.isConnected = false;
            ConnectionState2.problemShown = false;
            ConnectionState2.retryCount = 0;
            ConnectionState2.connectingSince = System.currentTimeMillis();
            ConnectionState2.authPending = false;
            // A pending sync is consumed here. Everything queued on handler is dropped and
            // syncInterrupted is set before startSync is called.
            if (activity.pendingSync) {
                activity.pendingSync = false;
                activity.handler.removeCallbacksAndMessages(null);
                ConnectionState2.syncInterrupted = true;
                activity.startSync();
            }
            activity.updateConnectionUi();
            activity.refreshActivityData(-1);

            // The previous timeout task is removed so only one is pending. MainAppTask 10 fires
            // after 10000 ms unless the connected branch cancels it first. delayedSyncTask is
            // moved to 601000 ms from now, ten minutes and one second.
            if (activity.connectTimeoutTask != null) {
                activity.connectionTimerHandler.removeCallbacks(activity.connectTimeoutTask);
                activity.connectTimeoutTask = null;
            }
            activity.connectionTimerHandler.removeCallbacks(activity.delayedSyncTask);
            activity.connectTimeoutTask = new MainAppTask(activity, 10);
            activity.connectionTimerHandler.postDelayed(activity.connectTimeoutTask, 10000);
            activity.connectionTimerHandler.removeCallbacks(activity.delayedSyncTask);
            activity.connectionTimerHandler.postDelayed(activity.delayedSyncTask, 601000);
        } else if ("70bb932c-16ad-47f5-bb2d-6863fddaa60c".equals(action)) {
            // On connect, the delayed sync is cancelled. active records whether a connect timeout
            // was still pending before it is removed.
            activity.connectionTimerHandler.removeCallbacks(activity.delayedSyncTask);
            boolean active = activity.connectTimeoutTask != null;
            if (active) {
                activity.connectionTimerHandler.removeCallbacks(activity.connectTimeoutTask);
                activity.connectTimeoutTask = null;
            }
            if (activity.miFitWaitTask != null) {
                activity.connectionTimerHandler.removeCallbacks(activity.miFitWaitTask);
                activity.miFitWaitTask = null;
            }
            boolean showMiFitResponse = activity.waitingForMiFit;
            activity.waitingForMiFit = false;

            // With no pending timeout, the connected status is shown. With one pending, the status
            // is hidden only if a MiFit wait was in progress, and otherwise it is left as it is.
            if (!active) {
                activity.showStatus(-1, activity.getString(R.string.notification_status_connected));
            } else if (showMiFitResponse) {
                activity.hideStatus();
            }
            activity.isConnected = true;
            // Clearing the problem and lastTitle lets the same problem raise a dialog again after
            // a later disconnect. Any open problem dialog is dismissed.
            ConnectionState2.clearProblem();
            activity.lastTitle = "";
            if ((activity.lastDialog != null && activity.lastDialog.isShowing())) {
                activity.lastDialog.dismiss();
            }
            activity.updateConnectionUi();
            activity.refreshActivityData(-1);
        } else if ("f35750d9-99fa-4dc5-8298-15784aebb6b4".equals(action)) {
            // The connected flag defaults to false when the extra is missing.
            // ConnectionState2.readState reads the rest of the state from the same intent.
            activity.isConnected = intent.getBooleanExtra("connected", false);
            ConnectionState2.readState(intent);
            activity.updateConnectionUi();
            activity.refreshActivityData(-1);
        } else if ("40924711-e61b-416e-92ac-b68800f7bfbd".equals(action)) {
            Uri contentUri = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
            // The URI from the extra is shared through a chooser. The read-permission flag,
            // together with the ClipData holding the URI, lets the chosen app open it.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            ClipData clip = ClipData.newRawUri(new String(new byte[]{98, 97, 110, 100, 108, 111, 103, 46, 108, 111, 103}), contentUri);
            sendIntent.setClipData(clip);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Context context2 = activity;
            context2.startActivity(Intent.createChooser(sendIntent, context2.getString(R.string.share)));
        } else if ("1aa58a01-338c-4175-94a6-4b30add55c45".equals(action)) {
            activity.reloadSettings(false);
        } else if ("4ed210b0-40c5-4945-8bd5-221fbf3f5160".equals(action)) {
            // If a password dialog is already showing, the request is ignored. Otherwise the new
            // input dialog is kept in BandPasswordDialog.dialog, so later requests find it.
            UserPreferences.getInstance(activity);
            if (BandPasswordDialog.dialog != null && BandPasswordDialog.dialog.isShowing()) {
                return;
            }
            BandPasswordDialog.dialog = DialogUtils.INSTANCE.showInputDialog(activity, "Please input the password code showed on your watch",
                    new PasswordConfirmListener(activity, 0),
                    new CredentialSaveCallback(activity, 2));
        } else if ("0863249c-68de-4361-8c72-2bd9f9095b7a".equals(action)) {
            BandPasswordDialog.close(activity);
        } else if ("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6".equals(action)) {
            // Does the same as the AppConstants.actionRefresh branch.
            activity.refreshDevice();
        } else if ("889428e0-5792-42f4-9ee9-2bb956858038".equals(action)) {
            activity.handleDeviceRequest();
        }
    }
}
