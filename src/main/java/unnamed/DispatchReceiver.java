/*
 * Routes many kinds of broadcasts to the screens, services and tiles that need them. The `kind`
 * value given at construction picks which handler `onReceive` runs, and `target` is the object
 * that handler casts and updates. Most handlers first return when `CommonHelper.isExternalIntent`
 * reports true, then match the action string and refresh views, show toasts or dialogs, or pass
 * data to the target, often by posting work to a UI thread or handler. The largest branch, kind 6,
 * turns button presses seen by a `NotificationService50` into quick replies, alarm actions,
 * voice-command cycling, media or volume control and configured tasks, gated by license checks and
 * user preferences. Kinds outside the listed cases count down a `CountDownLatch` held as `target`.
 */
package unnamed;

import android.app.Dialog;
import android.app.Notification;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.helper.RingtoneService;
import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.tile.ShowerModeTileService;
import com.mc.miband1.tile.SwitchModeTileService;
import com.mc.miband1.tile.SwitchProfileTileService;
import com.mc.miband1.ui.SearchBleDeviceListActivity;
import com.mc.miband1.ui.StartupActivity;
import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;
import com.mc.miband1.ui.appsettings.ZenModeHelpActivity;
import com.mc.miband1.ui.menstrual.MenstrualCycleActivity;
import com.mc.miband1.ui.sensors.SensorsActivity;
import com.mc.miband1.ui.settings.UserProfileActivity;
import com.mc.miband1.ui.tools.StopWatchActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;
import com.mc.miband1.ui.watchmemo.WatchMemoManagerActivity;
import com.mc.miband1.ui.weather.WeatherActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;
import com.mc.miband1.ui.zepposmusic.ZeppOsMusicActivity;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Both fields are final, so an instance stays bound to one target and one handler for its whole
 * life. Each target and kind pair needs its own receiver.
 */
public final class DispatchReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in `onReceive`. Values 0 to 25 have their own case, and 11 does nothing;
     * any other value is treated as a latch countdown.
     */
    public final int kind;
    /**
     * Typed only as `Object`, so each branch casts it to the class its kind expects. A mismatched
     * pair throws `ClassCastException`: for most branches when a broadcast passes their checks,
     * and for branches that cast before checking, on any broadcast.
     */
    public final Object target;

    /**
     * Stores both values as given; nothing here checks that the target's class fits the kind.
     */
    public DispatchReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Calls `updateTile` on the `SwitchProfileTileService` target for its one action only. Intents
     * rejected by the external-intent check and all other actions are ignored.
     */
    private final void handleProfileSwitch(Context context, Intent intent) {
        if (CommonHelper.isExternalIntent(intent)) {
            return;
        }
        // The constant-first `equals` lets a null action pass through without effect.
        if ("26e42805-5660-4f15-921d-f5283773c66e".equals(intent.getAction())) {
            SwitchProfileTileService service = (SwitchProfileTileService) this.target;
            service.updateTile();
        }
    }

    /**
     * Drives an `UpdateFirmwareActivity` from progress and result broadcasts. Each recognised
     * action sets status text, progress views, button enablement or follow-up steps; unknown
     * actions fall through the final chain without effect. The activity is cast before the
     * external-intent check, so the cast runs even for ignored intents. `action.equals` is called
     * directly, so the action must be non-null here.
     */
    private final void handleFirmwareUpdate(Context context, Intent intent) {
        UpdateFirmwareActivity updateFirmwareActivity = (UpdateFirmwareActivity) this.target;
        if (CommonHelper.isExternalIntent(intent)) {
            return;
        }
        String action = intent.getAction();
        // When a progress dialog is showing, the dialog is dismissed and cleared, and a failure
        // message with a suggestion chosen from `getUpdateMode` is shown. Without a visible
        // dialog, this action only sets the wrong-file status text.
        if (action.equals("2c1cdc19-8e2f-46c2-9d53-05832e1c0240")) {
            Dialog dialog = updateFirmwareActivity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                updateFirmwareActivity.progressDialog.dismiss();
                // Clearing the field after dismissing means a repeat of this broadcast takes the
                // status-text path instead of dismissing again.
                updateFirmwareActivity.progressDialog = null;
                int agpsMode = updateFirmwareActivity.getUpdateMode();
                String message = updateFirmwareActivity.getString(R.string.failed);
                // Mode 3 appends a hint to try v2, and mode 2 a hint to try v3; any other mode
                // keeps the plain failed text. For example, mode 3 yields the failed string, a
                // newline, then the v2 suggestion.
                if (agpsMode == 3) {
                    message = ChartStyler.join(message, "\nSuggestion: Try to agps v2");
                } else if (agpsMode == 2) {
                    message = ChartStyler.join(message, "\nSuggestion: Try to agps v3");
                }
                DialogUtils.showMessage(updateFirmwareActivity, message);
                return;
            }
            updateFirmwareActivity.setStatusText(updateFirmwareActivity.getString(R.string.firmware_wrong_file));
            return;
        }
        // Start failure, and the disconnect action below, both set a status string, call
        // `onUpdateStopped` and re-enable the start button so another attempt can begin.
        if (action.equals("4e6f2413-e4bb-4340-8cb3-644164e5edae")) {
            String message = updateFirmwareActivity.getString(R.string.firmware_update_start_failed);
            updateFirmwareActivity.setStatusText(message);
            updateFirmwareActivity.onUpdateStopped();
            updateFirmwareActivity.findViewById(R.id.buttonStartUpdate).setEnabled(true);
            return;
        }
        if (action.equals("35aaa635-3166-4d9d-a48c-d37f954b432f")) {
            String message = updateFirmwareActivity.getString(R.string.notification_status_disconnected);
            updateFirmwareActivity.setStatusText(message);
            updateFirmwareActivity.onUpdateStopped();
            updateFirmwareActivity.findViewById(R.id.buttonStartUpdate).setEnabled(true);
            return;
        }
        // On failure, the alternative-method container is shown and both of its checkboxes and the
        // start button are re-enabled, so a retry can use a different method.
        if (action.equals("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221")) {
            String message = updateFirmwareActivity.getString(R.string.firmware_update_failed);
            updateFirmwareActivity.setStatusText(message);
            updateFirmwareActivity.findViewById(R.id.containerUpdateAlternativeMethod).setVisibility(View.VISIBLE);
            updateFirmwareActivity.findViewById(R.id.buttonStartUpdate).setEnabled(true);
            ((CheckBox) updateFirmwareActivity.findViewById(R.id.checkboxAlternativeMethod)).setEnabled(true);
            ((CheckBox) updateFirmwareActivity.findViewById(R.id.checkboxAlternativeMethod2)).setEnabled(true);
            updateFirmwareActivity.onUpdateStopped();
            // `nextStepStarted` is set before posting, so `FirmwareDialogHost` kind 7 is posted at
            // most once per activity even if this broadcast repeats. The flag is set even when the
            // container is hidden and nothing is posted.
            if (!updateFirmwareActivity.nextStepStarted) {
                updateFirmwareActivity.nextStepStarted = true;
                if (updateFirmwareActivity.nextStepsContainer.getVisibility() == View.VISIBLE) {
                    updateFirmwareActivity.nextStepsContainer.post(new FirmwareDialogHost(updateFirmwareActivity, 7));
                }
            }
        } else if (action.equals("0bbb983e-5879-44b7-8138-52ed698d4eba")) {
            // Resets the finished-operation counter before storing the expected count from the
            // extra (default 0). Counting in the completion branch therefore starts fresh for each
            // upload.
            updateFirmwareActivity.uploadedOperations = 0;
            updateFirmwareActivity.uploadOperations = intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
            // A toast appears only when more than one operation is expected; a count of 0 or 1
            // stays silent.
            if (updateFirmwareActivity.uploadOperations > 1) {
                try {
                    Toast.makeText(updateFirmwareActivity,
                            String.format(updateFirmwareActivity.getString(R.string.fw_agps_upload_operations),
                                    String.valueOf(updateFirmwareActivity.uploadOperations)), Toast.LENGTH_LONG).show();
                } catch (Exception exception) {
                    // If formatting the localized template throws, the stack trace is printed and
                    // a fixed English message with the same count is shown instead.
                    exception.printStackTrace();
                    Toast.makeText(updateFirmwareActivity, "Upload will requires "
                            + String.valueOf(updateFirmwareActivity.uploadOperations) + " operations", Toast.LENGTH_LONG).show();
                }
            }
        } else if (action.equals("d288b5ef-4b71-4432-9c49-ec641bf0c788")) {
            // With this extra equal to 2, the broadcast only counts toward `uploadOperations`, and
            // the rest of the branch is skipped. The counter is pre-incremented, and once it
            // reaches the expected count, `ActionRunnable8` kind 16 runs on the UI thread. For
            // example, with `uploadOperations` 3, the third such broadcast triggers it; with the
            // default 0, the first one does.
            if (intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1) == 2) {
                if (++updateFirmwareActivity.uploadedOperations >= updateFirmwareActivity.uploadOperations) {
                    updateFirmwareActivity.runOnUiThread(new ActionRunnable8(this, 16));
                }
                return;
            }
            // Any other completion sets the done status, forces both progress views to 100, stops
            // the update, enables the follow-up controls and runs `onDoneCallback` when one is
            // set.
            String message = updateFirmwareActivity.getString(R.string.firmware_update_done);
            updateFirmwareActivity.setStatusText(message);
            ((TextView) updateFirmwareActivity.findViewById(R.id.textViewProgress)).setText("100%");
            ((ProgressBar) updateFirmwareActivity.findViewById(R.id.progressBarUpdating)).setProgress(100);
            updateFirmwareActivity.onUpdateStopped();
            UiUtils.setEnabledRecursive(updateFirmwareActivity.nextStepsContainer, true);
            Runnable onDone = updateFirmwareActivity.onDoneCallback;
            if (onDone != null) {
                onDone.run();
            }
            // Follow-up steps are considered only while none has started and their container is
            // visible. `FirmwareDialogHost` kind 8 is scheduled on the main looper after 4000 ms,
            // and kind 9 is posted to the container at once, whether or not an automatic step
            // follows.
            if (!updateFirmwareActivity.nextStepStarted && updateFirmwareActivity.nextStepsContainer.getVisibility() == View.VISIBLE) {
                UserPreferences userPreferences = UserPreferences.getInstance(updateFirmwareActivity.getApplicationContext());
                new Handler(Looper.getMainLooper()).postDelayed(new FirmwareDialogHost(updateFirmwareActivity, 8), 4000L);
                updateFirmwareActivity.nextStepsContainer.post(new FirmwareDialogHost(updateFirmwareActivity, 9));
                // Automatic continuation needs `autoStepsDisabled` to be false and the
                // auto-install preference to be on; otherwise only the two tasks above run.
                if (!updateFirmwareActivity.autoStepsDisabled) {
                    if (!userPreferences.isAutoInstallNext()) {
                        return;
                    }
                    // Which switch is tried first depends on the container's first child. When
                    // `firstFollowUpSwitch` is at index 0, it wins (kind 10) over the second
                    // switch (kind 11). Otherwise the second wins (kind 12) over the first (kind
                    // 13). `nextStepStarted` is set before each post, so a later completion cannot
                    // start another step.
                    View firstChild = updateFirmwareActivity.nextStepsContainer.getChildAt(0);
                    CompoundButton firstSwitch = updateFirmwareActivity.firstFollowUpSwitch;
                    if (firstChild == firstSwitch) {
                        if (firstSwitch.isChecked()) {
                            updateFirmwareActivity.nextStepStarted = true;
                            updateFirmwareActivity.nextStepsContainer.post(new FirmwareDialogHost(updateFirmwareActivity, 10));
                        } else if (updateFirmwareActivity.secondFollowUpSwitch.isChecked()) {
                            updateFirmwareActivity.nextStepStarted = true;
                            updateFirmwareActivity.nextStepsContainer.post(new FirmwareDialogHost(updateFirmwareActivity, 11));
                        }
                    } else {
                        if (updateFirmwareActivity.secondFollowUpSwitch.isChecked()) {
                            updateFirmwareActivity.nextStepStarted = true;
                            updateFirmwareActivity.nextStepsContainer.post(new FirmwareDialogHost(updateFirmwareActivity, 12));
                        } else if (updateFirmwareActivity.firstFollowUpSwitch.isChecked()) {
                            updateFirmwareActivity.nextStepStarted = true;
                            // In this last case, `nextStepStarted` is set even when
                            // `isSecondaryUpdateSkipped` suppresses the post, so no automatic step
                            // runs afterward.
                            if (!userPreferences.isSecondaryUpdateSkipped()) {
                                updateFirmwareActivity.nextStepsContainer.post(new FirmwareDialogHost(updateFirmwareActivity, 13));
                            }
                        }
                    }
                }
            }
        } else {
            // This action only calls `onUpdateStopped`; status text and buttons keep their current
            // state.
            if (action.equals("440d7eaf-9aa2-426f-84cf-be56656c6b03")) {
                updateFirmwareActivity.onUpdateStopped();
                return;
            }
            // Stores the reported GPS version and the other-version object in `UserPreferences`
            // when present, then refreshes the version display. A missing extra leaves the stored
            // value unchanged.
            if (action.equals("73d9e88a-e5aa-4463-8b9d-8976cccd6b11")) {
                UserPreferences userPreferences = UserPreferences.getInstance(updateFirmwareActivity.getApplicationContext());
                if (intent.getStringExtra("gpsVersion") != null) {
                    userPreferences.setGpsVersion(intent.getStringExtra("gpsVersion"));
                }
                // `instanceof` is false for null or for a parcelable of another class, so only a
                // real `FirmwareOtherVersion` reaches the setter.
                if (intent.getParcelableExtra("version") instanceof FirmwareOtherVersion) {
                    userPreferences.setFirmwareOtherVersion((FirmwareOtherVersion) intent.getParcelableExtra("version"));
                }
                updateFirmwareActivity.refreshVersionInfo();
                return;
            }
            if (action.equals("2bc128ac-7a29-4a68-aad1-f9684058b77f")) {
                // The progress extra defaults to 1 when absent, and the same value feeds both
                // views; for example, 42 shows "42%" and sets the bar to 42.
                int progress = intent.getIntExtra("progress", 1);
                ((TextView) updateFirmwareActivity.findViewById(R.id.textViewProgress)).setText(progress + "%");
                ((ProgressBar) updateFirmwareActivity.findViewById(R.id.progressBarUpdating)).setProgress(progress);
                return;
            }
            if (action.equals("933f19c8-ad1e-4aee-b26a-c5df5c0b50ba")) {
                // Shows the message extra in a dialog with the notice title; `DialogClickListener`
                // kind 13 handles the OK button.
                new MaterialAlertDialogBuilder(updateFirmwareActivity).setMessage(intent.getStringExtra("message"))
                        .setTitle(updateFirmwareActivity.getString(R.string.notice_alert_title))
                        .setPositiveButton(updateFirmwareActivity.getString(android.R.string.ok), new DialogClickListener(13))
                        .show();
            }
        }
    }

    /**
     * Forwards the byte array from the value extra to the `UserProfileActivity` target by running
     * `UiTask` kind 17 on its UI thread. Null or zero-length arrays are dropped, so the task
     * always receives at least one byte.
     */
    private final void handleUserProfileData(Context context, Intent intent) {
        if (CommonHelper.isExternalIntent(intent)) {
            return;
        }
        if (!"cfc424c3-860a-43a2-99f4-a2e596cd8361".equals(intent.getAction())) {
            return;
        }
        byte[] arrby = intent.getByteArrayExtra("value");
        if (arrby == null) return;
        int n = arrby.length;
        if (n <= 0) return;
        ((UserProfileActivity) this.target).runOnUiThread(new UiTask(17, this, arrby));
    }

    /**
     * Handles one action for a `WatchMemoManagerActivity`: it either shows the
     * `watch_memos_wifi_hint` toast, or chooses between reloading memos and ending the loading
     * state.
     */
    private final void handleWatchMemo(Context context, Intent intent) {
        WatchMemoManagerActivity watchMemoManagerActivity = (WatchMemoManagerActivity) this.target;
        if (CommonHelper.isExternalIntent(intent)) {
            return;
        }
        if (!"cdc8e487-068b-4480-bcf0-703b24c3c493".equals(intent.getAction())) {
            return;
        }
        // When this boolean extra is true, only the hint toast is shown and the loading state is
        // left untouched.
        if (intent.getBooleanExtra("7b42c766-d451-4ec8-9c9c-46253f728f14", false)) {
            Toast.makeText(watchMemoManagerActivity, R.string.watch_memos_wifi_hint, Toast.LENGTH_LONG).show();
            return;
        }
        // Traces of the outcome. `string3` set, `bl` false, `n` 0: failed toast, then loading
        // ends. `string3` set, `bl` false, `n` 5: failed toast, then a reload. `string3` null,
        // `bl` false: disconnected toast, loading ends. `string3` null, `bl` true: loading ends
        // silently. `string3` set, `bl` true: reload.
        boolean bl = intent.getBooleanExtra("6a15c385-de1e-405b-8359-1d7a2de5f49b", false);
        String string3 = intent.getStringExtra("5d8177d6-f471-41ba-ab85-e3356d9d5376");
        int n = intent.getIntExtra("e386b9ad-adb2-4077-bcb3-9c84af0507d6", 0);
        if (string3 != null && !bl) {
            Toast.makeText(watchMemoManagerActivity, R.string.voice_memo_failed, Toast.LENGTH_SHORT).show();
        }
        // `&&` binds tighter than `||`, so this reads as `string3 == null || (n == 0 && !bl)`.
        if (string3 == null || n == 0 && !bl) {
            if (string3 == null && !bl) {
                Toast.makeText(watchMemoManagerActivity, R.string.voice_memo_disconnected, Toast.LENGTH_LONG).show();
            }
            // Clearing `loading` before `updateViews` lets the views render the idle state.
            watchMemoManagerActivity.loading = false;
            watchMemoManagerActivity.updateViews();
            return;
        }
        watchMemoManagerActivity.startLoadingMemos();
    }

    /**
     * Refreshes a `WatchfacesActivity` only while its `currentType` is 3, by resetting the list
     * and calling `showList(0)`; other types ignore the broadcast.
     */
    private final void handleWatchfaceChange(Context context, Intent intent) {
        if (CommonHelper.isExternalIntent(intent)) {
            return;
        }
        if (intent.getAction().equals("af935a3c-c140-4535-a284-521dbcc7991e")) {
            WatchfacesActivity watchfacesActivity = (WatchfacesActivity) this.target;
            if (watchfacesActivity.currentType == 3) {
                watchfacesActivity.resetList();
                watchfacesActivity.showList(0);
            }
        }
    }

    /**
     * Uses the same action as `handleWatchfaceChange` but targets a `WatchfacesFragment`. The
     * fragment's current view, which `getView` returns as null when there is none, is passed as is
     * to `refreshMyWatchfaces`.
     */
    private final void handleViewRefresh(Context context, Intent intent) {
        if (CommonHelper.isExternalIntent(intent)) {
            return;
        }
        if (!intent.getAction().equals("af935a3c-c140-4535-a284-521dbcc7991e")) return;
        WatchfacesFragment watchfacesFragment = (WatchfacesFragment) this.target;
        watchfacesFragment.refreshMyWatchfaces(watchfacesFragment.getView());
    }

    /**
     * Updates a `WeatherActivity` after weather broadcasts. It covers a plain sync-time refresh,
     * success and failure toasts that also stop the last-sync icon's animation, a city-deletion
     * result dialog, and the shared notice dialog.
     */
    private final void handleWeatherAction(Context context, Intent intent) {
        WeatherActivity weatherActivity = (WeatherActivity) this.target;
        if (CommonHelper.isExternalIntent(intent)) {
            return;
        }
        String action = intent.getAction();
        // Only this first comparison accepts a null action; the later `action.equals` calls
        // require the action to be non-null.
        if ("182af070-a271-4eed-a22e-37cf0258a8ea".equals(action)) {
            weatherActivity.updateLastSyncTimes();
            return;
        }
        if (action.equals("1a49176a-7315-4ddb-8e0a-20c4faa6ebb9")) {
            // The success text depends on `isZeppOsDevice`: the acknowledgement string when true,
            // the plain done string otherwise.
            Toast.makeText(weatherActivity,
                    weatherActivity.getString(UserPreferences.getInstance(weatherActivity.getApplicationContext()).isZeppOsDevice()
                            ? R.string.weather_watch_settings_acknowledged : R.string.done), Toast.LENGTH_LONG).show();
            // `findViewById` returns null when the icon is absent, so the animation is cleared
            // only if the view exists. This branch stops the animation before refreshing sync
            // times; the two branches below refresh first.
            View view = (ImageView) weatherActivity.findViewById(R.id.imageViewIconLastSync);
            if (view != null) {
                view.clearAnimation();
            }
            weatherActivity.updateLastSyncTimes();
            return;
        }
        if (action.equals("d6ff1901-69d0-471d-ab45-d710f44ed1ae")) {
            Toast.makeText(weatherActivity, weatherActivity.getString(R.string.failed), Toast.LENGTH_LONG).show();
            weatherActivity.updateLastSyncTimes();
            View view = (ImageView) weatherActivity.findViewById(R.id.imageViewIconLastSync);
            if (view != null) {
                view.clearAnimation();
            }
            return;
        }
        if (action.equals("b4b8fc99-44b7-41f8-b1f4-132543b514fe")) {
            // Shows the `wait_too_many` text, then refreshes sync times and stops the icon
            // animation in the same way as the failure branch.
            Toast.makeText(weatherActivity, weatherActivity.getString(R.string.wait_too_many), Toast.LENGTH_LONG).show();
            weatherActivity.updateLastSyncTimes();
            View view = (ImageView) weatherActivity.findViewById(R.id.imageViewIconLastSync);
            if (view != null) {
                view.clearAnimation();
            }
            return;
        }
        if ("c2b8244d-7c2d-490f-991a-e2aa84a48416".equals(action)) {
            // Stops the refresh indicator, then maps the result extra to a message. 1 gives done,
            // 2 gives none, and 0 (the default when absent) or any other value gives failed.
            weatherActivity.setRefreshing(false);
            int result = intent.getIntExtra("d2d7d16d-584d-45cd-b364-1957692d11b0", 0);
            int n = result == 1 ? R.string.weather_delete_cities_watch_done
                    : result == 2 ? R.string.weather_delete_cities_watch_none
                    : R.string.weather_delete_cities_watch_failed;
            new MaterialAlertDialogBuilder(weatherActivity).setTitle(R.string.weather_delete_cities_watch).setMessage(n)
                    .setPositiveButton(android.R.string.ok, null).show();
            return;
        }
        // Every remaining action except this one is ignored; this one opens the shared notice
        // dialog built from the intent.
        if (!"f4f955f2-5ab9-467a-b22a-6c78ffac493d".equals(action)) return;
        UiUtils.showNoticeDialog(weatherActivity, intent);
    }

    /**
     * Passes the `OfflineAuthResult` from the extra to the target's `AuthResultListener.onResult`;
     * a missing extra skips the call.
     */
    private final void handleParcelData(Context context, Intent intent) {
        if (CommonHelper.isExternalIntent(intent)) {
            return;
        }
        if (!"728b7099-3417-4c54-afce-9ea33971364a".equals(intent.getAction())) return;
        OfflineAuthResult result = (OfflineAuthResult) intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        if (result == null) return;
        ((AuthResultListener) this.target).onResult(result);
    }

    /**
     * Handles three actions for a `WorkoutDetailsActivity`. One opens the shared notice dialog.
     * Another calls `showMessage` with the type extra (default 0) and a message that may be null.
     */
    private final void handleWorkoutAction(Context context, Intent intent) {
        if (CommonHelper.isExternalIntent(intent)) return;
        String string3 = intent.getAction();
        if (string3.equals("f4f955f2-5ab9-467a-b22a-6c78ffac493d")) {
            UiUtils.showNoticeDialog((WorkoutDetailsActivity) this.target, intent);
            return;
        }
        if (string3.equals("712a6a23-f69c-4cf5-8a86-a468d9f4e428")) {
            WorkoutDetailsActivity workoutDetailsActivity = (WorkoutDetailsActivity) this.target;
            String message = intent.getStringExtra("message");
            workoutDetailsActivity.showMessage(intent.getIntExtra("type", 0), message);
            return;
        }
        if (!string3.equals("63e33b67-72bd-4044-942a-1c97e5dd9baf")) return;
        // Only acquires and releases the activity's monitor
        synchronized ((WorkoutDetailsActivity) this.target) {
        }
    }

    /**
     * Listens for the system interruption-filter broadcast, so there is no external-intent check,
     * and asks the `ZenModeHelpActivity` target to update its state.
     */
    private final void handleZenModeChange(Context context, Intent intent) {
        if (!"android.app.action.INTERRUPTION_FILTER_CHANGED".equals(intent.getAction())) return;
        ZenModeHelpActivity zenModeHelpActivity = (ZenModeHelpActivity) this.target;
        zenModeHelpActivity.updateState();
    }

    /**
     * Updates a `ZeppOsMusicActivity` from music broadcasts. Its lists, timeout runnable and
     * handler are read into locals first, so the method works on whatever objects those fields
     * hold when the broadcast arrives.
     */
    private final void handleMusicAction(Context context, Intent intent) {
        ZeppOsMusicActivity zeppOsMusicActivity = (ZeppOsMusicActivity) this.target;
        ArrayList musicLists = zeppOsMusicActivity.musicLists;
        ArrayList playlists = zeppOsMusicActivity.items;
        DispatchRunnable3 dispatchRunnable3 = zeppOsMusicActivity.timeoutRunnable;
        Handler handler = zeppOsMusicActivity.handler;
        if (CommonHelper.isExternalIntent(intent)) {
            return;
        }
        String action = intent.getAction();
        int hidden = View.GONE;
        // Replaces both lists with the parcelables from the two array extras, keeping only
        // `Playlist` and `MusicList` instances respectively. A missing array leaves its list
        // empty, since the list was cleared first.
        if ("faaf52ad-296f-43f5-9ccf-2c8ffa30795e".equals(action)) {
            playlists.clear();
            Parcelable[] playlistExtras = intent.getParcelableArrayExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
            if (playlistExtras != null) {
                for (Parcelable parcelable : playlistExtras) {
                    if (parcelable instanceof Playlist) {
                        playlists.add((Playlist) parcelable);
                    }
                }
            }
            musicLists.clear();
            Parcelable[] musicListExtras = intent.getParcelableArrayExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248");
            if (musicListExtras != null) {
                for (Parcelable parcelable : musicListExtras) {
                    if (parcelable instanceof MusicList) {
                        musicLists.add((MusicList) parcelable);
                    }
                }
            }
            // The boolean extra is stored in `dialogShown` and reused locally to show or hide the
            // navigation view. When it is false and songs is not the selected tab, the selection
            // moves to songs.
            boolean listsSupported = zeppOsMusicActivity.dialogShown = intent.getBooleanExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", false);
            zeppOsMusicActivity.navView.setVisibility(listsSupported ? View.VISIBLE : hidden);
            if (!zeppOsMusicActivity.dialogShown && zeppOsMusicActivity.navView.getSelectedItemId() != R.id.navigation_songs) {
                zeppOsMusicActivity.navView.setSelectedItemId(R.id.navigation_songs);
            }
            // Either page may be null before it is created; each page that exists refreshes its
            // selection against the new lists.
            ZeppOsSongsFragment songsPage = zeppOsMusicActivity.deviceFragment;
            if (songsPage != null) {
                songsPage.refreshSelection();
            }
            MusicFragment listsPage = zeppOsMusicActivity.musicFragment;
            if (listsPage != null) {
                listsPage.refreshSelection();
            }
        } else if ("2c5195a2-8831-488b-9e9c-dd2a62285519".equals(action)) {
            // While loading, each state broadcast pushes the timeout runnable back to 240000 ms
            // (four minutes) from now. The timeout therefore fires only after four minutes without
            // state updates.
            int state = intent.getIntExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", -1);
            int progress = intent.getIntExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", -1);
            if (zeppOsMusicActivity.loading) {
                handler.removeCallbacks(dispatchRunnable3);
                handler.postDelayed(dispatchRunnable3, 240000L);
            }
            // Progress views change only in state 4 with a non-negative value; the default of -1
            // leaves them as they are.
            if (state == 4 && progress >= 0) {
                zeppOsMusicActivity.connectingProgressBar.setVisibility(View.GONE);
                zeppOsMusicActivity.uploadProgressBar.setVisibility(View.VISIBLE);
                zeppOsMusicActivity.uploadProgressBar.setProgress(progress);
                zeppOsMusicActivity.progressText.setText(progress + "%");
            }
            // Maps state to status text: 1 gives the Wi-Fi text, 4 uploading, 5 connecting, and
            // any other value, including the default -1, gives loading.
            zeppOsMusicActivity.stateText.setText(state != 1
                    ? state != 4 ? state != 5 ? R.string.loading : R.string.welcome_v2_state_connecting
                    : R.string.uploading : R.string.zeppos_music_state_wifi);
        } else if ("188a1765-15f0-4203-a2ce-0e9a9fd74eda".equals(action)) {
            // When the busy extra is true, only the busy toast is shown, and returning here keeps
            // `loading` and the pending timeout in place.
            boolean success = intent.getBooleanExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", false);
            if (intent.getBooleanExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", false)) {
                Toast.makeText(zeppOsMusicActivity, R.string.zeppos_music_busy, Toast.LENGTH_LONG).show();
                return;
            }
            // Otherwise loading ends: the timeout is cancelled and the loading view hidden. `busy`
            // becomes true only on success with its extra set. The uploaded toast appears only on
            // a success during a checking phase, and `checking` is cleared either way.
            zeppOsMusicActivity.loading = false;
            handler.removeCallbacks(dispatchRunnable3);
            zeppOsMusicActivity.relativeLoadingView.setVisibility(View.GONE);
            zeppOsMusicActivity.busy = success && intent.getBooleanExtra("105b28cf-c79e-44d6-9918-172ef6517902", false);
            if (success && zeppOsMusicActivity.checking) {
                Toast.makeText(zeppOsMusicActivity, R.string.uploaded, Toast.LENGTH_LONG).show();
            }
            zeppOsMusicActivity.checking = false;
            // On failure, the reason extra is appended on a new line when present; otherwise only
            // the failed text shows.
            if (!success) {
                String reason = intent.getStringExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                Toast.makeText(zeppOsMusicActivity,
                        new StringBuilder().append(zeppOsMusicActivity.getString(R.string.zeppos_music_failed))
                                .append(reason != null ? "\n".concat(reason) : "").toString(), Toast.LENGTH_LONG).show();
            }
            ZeppOsSongsFragment songsPage = zeppOsMusicActivity.deviceFragment;
            if (songsPage != null) {
                songsPage.refreshSelection();
            }
            MusicFragment listsPage = zeppOsMusicActivity.musicFragment;
            if (listsPage != null) {
                listsPage.refreshSelection();
            }
        }
    }

    /**
     * Dispatches on `kind`, with cases listed in descending order from 25 to 0.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        int n = this.kind;
        switch (n) {
            // Any kind without a case, such as 26 or -1, counts down the `CountDownLatch` target
            // once per broadcast, whatever the intent holds.
            default: {
                ((CountDownLatch) this.target).countDown();
                return;
            }
            case 25: {
                this.handleMusicAction(context, intent);
                return;
            }
            case 24: {
                this.handleZenModeChange(context, intent);
                return;
            }
            case 23: {
                this.handleWorkoutAction(context, intent);
                return;
            }
            case 22: {
                this.handleParcelData(context, intent);
                return;
            }
            case 21: {
                this.handleWeatherAction(context, intent);
                return;
            }
            case 20: {
                this.handleViewRefresh(context, intent);
                return;
            }
            case 19: {
                this.handleWatchfaceChange(context, intent);
                return;
            }
            case 18: {
                this.handleWatchMemo(context, intent);
                return;
            }
            case 17: {
                this.handleUserProfileData(context, intent);
                return;
            }
            case 16: {
                this.handleFirmwareUpdate(context, intent);
                return;
            }
            case 15: {
                this.handleProfileSwitch(context, intent);
                return;
            }
            case 14: {
                // Kind 14 calls `updateTile` on a `SwitchModeTileService` for its single action.
                if (CommonHelper.isExternalIntent(intent)) return;
                if (!"6ac89796-deec-4c45-8cce-0bdbc55e86fe".equals(intent.getAction())) return;
                SwitchModeTileService switchModeTileService = (SwitchModeTileService) this.target;
                switchModeTileService.updateTile();
                return;
            }
            case 13: {
                if (CommonHelper.isExternalIntent(intent)) return;
                // Kind 13 refreshes a `StopWatchActivity`; `equals` is called on the action, so
                // the action must be non-null.
                if (!intent.getAction().equals("d6643429-ff6a-48fc-bdea-ef600030a375")) return;
                StopWatchActivity stopWatchActivity = (StopWatchActivity) this.target;
                stopWatchActivity.refresh();
                return;
            }
            case 12: {
                if (CommonHelper.isExternalIntent(intent)) return;
                String action = intent.getAction();
                // `StartupActivity` keeps two readiness flags. Each action sets one flag and calls
                // `checkReady`, so the two broadcasts can arrive in either order and `checkReady`
                // sees both flags set after the second.
                if ("82f0fdf2-4c5f-4bb0-bacb-a95dc3f94402".equals(action)) {
                    ((StartupActivity) this.target).serviceReady = true;
                    ((StartupActivity) this.target).checkReady();
                    return;
                }
                if (!AppConstants.ACTION_READY.equals(action)) return;
                StartupActivity startupActivity = (StartupActivity) this.target;
                startupActivity.dataReady = true;
                startupActivity.checkReady();
                return;
            }
            case 11: {
                // Library-internal (a work queue's reschedule on any broadcast); nothing in the app
                // makes kind 11, so its body was dropped.
                return;
            }
            case 10: {
                if (CommonHelper.isExternalIntent(intent)) return;
                if (!"dbf2cd99-f647-4a3b-832c-21b11623b63c".equals(intent.getAction())) return;
                // The long extra defaults to 0 when absent and goes directly to `updateTile` on
                // the `ShowerModeTileService`.
                long l = intent.getLongExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0L);
                ShowerModeTileService showerModeTileService = (ShowerModeTileService) this.target;
                showerModeTileService.updateTile(l);
                return;
            }
            case 9: {
                // Routes sensor readings to a `SensorsActivity`. A single reading is posted to its
                // handler (`DispatchRunnable4` kind 2) and submitted to its executor (kind 4). An
                // array of readings becomes one list of x, y, z float triples posted once (kind
                // 3), and each reading is also submitted. If one broadcast carries both extras,
                // both are processed.
                SensorsActivity sensorsActivity = (SensorsActivity) this.target;
                if (CommonHelper.isExternalIntent(intent)) return;
                if (!"1ccfd9ca-dcd6-46f1-832b-98f61da28399".equals(intent.getAction())) return;
                SensorReading reading = (SensorReading) intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                if (reading != null) {
                    sensorsActivity.handler.post(new DispatchRunnable4(2, this, reading));
                    sensorsActivity.executor.submit(new DispatchRunnable4(4, sensorsActivity, reading));
                }
                Parcelable[] readings = intent.getParcelableArrayExtra("5767ddcd-c646-42fa-8dcb-f95b9071ef23");
                if (readings != null) {
                    ArrayList list = new ArrayList<>();
                    // Entries that are not `SensorReading` are skipped; each coordinate is cast to
                    // `float`, so wider values lose precision.
                    for (Parcelable parcelable : readings) {
                        if (parcelable instanceof SensorReading) {
                            SensorReading sensorReading = (SensorReading) parcelable;
                            list.add(new float[]{(float) sensorReading.getX(), (float) sensorReading.getY(), (float) sensorReading.getZ()});
                            sensorsActivity.executor.submit(new DispatchRunnable4(4, sensorsActivity, sensorReading));
                        }
                    }
                    sensorsActivity.handler.post(new DispatchRunnable4(3, this, list));
                }
                return;
            }
            case 8: {
                // Adds devices to a `SearchBleDeviceListActivity` from the system discovery
                // broadcast and from an app action carrying a device; devices without a name are
                // skipped. This branch does not call the external-intent check.
                SearchBleDeviceListActivity searchActivity = (SearchBleDeviceListActivity) this.target;
                String action = intent.getAction();
                if ("android.bluetooth.device.action.FOUND".equals(action)) {
                    BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    if (device != null && device.getName() != null) {
                        searchActivity.addDevice(device, true);
                    }
                } else if ("ad5622d5-3262-4327-84ec-1fc4a9ecfba0".equals(action)) {
                    BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    if (device != null && device.getName() != null) {
                        searchActivity.addDevice(device, true);
                    }
                } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)
                        && intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1) == 12) {
                    // Adapter state 12 is `BluetoothAdapter.STATE_ON`. Once the adapter is on,
                    // `DispatchRunnable10` kind 28 runs on the activity's handler after 500 ms.
                    searchActivity.handler.postDelayed(new DispatchRunnable10(this, 28), 500L);
                }
                return;
            }
            case 7: {
                if (CommonHelper.isExternalIntent(intent)) return;
                if (!intent.getAction().equals("9f961ec4-c534-406e-9fc4-32c0314ecd96")) return;
                // Kind 7 stops the ringtone of the `RingtoneService` target on its single action.
                RingtoneService ringtoneService = (RingtoneService) this.target;
                ringtoneService.stopRingtone();
                return;
            }
            case 6: {
                // Kind 6 serves a `NotificationService50`. It checks only for a null action and
                // has no external-intent check.
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                // These two actions run `NotificationIntentTask` modes 0 and 1 on new threads, so
                // `onReceive` returns without waiting for them.
                if (action.equals("ed5542a3-3fa8-4bb2-9dba-8068620ac026")) {
                    new Thread(new NotificationIntentTask(this, intent, 0)).start();
                    return;
                }
                if (action.equals("c5759d5d-e9ca-415f-bf11-1effd583ee8f")) {
                    new Thread(new NotificationIntentTask(this, intent, 1)).start();
                    return;
                }
                if (action.equals("36ff5a27-66ef-4cb8-b2e6-7500d84cb333")) {
                    // Button presses: the action extra (default 0) selects a button from 1 to 5,
                    // and any other value does nothing. The media controller is fetched once here
                    // and reused by the non-cycler path below.
                    int buttonAction = intent.getIntExtra("action", 0);
                    UserPreferences preferences = UserPreferences.getInstance(((NotificationService50) this.target)
                            .getApplicationContext());
                    MediaController controller = ((NotificationService50) this.target).getActiveMediaController(true);
                    // When `isZeppOsDevice` is true, presses go through `QuickActionCycler`. 1
                    // executes the current action, 2 and 3 call `advance` and `rewind`, and 4 and
                    // 5 handle a pending reply or volume. The branch always returns afterwards.
                    if (preferences.isZeppOsDevice()) {
                        QuickActionCycler helper = QuickActionCycler.getInstance();
                        NotificationService50 notificationService50 = (NotificationService50) this.target;
                        Context applicationContext = notificationService50.getApplicationContext();
                        UserPreferences userPreferences = UserPreferences.getInstance(applicationContext);
                        if (buttonAction == 1) {
                            // The action runs before the license check. Only when the check equals
                            // `licensedCode` does the notification name the executed action,
                            // through a `ButtonSetting` built from the returned value. Otherwise
                            // the notification text is a string resource looked up by a name built
                            // from a byte array.
                            int count = helper.executeAction(applicationContext);
                            if (new LicenseChecker().check(applicationContext) == LicenseChecker.licensedCode()) {
                                helper.showNotification(applicationContext,
                                        applicationContext.getString(R.string.done) + " "
                                                + new ButtonSetting(count).getDisplayName(applicationContext),
                                        applicationContext.getString(R.string.button_notify_button_title));
                            } else {
                                helper.showNotification(applicationContext,
                                        CommonHelper.getStringByName(applicationContext,
                                                new String(new byte[]{112, 114, 111, 95, 111, 110, 108, 121})),
                                        applicationContext.getString(R.string.button_notify_button_title));
                            }
                        } else if (buttonAction == 2) {
                            helper.advance(applicationContext);
                        } else if (buttonAction == 3) {
                            helper.rewind(applicationContext);
                        } else if (buttonAction == 4) {
                            // Button 4 resets a pending reply and sends the refresh action when
                            // the check differs from `lockedCode(29)`, a reply is pending and
                            // alternate button mode is off. Otherwise it raises the volume,
                            // refreshes the media callback when set, and updates the cycler
                            // notification.
                            if (new LicenseChecker().check(applicationContext) != LicenseChecker.lockedCode(29)
                                    && notificationService50.isReplyPending() && !userPreferences.isButtonAltMode()) {
                                notificationService50.resetReplyState();
                                CommonHelper.sendAction(applicationContext, "0180a134-2d0a-4cad-a257-76e73204f128");
                            } else {
                                AppSettings.volumeUp(applicationContext);
                                NotificationService50.MediaSessionCallback callback = notificationService50.mediaCallback;
                                if (callback != null) {
                                    callback.refresh();
                                }
                                helper.updateNotification(applicationContext);
                            }
                        } else if (buttonAction == 5) {
                            // Button 5 tries three paths in order. First, volume mode: timestamp
                            // and flag are set, then `ContextTask` kind 12 is posted to the main
                            // looper; this needs a license, music control allowed, an active
                            // controller and volume control enabled. Second, reset of a pending
                            // reply. Third, volume down, mirroring button 4's volume up.
                            int unlocked;
                            if (new LicenseChecker().check(applicationContext) != LicenseChecker.lockedCode(8)) {
                                unlocked = 1;
                            } else {
                                unlocked = 0;
                            }
                            if (unlocked != 0 && !userPreferences.isMusicControlDisabled()
                                    && notificationService50.getActiveMediaController(true) != null
                                    && userPreferences.isVolumeControlEnabled()) {
                                notificationService50.lastVolumeTime = System.currentTimeMillis();
                                notificationService50.volumeMode = true;
                                new Handler(Looper.getMainLooper()).post(new ContextTask(applicationContext, 12));
                            } else if (unlocked != 0 && notificationService50.isReplyPending() && !userPreferences.isButtonAltMode()) {
                                notificationService50.resetReplyState();
                                CommonHelper.sendAction(applicationContext, "0180a134-2d0a-4cad-a257-76e73204f128");
                            } else {
                                AppSettings.volumeDown(applicationContext);
                                NotificationService50.MediaSessionCallback callback = notificationService50.mediaCallback;
                                if (callback != null) {
                                    callback.refresh();
                                }
                                helper.updateNotification(applicationContext);
                            }
                        }
                        return;
                    }
                    // `ButtonTaskRunner` is created lazily as a shared instance; a `playerState`
                    // of -1 means the player-package lookup below has not been done yet.
                    ButtonTaskRunner runner = ButtonTaskRunner.instance;
                    if (runner == null) {
                        runner = new ButtonTaskRunner();
                        runner.playerState = -1;
                        ButtonTaskRunner.instance = runner;
                    }
                    NotificationService50 notificationService50 = (NotificationService50) this.target;
                    Context applicationContext = notificationService50.getApplicationContext();
                    UserPreferences userPreferences = UserPreferences.getInstance(applicationContext);
                    MediaController mediaController = controller;
                    // Button 1 tries, in order: the notification action handler, quick reply,
                    // voice command, sleep-alarm dismiss, sleep-alarm snooze, the media action,
                    // then configured tasks. The first path that applies ends handling.
                    if (buttonAction == 1) {
                        SleepTracker sleepTracker = SleepTracker.instance;
                        int checkValue = new LicenseChecker().check(applicationContext);
                        int unlocked;
                        if (checkValue != LicenseChecker.lockedCode(62)) {
                            unlocked = 1;
                        } else {
                            unlocked = 0;
                        }
                        // When notification actions are enabled and `replyHandler` exists and is
                        // not busy, the handler starts on a new thread and nothing else runs. A
                        // busy or missing handler falls through to quick reply.
                        if (unlocked != 0 && userPreferences.isNotificationActionEnabled()) {
                            ReplyHandler actionTask = notificationService50.replyHandler;
                            if (actionTask != null && !actionTask.isBusy()) {
                                new Thread(() -> actionTask.start(applicationContext)).start();
                                return;
                            }
                        }
                        // Quick reply with an unexpired `replyState`. If the reply window is open
                        // and an index is chosen, the reply text at that index is sent; on success
                        // the state is reset and a confirmation is broadcast. A failed send, or an
                        // index below 0, just returns and keeps the state. With the window closed,
                        // `processQuickReply` handles the press.
                        if (unlocked != 0 && userPreferences.isQuickReplyEnabled() && !userPreferences.isButtonAltMode()) {
                            ReplyState quickReply = notificationService50.replyState;
                            if (quickReply != null && !quickReply.isExpired(applicationContext)) {
                                if (notificationService50.isReplyWindowOpen(applicationContext)) {
                                    int index = notificationService50.replyIndex;
                                    if (index >= 0) {
                                        String[] replies = new String[1];
                                        ReplyState current = notificationService50.replyState;
                                        replies[0] = userPreferences.getQuickReplyText(index, current);
                                        if (current.sendReply(applicationContext, replies)) {
                                            notificationService50.resetReplyState();
                                            // Every confirmation broadcast in this branch has the
                                            // same shape: state 1, lastState 2, title, artist and
                                            // album texts, duration 60000 ms and position 0.
                                            Intent stateIntent = CommonHelper.newIntent("05722ef6-3b6d-4593-a530-d6afd5256405");
                                            stateIntent.putExtra("state", 1);
                                            stateIntent.putExtra("lastState", 2);
                                            stateIntent.putExtra("title",
                                                    applicationContext.getString(R.string.button_quick_reply_sent));
                                            stateIntent.putExtra("artist",
                                                    applicationContext.getString(R.string.button_quick_reply_title));
                                            stateIntent.putExtra("album",
                                                    applicationContext.getString(R.string.button_quick_reply_title));
                                            stateIntent.putExtra("duration", 60000L);
                                            stateIntent.putExtra("position", 0L);
                                            CommonHelper.sendIntent(applicationContext, stateIntent);
                                            return;
                                        }
                                    }
                                    return;
                                }
                                notificationService50.processQuickReply(userPreferences);
                                return;
                            }
                        }
                        // The voice-command path is skipped in alternate button mode. Index and
                        // time are reset and a confirmation is sent only when
                        // `triggerVoiceCommand` returns true; a false result leaves both
                        // unchanged.
                        if (unlocked != 0 && !userPreferences.isButtonAltMode() && notificationService50.isAlexaActive()) {
                            if (AppSettings.instance.triggerVoiceCommand(notificationService50.alexaActionIndex, applicationContext)) {
                                notificationService50.alexaActionIndex = 0;
                                notificationService50.alexaActionTime = 0L;
                                Intent stateIntent = ChartStyler.createIntent(1, "05722ef6-3b6d-4593-a530-d6afd5256405", "state",
                                        "lastState", 2);
                                stateIntent.putExtra("title", applicationContext.getString(R.string.done));
                                stateIntent.putExtra("artist", applicationContext.getString(R.string.alexa));
                                stateIntent.putExtra("album", applicationContext.getString(R.string.alexa));
                                stateIntent.putExtra("duration", 60000L);
                                stateIntent.putExtra("position", 0L);
                                CommonHelper.sendIntent(applicationContext, stateIntent);
                            }
                        } else if (sleepTracker != null && sleepTracker.isAlarmRinging() && userPreferences.isSleepDismissEnabled()) {
                            // Dismiss is checked before snooze, so with both enabled and an alarm
                            // ringing, the press dismisses.
                            sleepTracker.dismiss();
                            Intent stateIntent = CommonHelper.newIntent("05722ef6-3b6d-4593-a530-d6afd5256405");
                            stateIntent.putExtra("state", 1);
                            stateIntent.putExtra("lastState", 2);
                            stateIntent.putExtra("title", applicationContext.getString(R.string.dismiss));
                            stateIntent.putExtra("artist", applicationContext.getString(R.string.sleep_as_android_title));
                            stateIntent.putExtra("album", applicationContext.getString(R.string.sleep_as_android_title));
                            stateIntent.putExtra("duration", 60000L);
                            stateIntent.putExtra("position", 0L);
                            CommonHelper.sendIntent(applicationContext, stateIntent);
                        } else if (sleepTracker != null && sleepTracker.isAlarmRinging() && userPreferences.isSleepSnoozeEnabled()) {
                            sleepTracker.snooze();
                            Intent stateIntent = CommonHelper.newIntent("05722ef6-3b6d-4593-a530-d6afd5256405");
                            stateIntent.putExtra("state", 1);
                            stateIntent.putExtra("lastState", 2);
                            stateIntent.putExtra("title", applicationContext.getString(R.string.wakeup_snooze));
                            stateIntent.putExtra("artist", applicationContext.getString(R.string.sleep_as_android_title));
                            stateIntent.putExtra("album", applicationContext.getString(R.string.sleep_as_android_title));
                            stateIntent.putExtra("duration", 60000L);
                            stateIntent.putExtra("position", 0L);
                            CommonHelper.sendIntent(applicationContext, stateIntent);
                        } else {
                            // With music control allowed, an active controller, and a primary
                            // setting that `AppSettings.isNone` rejects, the media action runs and
                            // handling ends.
                            if (!userPreferences.isMusicControlDisabled()) {
                                AppSettings settings = AppSettings.instance;
                                ButtonSetting buttonConfig = userPreferences.getAction1Primary();
                                if (!AppSettings.isNone(buttonConfig) && mediaController != null) {
                                    settings.mediaAction(1, applicationContext);
                                    return;
                                }
                            }
                            // This block covers the case where neither action-1 setting is
                            // configured. A tracking sleep session breaks out to run the primary
                            // action anyway. Otherwise, with no media controller, the cached
                            // player-package result decides whether the media action runs; in
                            // every other case the press is ignored.
                            checkTasks: {
                                if (!userPreferences.getAction1Primary().isConfigured()
                                        && !userPreferences.getAction1Secondary().isConfigured()) {
                                    if (userPreferences.isSleepSnoozeEnabled() || userPreferences.isSleepDismissEnabled()) {
                                        SleepTracker tracker = SleepTracker.instance;
                                        if (tracker != null && tracker.tracking) {
                                            break checkTasks;
                                        }
                                    }
                                    if (mediaController == null) {
                                        int playerState = runner.playerState;
                                        if (playerState == -1) {
                                            // The package lookup runs only the first time; later
                                            // presses reuse the cached 1 or 0 for the life of the
                                            // shared runner.
                                            playerState = CommonHelper.isPackageInstalled(applicationContext, "com.maxmpz.audioplayer") ? 1 : 0;
                                            runner.playerState = playerState;
                                        }
                                        if (playerState == 1) {
                                            AppSettings.instance.mediaAction(1, applicationContext);
                                            return;
                                        }
                                    }
                                    return;
                                }
                            }
                            // With a tracking sleep session, the primary action runs regardless of
                            // license. Otherwise, when licensed, a lone primary setting runs
                            // directly with code 201, and any secondary setting hands the press to
                            // `runner.runAction`. Unlicensed presses show a toast whose text is a
                            // string resource found by a Base64-encoded name, with duration 1,
                            // which is `Toast.LENGTH_LONG`.
                            SleepTracker tracker = SleepTracker.instance;
                            if (tracker != null && tracker.tracking) {
                                AppSettings.instance.runAction(applicationContext, 201, userPreferences.getAction1Primary().getAction(), null);
                            } else if (unlocked != 0) {
                                if (userPreferences.getAction1Primary().isConfigured()
                                        && !userPreferences.getAction1Secondary().isConfigured()) {
                                    AppSettings.instance.runAction(applicationContext, 201, userPreferences.getAction1Primary().getAction(), null);
                                } else {
                                    runner.runAction(201, applicationContext);
                                }
                            } else {
                                Toast.makeText(applicationContext,
                                        applicationContext.getString(applicationContext.getResources()
                                                .getIdentifier(new String(Base64.decode("cHJvX29ubHk=", 0)),
                                                        "string", applicationContext.getPackageName())), 1).show();
                            }
                        }
                    } else if (buttonAction == 2) {
                        // Button 2 tries, in order: the alarm's second action, quick reply,
                        // forward voice-command cycling, the media next action, then configured
                        // action-2 tasks with code 202.
                        int unlocked;
                        if (new LicenseChecker().check(applicationContext) != LicenseChecker.lockedCode(6)) {
                            unlocked = 1;
                        } else {
                            unlocked = 0;
                        }
                        // With alarm control enabled, a license and an active alarm, the stored
                        // second PendingIntent is sent, and any exception is only printed. A
                        // confirmation is broadcast with the stored title, or the dismiss text if
                        // none. All four stored alarm fields and `alarmActionMode` are then
                        // cleared, so later presses take the other paths.
                        if (userPreferences.isAlarmClockControlEnabled() && unlocked != 0 && notificationService50.isAlarmActive()) {
                            try {
                                notificationService50.alarmSecondActionIntent.send();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent stateIntent = ChartStyler.createIntent(1, "05722ef6-3b6d-4593-a530-d6afd5256405", "state",
                                    "lastState", 2);
                            String title = notificationService50.alarmSecondActionTitle;
                            if (title != null) {
                                stateIntent.putExtra("title", title);
                            } else {
                                stateIntent.putExtra("title", applicationContext.getString(R.string.dismiss));
                            }
                            stateIntent.putExtra("artist", applicationContext.getString(R.string.alarm_clock_app));
                            stateIntent.putExtra("album", applicationContext.getString(R.string.alarm_clock_app));
                            stateIntent.putExtra("duration", 60000L);
                            stateIntent.putExtra("position", 0L);
                            CommonHelper.sendIntent(applicationContext, stateIntent);
                            notificationService50.alarmFirstActionIntent = null;
                            notificationService50.alarmSecondActionIntent = null;
                            notificationService50.alarmFirstActionTitle = null;
                            notificationService50.alarmSecondActionTitle = null;
                            notificationService50.alarmActionMode = 0;
                        } else {
                            // Quick reply here also needs at least one stored reply for the
                            // state's package; `processQuickReply` then handles the press.
                            if (unlocked != 0 && userPreferences.isQuickReplyEnabled()) {
                                ReplyState quickReply = notificationService50.replyState;
                                if (quickReply != null && !quickReply.isExpired(applicationContext)
                                        && userPreferences.getQuickReplies(notificationService50.replyState.packageName, true).size() > 0) {
                                    notificationService50.processQuickReply(userPreferences);
                                    return;
                                }
                            }
                            if (unlocked != 0 && notificationService50.isAlexaActive()) {
                                // Pre-increment followed by modulo steps forward and wraps: with 3
                                // commands, index 2 becomes 3 % 3 = 0. The timestamp and the
                                // refresh action follow.
                                notificationService50.alexaActionIndex = ++notificationService50.alexaActionIndex % userPreferences.getAlexaCommands().size();
                                notificationService50.alexaActionTime = System.currentTimeMillis();
                                CommonHelper.sendAction(applicationContext, "0180a134-2d0a-4cad-a257-76e73204f128");
                            } else {
                                if (!userPreferences.isMusicControlDisabled()) {
                                    AppSettings settings = AppSettings.instance;
                                    ButtonSetting buttonConfig = userPreferences.getAction2Primary();
                                    if (!AppSettings.isNone(buttonConfig) && mediaController != null) {
                                        settings.nextAction(0, applicationContext);
                                        return;
                                    }
                                }
                                // Configured action-2 tasks: a lone primary setting runs directly,
                                // a secondary setting routes through the runner, and an unlicensed
                                // press shows the same looked-up toast.
                                if (userPreferences.getAction2Primary().isConfigured() || userPreferences.getAction2Secondary().isConfigured()) {
                                    if (unlocked != 0) {
                                        if (userPreferences.getAction2Primary().isConfigured()
                                                && !userPreferences.getAction2Secondary().isConfigured()) {
                                            AppSettings.instance.runAction(applicationContext, 202, userPreferences.getAction2Primary().getAction(), null);
                                        } else {
                                            runner.runAction(202, applicationContext);
                                        }
                                    } else {
                                        Toast.makeText(applicationContext,
                                                applicationContext.getString(applicationContext.getResources()
                                                        .getIdentifier(new String(Base64.decode("cHJvX29ubHk=", 0)),
                                                                "string", applicationContext.getPackageName())), 1).show();
                                    }
                                }
                            }
                        }
                    } else if (buttonAction == 3) {
                        // Button 3 mirrors button 2. It uses the first alarm action with the
                        // snooze text as fallback, backward cycling, the media previous action and
                        // code 203.
                        int unlocked;
                        if (new LicenseChecker().check(applicationContext) != LicenseChecker.lockedCode(58)) {
                            unlocked = 1;
                        } else {
                            unlocked = 0;
                        }
                        if (userPreferences.isAlarmClockControlEnabled() && unlocked != 0 && notificationService50.isAlarmActive()) {
                            try {
                                notificationService50.alarmFirstActionIntent.send();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent stateIntent = ChartStyler.createIntent(1, "05722ef6-3b6d-4593-a530-d6afd5256405", "state",
                                    "lastState", 2);
                            String title = notificationService50.alarmFirstActionTitle;
                            if (title != null) {
                                stateIntent.putExtra("title", title);
                            } else {
                                stateIntent.putExtra("title", applicationContext.getString(R.string.wakeup_snooze));
                            }
                            stateIntent.putExtra("artist", applicationContext.getString(R.string.alarm_clock_app));
                            stateIntent.putExtra("album", applicationContext.getString(R.string.alarm_clock_app));
                            stateIntent.putExtra("duration", 60000L);
                            stateIntent.putExtra("position", 0L);
                            CommonHelper.sendIntent(applicationContext, stateIntent);
                            notificationService50.alarmFirstActionIntent = null;
                            notificationService50.alarmSecondActionIntent = null;
                            notificationService50.alarmFirstActionTitle = null;
                            notificationService50.alarmSecondActionTitle = null;
                            notificationService50.alarmActionMode = 0;
                        } else {
                            if (unlocked != 0 && userPreferences.isQuickReplyEnabled()) {
                                ReplyState quickReply = notificationService50.replyState;
                                if (quickReply != null && !quickReply.isExpired(applicationContext)
                                        && userPreferences.getQuickReplies(notificationService50.replyState.packageName, true).size() > 0) {
                                    // Backward reply cycling. A closed window first resets the
                                    // index to -1; the index is then decremented and wraps to the
                                    // last reply when negative. With 4 replies and a closed
                                    // window, -1 becomes -2, wraps to 3, and 3 % 4 stays 3; the
                                    // next press inside the window gives 2.
                                    if (!notificationService50.isReplyWindowOpen(applicationContext)) {
                                        notificationService50.replyIndex = -1;
                                    }
                                    int index = notificationService50.replyIndex - 1;
                                    notificationService50.replyIndex = index;
                                    if (index < 0) {
                                        index = userPreferences.getQuickReplies(notificationService50.replyState.packageName, true).size() - 1;
                                        notificationService50.replyIndex = index;
                                    }
                                    notificationService50.replyIndex = index
                                            % userPreferences.getQuickReplies(notificationService50.replyState.packageName, true).size();
                                    notificationService50.replyTimestamp = System.currentTimeMillis();
                                    CommonHelper.sendAction(applicationContext, "0180a134-2d0a-4cad-a257-76e73204f128");
                                    return;
                                }
                            }
                            if (unlocked != 0 && notificationService50.isAlexaActive()) {
                                // Voice commands wrap the same way: with 3 commands, index 0
                                // becomes -1 and wraps to 2.
                                int index = notificationService50.alexaActionIndex - 1;
                                notificationService50.alexaActionIndex = index;
                                if (index < 0) {
                                    index = userPreferences.getAlexaCommands().size() - 1;
                                    notificationService50.alexaActionIndex = index;
                                }
                                notificationService50.alexaActionIndex = index % userPreferences.getAlexaCommands().size();
                                notificationService50.alexaActionTime = System.currentTimeMillis();
                                CommonHelper.sendAction(applicationContext, "0180a134-2d0a-4cad-a257-76e73204f128");
                            } else {
                                if (!userPreferences.isMusicControlDisabled()) {
                                    AppSettings settings = AppSettings.instance;
                                    ButtonSetting buttonConfig = userPreferences.getAction3Primary();
                                    if (!AppSettings.isNone(buttonConfig) && mediaController != null) {
                                        settings.previousAction(28, applicationContext);
                                        return;
                                    }
                                }
                                if (userPreferences.getAction3Primary().isConfigured() || userPreferences.getAction3Secondary().isConfigured()) {
                                    if (unlocked != 0) {
                                        if (userPreferences.getAction3Primary().isConfigured()
                                                && !userPreferences.getAction3Secondary().isConfigured()) {
                                            AppSettings.instance.runAction(applicationContext, 203, userPreferences.getAction3Primary().getAction(), null);
                                        } else {
                                            runner.runAction(203, applicationContext);
                                        }
                                    } else {
                                        Toast.makeText(applicationContext,
                                                applicationContext.getString(applicationContext.getResources()
                                                        .getIdentifier(new String(Base64.decode("cHJvX29ubHk=", 0)),
                                                                "string", applicationContext.getPackageName())), 1).show();
                                    }
                                }
                            }
                        }
                    } else if (buttonAction == 4) {
                        // Button 4 tries, in order: quick-reply sending in alternate mode, reset
                        // of a pending reply outside alternate mode, voice-command trigger in
                        // alternate mode, voice-command reset outside it, then the labeled block
                        // below.
                        int unlocked;
                        if (new LicenseChecker().check(applicationContext) != LicenseChecker.lockedCode(29)) {
                            unlocked = 1;
                        } else {
                            unlocked = 0;
                        }
                        if (unlocked != 0 && userPreferences.isQuickReplyEnabled() && userPreferences.isButtonAltMode()) {
                            ReplyState quickReply = notificationService50.replyState;
                            if (quickReply != null && !quickReply.isExpired(applicationContext)) {
                                if (notificationService50.isReplyWindowOpen(applicationContext)) {
                                    int index = notificationService50.replyIndex;
                                    if (index >= 0) {
                                        String[] replies = new String[1];
                                        ReplyState current = notificationService50.replyState;
                                        replies[0] = userPreferences.getQuickReplyText(index, current);
                                        if (current.sendReply(applicationContext, replies)) {
                                            notificationService50.resetReplyState();
                                            Intent stateIntent = CommonHelper.newIntent("05722ef6-3b6d-4593-a530-d6afd5256405");
                                            stateIntent.putExtra("state", 1);
                                            stateIntent.putExtra("lastState", 2);
                                            stateIntent.putExtra("title",
                                                    applicationContext.getString(R.string.button_quick_reply_sent));
                                            stateIntent.putExtra("artist",
                                                    applicationContext.getString(R.string.button_quick_reply_title));
                                            stateIntent.putExtra("album",
                                                    applicationContext.getString(R.string.button_quick_reply_title));
                                            stateIntent.putExtra("duration", 60000L);
                                            stateIntent.putExtra("position", 0L);
                                            CommonHelper.sendIntent(applicationContext, stateIntent);
                                            return;
                                        }
                                    }
                                    return;
                                }
                                notificationService50.processQuickReply(userPreferences);
                                return;
                            }
                        }
                        // Outside alternate mode, a pending reply is reset and the refresh action
                        // sent. The two voice-command branches differ only by mode: the command is
                        // triggered in alternate mode, and index and time are reset outside it.
                        if (unlocked != 0 && notificationService50.isReplyPending() && !userPreferences.isButtonAltMode()) {
                            notificationService50.resetReplyState();
                            CommonHelper.sendAction(applicationContext, "0180a134-2d0a-4cad-a257-76e73204f128");
                        } else if (unlocked != 0 && userPreferences.isButtonAltMode() && notificationService50.isAlexaActive()) {
                            if (AppSettings.instance.triggerVoiceCommand(notificationService50.alexaActionIndex, applicationContext)) {
                                notificationService50.alexaActionIndex = 0;
                                notificationService50.alexaActionTime = 0L;
                                Intent stateIntent = ChartStyler.createIntent(1, "05722ef6-3b6d-4593-a530-d6afd5256405", "state",
                                        "lastState", 2);
                                stateIntent.putExtra("title", applicationContext.getString(R.string.done));
                                stateIntent.putExtra("artist", applicationContext.getString(R.string.alexa));
                                stateIntent.putExtra("album", applicationContext.getString(R.string.alexa));
                                stateIntent.putExtra("duration", 60000L);
                                stateIntent.putExtra("position", 0L);
                                CommonHelper.sendIntent(applicationContext, stateIntent);
                            }
                        } else if (unlocked != 0 && notificationService50.isAlexaActive() && !userPreferences.isButtonAltMode()) {
                            notificationService50.alexaActionIndex = 0;
                            notificationService50.alexaActionTime = 0L;
                            CommonHelper.sendAction(applicationContext, "0180a134-2d0a-4cad-a257-76e73204f128");
                        } else {
                            // Volume up is reached either with an active media session, or with
                            // music control allowed, an active controller and an action-4 primary
                            // setting that `isNone` rejects. Otherwise configured action-4 tasks
                            // run with code 204, an unlicensed press shows the looked-up toast,
                            // and the press is ignored when nothing is configured.
                            playPause: {
                                if (!notificationService50.hasActiveMediaSession()) {
                                    if (!userPreferences.isMusicControlDisabled()) {
                                        ButtonSetting buttonConfig = userPreferences.getAction4Primary();
                                        if (!AppSettings.isNone(buttonConfig) && mediaController != null) {
                                            break playPause;
                                        }
                                    }
                                    if (!userPreferences.getAction4Primary().isConfigured()
                                            && !userPreferences.getAction4Secondary().isConfigured()) {
                                        return;
                                    }
                                    if (unlocked != 0) {
                                        if (userPreferences.getAction4Primary().isConfigured()
                                                && !userPreferences.getAction4Secondary().isConfigured()) {
                                            AppSettings.instance.runAction(applicationContext, 204, userPreferences.getAction4Primary().getAction(), null);
                                            return;
                                        }
                                        runner.runAction(204, applicationContext);
                                        return;
                                    }
                                    Toast.makeText(applicationContext,
                                            applicationContext.getString(applicationContext.getResources()
                                                    .getIdentifier(new String(Base64.decode("cHJvX29ubHk=", 0)),
                                                            "string", applicationContext.getPackageName())), 1).show();
                                    return;
                                }
                            }
                            AppSettings.volumeUp(applicationContext);
                            NotificationService50.MediaSessionCallback callback = notificationService50.mediaCallback;
                            if (callback != null) {
                                callback.refresh();
                            }
                        }
                    } else if (buttonAction == 5) {
                        // Button 5 first tries volume mode as the cycler path does, but posts
                        // `ContextTask` kind 11. Failing that, it follows button 4's order with
                        // action-5 settings, code 205 and volume down.
                        int unlocked;
                        if (new LicenseChecker().check(applicationContext) != LicenseChecker.lockedCode(8)) {
                            unlocked = 1;
                        } else {
                            unlocked = 0;
                        }
                        if (unlocked != 0 && !userPreferences.isMusicControlDisabled()
                                && notificationService50.getActiveMediaController(true) != null
                                && userPreferences.isVolumeControlEnabled()) {
                            notificationService50.lastVolumeTime = System.currentTimeMillis();
                            notificationService50.volumeMode = true;
                            new Handler(Looper.getMainLooper()).post(new ContextTask(applicationContext, 11));
                        } else {
                            if (unlocked != 0 && userPreferences.isQuickReplyEnabled() && userPreferences.isButtonAltMode()) {
                                ReplyState quickReply = notificationService50.replyState;
                                if (quickReply != null && !quickReply.isExpired(applicationContext)) {
                                    if (notificationService50.isReplyWindowOpen(applicationContext)) {
                                        int index = notificationService50.replyIndex;
                                        if (index >= 0) {
                                            String[] replies = new String[1];
                                            ReplyState current = notificationService50.replyState;
                                            replies[0] = userPreferences.getQuickReplyText(index, current);
                                            if (current.sendReply(applicationContext, replies)) {
                                                notificationService50.resetReplyState();
                                                Intent stateIntent = CommonHelper.newIntent("05722ef6-3b6d-4593-a530-d6afd5256405");
                                                stateIntent.putExtra("state", 1);
                                                stateIntent.putExtra("lastState", 2);
                                                stateIntent.putExtra("title",
                                                        applicationContext.getString(R.string.button_quick_reply_sent));
                                                stateIntent.putExtra("artist",
                                                        applicationContext.getString(R.string.button_quick_reply_title));
                                                stateIntent.putExtra("album",
                                                        applicationContext.getString(R.string.button_quick_reply_title));
                                                stateIntent.putExtra("duration", 60000L);
                                                stateIntent.putExtra("position", 0L);
                                                CommonHelper.sendIntent(applicationContext, stateIntent);
                                                return;
                                            }
                                        }
                                        return;
                                    }
                                    notificationService50.processQuickReply(userPreferences);
                                    return;
                                }
                            }
                            if (unlocked != 0 && notificationService50.isReplyPending() && !userPreferences.isButtonAltMode()) {
                                notificationService50.resetReplyState();
                                CommonHelper.sendAction(applicationContext, "0180a134-2d0a-4cad-a257-76e73204f128");
                            } else if (unlocked != 0 && userPreferences.isButtonAltMode() && notificationService50.isAlexaActive()) {
                                if (AppSettings.instance.triggerVoiceCommand(notificationService50.alexaActionIndex, applicationContext)) {
                                    notificationService50.alexaActionIndex = 0;
                                    notificationService50.alexaActionTime = 0L;
                                    Intent stateIntent = ChartStyler.createIntent(1, "05722ef6-3b6d-4593-a530-d6afd5256405",
                                            "state", "lastState", 2);
                                    stateIntent.putExtra("title", applicationContext.getString(R.string.done));
                                    stateIntent.putExtra("artist", applicationContext.getString(R.string.alexa));
                                    stateIntent.putExtra("album", applicationContext.getString(R.string.alexa));
                                    stateIntent.putExtra("duration", 60000L);
                                    stateIntent.putExtra("position", 0L);
                                    CommonHelper.sendIntent(applicationContext, stateIntent);
                                }
                            } else if (unlocked != 0 && notificationService50.isAlexaActive() && !userPreferences.isButtonAltMode()) {
                                notificationService50.alexaActionIndex = 0;
                                notificationService50.alexaActionTime = 0L;
                                CommonHelper.sendAction(applicationContext, "0180a134-2d0a-4cad-a257-76e73204f128");
                            } else {
                                stopPlayback: {
                                    if (!notificationService50.hasActiveMediaSession()) {
                                        if (!userPreferences.isMusicControlDisabled()) {
                                            ButtonSetting buttonConfig = userPreferences.getAction5Primary();
                                            if (!AppSettings.isNone(buttonConfig) && mediaController != null) {
                                                break stopPlayback;
                                            }
                                        }
                                        if (!userPreferences.getAction5Primary().isConfigured()
                                                && !userPreferences.getAction5Secondary().isConfigured()) {
                                            return;
                                        }
                                        if (unlocked != 0) {
                                            if (userPreferences.getAction5Primary().isConfigured()
                                                    && !userPreferences.getAction5Secondary().isConfigured()) {
                                                AppSettings.instance.runAction(applicationContext, 205, userPreferences.getAction5Primary().getAction(), null);
                                                return;
                                            }
                                            runner.runAction(205, applicationContext);
                                            return;
                                        }
                                        Toast.makeText(applicationContext,
                                                applicationContext.getString(applicationContext.getResources()
                                                        .getIdentifier(new String(Base64.decode("cHJvX29ubHk=", 0)),
                                                                "string", applicationContext.getPackageName())), 1).show();
                                        return;
                                    }
                                }
                                AppSettings.volumeDown(applicationContext);
                                NotificationService50.MediaSessionCallback callback = notificationService50.mediaCallback;
                                if (callback != null) {
                                    callback.refresh();
                                }
                            }
                        }
                    }
                    return;
                }
                if (action.equals("8ecd3063-eeb0-4d96-8afd-fa7a941add79")) {
                    // Takes the most recently added key from `pendingKeys`, and the key is removed
                    // even when the listener is disconnected. When connected, the actions of the
                    // first active notification for that key are performed, and the key is
                    // cancelled whether or not it was still active.
                    if (((NotificationService50) this.target).pendingKeys.size() > 0) {
                        String key = ((NotificationService50) this.target).pendingKeys.removeLast();
                        if (key != null) {
                            NotificationService50 notificationService50 = (NotificationService50) this.target;
                            if (notificationService50.listenerConnected) {
                                StatusBarNotification[] activeNotifications = notificationService50.getActiveNotifications(new String[]{key});
                                if (activeNotifications != null && activeNotifications.length > 0) {
                                    Notification.Action[] actions = activeNotifications[0].getNotification().actions;
                                    NotificationUtils.performActions(((NotificationService50) this.target).getApplicationContext(), actions);
                                }
                                ((NotificationService50) this.target).cancelNotification(key);
                            }
                        }
                    }
                    return;
                }
                if (!action.equals("40728f3a-e5d3-4ff1-8d29-a045830a9f5f")) return;
                // The last action runs `DispatchRunnable10` kind 3 on a new thread.
                new Thread(new DispatchRunnable10(this, 3)).start();
                return;
            }
            case 5: {
                // Handles the same progress and result actions as the firmware handler for a
                // `NotificationIconsBuilderActivity`, with simpler responses: message dialogs,
                // start-button enablement and its own progress bar.
                NotificationIconsBuilderActivity notificationIconsBuilderActivity = (NotificationIconsBuilderActivity) this.target;
                if (CommonHelper.isExternalIntent(intent)) return;
                String action = intent.getAction();
                if ("f4f955f2-5ab9-467a-b22a-6c78ffac493d".equals(action)) {
                    // The notice dialog is skipped when the activity's decor view is not shown.
                    if (!notificationIconsBuilderActivity.getWindow().getDecorView().isShown()) return;
                    UiUtils.showNoticeDialog(notificationIconsBuilderActivity, intent);
                    return;
                }
                if (action.equals("97fdc00c-c7f1-42c0-91e8-17ac6d402ac1")) {
                    // At start, the bar is shown at 0 and the start button is disabled until a
                    // result action enables it again.
                    notificationIconsBuilderActivity.progressBar.setVisibility(View.VISIBLE);
                    notificationIconsBuilderActivity.progressBar.setProgress(0);
                    notificationIconsBuilderActivity.startButton.setEnabled(false);
                    return;
                }
                if (action.equals("2c1cdc19-8e2f-46c2-9d53-05832e1c0240")) {
                    DialogUtils.showMessage(notificationIconsBuilderActivity,
                            notificationIconsBuilderActivity.getString(R.string.firmware_wrong_file));
                    return;
                }
                if (action.equals("4e6f2413-e4bb-4340-8cb3-644164e5edae")) {
                    DialogUtils.showMessage(notificationIconsBuilderActivity,
                            notificationIconsBuilderActivity.getString(R.string.firmware_update_start_failed));
                    notificationIconsBuilderActivity.startButton.setEnabled(true);
                    notificationIconsBuilderActivity.startButton.setEnabled(true);
                    return;
                }
                if (action.equals("35aaa635-3166-4d9d-a48c-d37f954b432f")) {
                    DialogUtils.showMessage(notificationIconsBuilderActivity,
                            notificationIconsBuilderActivity.getString(R.string.notification_status_disconnected));
                    notificationIconsBuilderActivity.startButton.setEnabled(true);
                    notificationIconsBuilderActivity.startButton.setEnabled(true);
                    return;
                }
                if (action.equals("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221")) {
                    DialogUtils.showMessage(notificationIconsBuilderActivity,
                            notificationIconsBuilderActivity.getString(R.string.firmware_update_failed));
                    notificationIconsBuilderActivity.startButton.setEnabled(true);
                    return;
                }
                if (action.equals("d288b5ef-4b71-4432-9c49-ec641bf0c788")) {
                    // Completion shows the done message plus a second line, sets the bar to 100
                    // and then hides it, and re-enables the start button.
                    DialogUtils.showMessage(notificationIconsBuilderActivity,
                            notificationIconsBuilderActivity.getString(R.string.firmware_update_done) + "\n"
                                    + notificationIconsBuilderActivity.getString(R.string.gift_delete_alert));
                    notificationIconsBuilderActivity.progressBar.setProgress(100);
                    notificationIconsBuilderActivity.progressBar.setVisibility(View.GONE);
                    notificationIconsBuilderActivity.startButton.setEnabled(true);
                    return;
                }
                if (action.equals("440d7eaf-9aa2-426f-84cf-be56656c6b03")) {
                    notificationIconsBuilderActivity.startButton.setEnabled(true);
                    return;
                }
                if (!action.equals("2bc128ac-7a29-4a68-aad1-f9684058b77f")) return;
                // Progress defaults to 1 when the extra is missing; no text view is updated in
                // this branch.
                int progress = intent.getIntExtra("progress", 1);
                notificationIconsBuilderActivity.progressBar.setProgress(progress);
                return;
            }
            case 4: {
                if (CommonHelper.isExternalIntent(intent)) return;
                if (intent == null) return;
                if (!"9d4341f0-a611-4a07-b9d8-0b8cb7ca8bcb".equals(intent.getAction())) return;
                // Kind 4 refreshes a `MenstrualCycleActivity` on its single action.
                MenstrualCycleActivity menstrualCycleActivity = (MenstrualCycleActivity) this.target;
                menstrualCycleActivity.refresh();
                return;
            }
            case 3: {
                // Reacts to system mount and unmount broadcasts without the external-intent check;
                // other actions are ignored.
                StorageWatcher storageWatcher = (StorageWatcher) this.target;
                String action = intent.getAction();
                if ("android.intent.action.MEDIA_MOUNTED".equals(action)) {
                    storageWatcher.onMediaMounted();
                    return;
                }
                if (!"android.intent.action.MEDIA_UNMOUNTED".equals(action)) return;
                storageWatcher.onMediaUnmounted();
                return;
            }
            case 2: {
                if (CommonHelper.isExternalIntent(intent)) return;
                if (!"48dcaaae-48bb-462f-89ae-830741a42389".equals(intent.getAction())) return;
                // `StatusFragment` work runs on its activity's UI thread only while the fragment
                // is attached; a null `getActivity` drops the broadcast.
                StatusFragment statusFragment = (StatusFragment) this.target;
                if (statusFragment.getActivity() == null) return;
                statusFragment.getActivity().runOnUiThread(new StatusFragmentTask(statusFragment, 3));
                return;
            }
            case 1: {
                if (CommonHelper.isExternalIntent(intent)) return;
                // The `SettingsOwner` target receives the same action string that was matched
                // here.
                if (!"60bbfa90-a632-4424-b241-c968d4e8e9ec".equals(intent.getAction())) return;
                ((SettingsOwner) this.target).handleAction("60bbfa90-a632-4424-b241-c968d4e8e9ec");
                return;
            }
            case 0: {
                if (CommonHelper.isExternalIntent(intent)) return;
                if (!"10015".equals(intent.getAction())) return;
                // `FragmentBase` gets the same attachment check and runs `FragmentUiTask` kind 3
                // on the UI thread.
                FragmentBase refreshableFragment = (FragmentBase) this.target;
                if (refreshableFragment.getActivity() == null) return;
                refreshableFragment.getActivity().runOnUiThread(new FragmentUiTask(refreshableFragment, 3));
                return;
            }
        }
    }
}
