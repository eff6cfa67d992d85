/*
 * A single BroadcastReceiver serves many screens, services and fragments. The integer kind, fixed
 * at construction, picks the branch of onReceive that handles every intent, and that branch casts
 * target to the one class it expects. Most branches first drop intents that
 * CommonHelper.isExternalIntent flags, then match the action against fixed strings and call into
 * the target: they refresh views, count down latches, update workout values or post runnables to
 * handlers. The receiver keeps no state beyond its two final fields, so each registration needs
 * its own instance built with the kind that matches its target. A mismatched pair fails with a
 * ClassCastException on the first intent that reaches the cast.
 */
package unnamed;

import org.osmdroid.util.GeoPoint;

import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.ButtonMusicService;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.helper.BackgroundAudioService;
import com.mc.miband1.model.DeviceBandInfo;
import com.mc.miband1.model.CustomAppNotification;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.tile.AODTileService;
import com.mc.miband1.tile.HeartTileService;
import com.mc.miband1.ui.AddAppActivity;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.button.AlexaRoutineActivity;
import com.mc.miband1.ui.heartmonitor.HeartMonitorSettingsActivity;
import com.mc.miband1.ui.help.HelpCenterActivity;
import com.mc.miband1.ui.helper.RectProgressView;
import com.mc.miband1.ui.ls.LSActivity;
import com.mc.miband1.ui.main10.tools.ButtonActivity;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.updateFirmware.DeviceInfoActivity;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import java.util.concurrent.CountDownLatch;

/**
 * Broadcast receiver shared by several screens and services; {@code kind} selects
 * which handler the received intent is routed to.
 */
public final class MultiActionReceiver extends BroadcastReceiver {
    /**
     * The object the handler acts on. Its runtime class must be the one the chosen kind casts to;
     * for example, kind 0 needs an AODTileService and kind 26 needs a WorkoutsFragment.
     */
    public final Object target;
    /**
     * Selects the branch in onReceive. Values 0 to 28 each have their own case, and any other
     * value falls to the default branch, which treats target as a FragmentBase.
     */
    public final int kind;

    /**
     * Only stores the pair and checks nothing. A wrong combination shows up later as a
     * ClassCastException inside onReceive.
     */
    public MultiActionReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Dispatches on kind alone. The action string is checked inside each branch, so one instance
     * can react to several actions as long as its registration filter lets them through.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                // Drops intents flagged as external before the action is read, so the tile updates
                // only from the app's own broadcasts.
                if (CommonHelper.isExternalIntent(intent)) break;
                // The constant is the receiver of equals, so an intent with a null action simply
                // breaks out instead of throwing.
                if (!"612a3b35-a080-42fe-8a36-24429434fbc9".equals(intent.getAction())) break;
                // A missing extra gives 0, so updateTile is still called and is passed 0.
                int bpm = intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
                AODTileService tile = (AODTileService) target;
                tile.updateTile(bpm);
                break;
            }
            case 1: {
                if (!CommonHelper.isExternalIntent(intent) &&
                        intent.getAction().equals("54bfa0e7-a4da-43b8-941e-ab86f27b6c84")) {
                    AlarmCardHolder holder = (AlarmCardHolder) target;
                    // The flag is set before countDown. A thread released from await on this latch
                    // is therefore guaranteed to see updating as true.
                    holder.updating = true;
                    // The latch may not exist yet. Without the null check, a broadcast that
                    // arrives before a waiter has set one up would throw.
                    CountDownLatch latch = holder.wakeUpLatch;
                    if (latch != null) {
                        latch.countDown();
                    }
                    // The receiver unregisters itself after the first matching broadcast, which
                    // makes it one-shot. Any exception, such as the one thrown when it is already
                    // unregistered, is swallowed.
                    try {
                        holder.getContext().unregisterReceiver(holder.alarmReceiver);
                    } catch (Exception ignore) {
                    }
                }
                break;
            }
            case 2: {
                // Shows the notice dialog on the routine screen; the dialog content is taken from
                // the intent by UiUtils.showNoticeDialog.
                if (CommonHelper.isExternalIntent(intent)) break;
                if (!"f4f955f2-5ab9-467a-b22a-6c78ffac493d".equals(intent.getAction())) break;
                UiUtils.showNoticeDialog((AlexaRoutineActivity) target, intent);
                break;
            }
            case 3: {
                if (CommonHelper.isExternalIntent(intent)) break;
                // Each action below ends in break, so at most one status update runs per intent.
                // Unknown actions fall through to the final break with no effect.
                AmazfitWatchfaceUploadActivity w = (AmazfitWatchfaceUploadActivity) target;
                String action = intent.getAction();
                if (action.equals("2c1cdc19-8e2f-46c2-9d53-05832e1c0240")) {
                    w.setStatusText(w.getString(R.string.firmware_wrong_file));
                    break;
                }
                if (action.equals("4e6f2413-e4bb-4340-8cb3-644164e5edae")) {
                    w.setStatusText(w.getString(R.string.firmware_update_start_failed));
                    // For a start failure or a disconnect, the upload is marked as not submitted
                    // and the start button is enabled again so the user can retry.
                    w.submitWatchface(false);
                    w.startUpdateButton.setEnabled(true);
                    break;
                }
                if (action.equals("35aaa635-3166-4d9d-a48c-d37f954b432f")) {
                    w.setStatusText(w.getString(R.string.notification_status_disconnected));
                    w.submitWatchface(false);
                    w.startUpdateButton.setEnabled(true);
                    break;
                }
                if (action.equals("435fbd9f-e231-4bdb-afbf-511dcccd3fc6")) {
                    // Shows the text sent by the sender. A missing status extra passes null to
                    // setStatusText.
                    String msg = intent.getStringExtra("status");
                    w.setStatusText(msg);
                    break;
                }
                if (action.equals("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221")) {
                    // On failure, the status text is chosen in priority order. If data sync is on
                    // while the auth key is missing, the auth-key message wins even when the
                    // intent carries its own message. Otherwise the intent's message is used, and
                    // if it is null the generic failure text. Example: message "timeout", sync on,
                    // key missing gives the auth-key text.
                    boolean appError = false;
                    UserPreferences preferences = UserPreferences.getInstance(w.getApplicationContext());
                    if (preferences.hasAnyDataSyncEnabled() && preferences.isMiBandAuthKeyMissing()) {
                        appError = true;
                    }
                    String s = intent.getStringExtra("message");
                    if (appError) {
                        s = w.getString(R.string.watchface_upload_authkey_missing);
                    } else if (s == null) {
                        s = w.getString(R.string.firmware_update_failed);
                    }
                    w.setStatusText(s);
                    // Reveals the alternative upload method, re-enables the start button and hides
                    // the help button, so the screen offers the fallback path after a failed
                    // upload.
                    w.findViewById(R.id.containerUpdateAlternativeMethod).setVisibility(View.VISIBLE);
                    w.startUpdateButton.setEnabled(true);
                    w.findViewById(R.id.buttonHelp).setVisibility(View.GONE);
                    w.submitWatchface(false);
                    // Schedules DelayedFinishTask with false one second later on the main looper,
                    // after the status text has been set.
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedFinishTask(w, false, 0), 1000);
                    // The auth-key case sends a typed message of type 4 carrying the chosen text;
                    // any other failure shows the firmware watchface warning. Exceptions from
                    // either are only printed, so the break below still runs.
                    try {
                        if (appError) {
                            CommonHelper.sendTypedMessage(w.getApplicationContext(), 4, s);
                        } else {
                            FirmwareLimitUtils.showWatchfaceWarning(w);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                if (action.equals("d288b5ef-4b71-4432-9c49-ec641bf0c788")) {
                    UserPreferences.getInstance(w.getApplicationContext());
                    // On success, the bar and the percentage text are both forced to 100, whatever
                    // the last progress broadcast said, before the upload is marked as submitted.
                    w.setStatusText(w.getString(R.string.firmware_update_done));
                    w.progressText.setText("100%");
                    w.uploadProgress.setProgress(100);
                    w.submitWatchface(true);
                    // Uses the same one-second delay as the failure path, but passes true to
                    // DelayedFinishTask.
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedFinishTask(w, true, 0), 1000);
                    break;
                }
                if (action.equals("440d7eaf-9aa2-426f-84cf-be56656c6b03")) {
                    w.submitWatchface(false);
                    break;
                }
                if (action.equals("2bc128ac-7a29-4a68-aad1-f9684058b77f")) {
                    // The default is 1 when no progress extra is present. The same value goes to
                    // the label, as in "1%", and to the progress bar, so the two stay in step.
                    int p = intent.getIntExtra("progress", 1);
                    w.progressText.setText(p + "%");
                    w.uploadProgress.setProgress(p);
                    break;
                }
                if (action.equals("933f19c8-ad1e-4aee-b26a-c5df5c0b50ba")) {
                    String msg = intent.getStringExtra("message");
                    // Shows the message extra in a notice dialog whose OK button uses
                    // DialogClickListener(2). A null message yields a dialog with only a title.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(w);
                    builder.setMessage(msg)
                            .setTitle(w.getString(R.string.notice_alert_title))
                            .setPositiveButton(w.getString(android.R.string.ok), new DialogClickListener(2)).show();
                    break;
                }
                if ("f4f955f2-5ab9-467a-b22a-6c78ffac493d".equals(action)) {
                    UiUtils.showNoticeDialog(w, intent);
                    break;
                }
                break;
            }
            case 4: {
                // This branch checks neither the action nor the sender, so any intent delivered to
                // it pauses playback.
                BackgroundAudioService bas = (BackgroundAudioService) target;
                MediaPlayer mp = bas.mediaPlayer;
                // Pauses only when a player exists and is playing; a null or stopped player leaves
                // nothing to do.
                if (mp != null && mp.isPlaying()) {
                    bas.mediaPlayer.pause();
                }
                break;
            }
            case 5: {
                if (CommonHelper.isExternalIntent(intent)) break;
                BandSettingsActivity a = (BandSettingsActivity) target;
                String action = intent.getAction();
                // The connection broadcast toggles the warning: a true connected extra hides it,
                // while false or a missing extra shows it.
                if ("f35750d9-99fa-4dc5-8298-15784aebb6b4".equals(action)) {
                    if (intent.getBooleanExtra("connected", false)) {
                        a.findViewById(R.id.containerConnectMiBandWarning).setVisibility(View.GONE);
                    } else {
                        a.findViewById(R.id.containerConnectMiBandWarning).setVisibility(View.VISIBLE);
                    }
                } else if ("712a6a23-f69c-4cf5-8a86-a468d9f4e428".equals(action)) {
                    String messageDetail = intent.getStringExtra("message");
                    // A broadcast without a message extra is ignored, so an empty toast is never
                    // shown.
                    if (messageDetail != null) {
                        Toast.makeText(a, messageDetail, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 6: {
                // The intent's device is compared with the device held by the pairing holder, by
                // Bluetooth address.
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                BluetoothDevice other = ((PairingHolder) target).appContext.device;
                // The branch stops when either device is null or the addresses differ, so pairing
                // requests for other devices are ignored.
                if (other == null || device == null || !device.getAddress().equals(other.getAddress())) {
                    break;
                }
                // Missing extras give variant 0 and key -1.
                int type = intent.getIntExtra("android.bluetooth.device.extra.PAIRING_VARIANT", 0);
                int key = intent.getIntExtra("android.bluetooth.device.extra.PAIRING_KEY", -1);
                String var;
                switch (type) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        break;
                    default:
                        var = "UNKNOWN (" + type + ")";
                        break;
                }
                break;
            }
            case 7: {
                // No filtering happens here. The IntentHandler gets every intent, including
                // external ones, and does its own checks.
                IntentHandler callback = (IntentHandler) this.target;
                callback.handleIntent(intent);
                break;
            }
            case 8: {
                if (CommonHelper.isExternalIntent(intent)) break;
                if (!"0863249c-68de-4361-8c72-2bd9f9095b7a".equals(intent.getAction())) break;
                // Closes the band password dialog on the button screen when the matching action
                // arrives.
                BandPasswordDialog.close((ButtonActivity) target);
                break;
            }
            case 9: {
                // The refresh task and the cycler are read before the external check, but they are
                // only used after it passes.
                ButtonMusicService bms = (ButtonMusicService) target;
                MusicServiceTask bmRunnable = bms.metadataRefreshTask;
                QuickActionCycler qrCycler = bms.quickActionCycler;
                if (CommonHelper.isExternalIntent(intent)) break;
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("com.mc.miband1.music.updateMetadata")) {
                        // The source extra defaults to -1. Only source 2 reschedules the refresh.
                        int source = intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
                        if (source == 2) {
                            // Removing the pending callback before posting again keeps a single
                            // copy of the task queued. Each source-2 update pushes the next
                            // refresh 30 000 ms into the future.
                            bms.handler.removeCallbacks(bmRunnable);
                            bms.handler.postDelayed(bmRunnable, 30000);
                        }
                        bms.refreshNotification();
                        break;
                    }
                    if (action.equals("com.mc.miband1.quickReply.remove")) {
                        // Clears the reply state on the notification service if one is running,
                        // and resets the cycler to index -1 with a last-sent time of 0. The cycler
                        // notification is redrawn only when the extra asks for it; the service
                        // notification is refreshed in every case.
                        boolean toUpdate = intent.getBooleanExtra("4436627f-408a-43f1-a12b-983c5b501c01", false);
                        NotificationService50 service = NotificationService50.instance;
                        if (service != null) {
                            service.replyState = null;
                        }
                        qrCycler.replyIndex = -1;
                        qrCycler.lastSentTime = 0L;
                        if (toUpdate) {
                            qrCycler.updateNotification(context);
                        }
                        bms.refreshNotification();
                        break;
                    }
                    if (action.equals("c9b0e179-86be-4785-a510-e9152619ba98")) {
                        // Advance and rewind move the cycler forward or back, and then the service
                        // notification is refreshed so it shows the new position.
                        qrCycler.advance(bms.getApplicationContext());
                        bms.refreshNotification();
                        break;
                    }
                    if (action.equals("4bb8576b-c01e-407c-8081-05b1f4e2f648")) {
                        qrCycler.rewind(bms.getApplicationContext());
                        bms.refreshNotification();
                        break;
                    }
                    if (action.equals("b6fbe007-2aba-48c8-a6c0-f4af4e837ae4")) {
                        // The action runs before any feedback. Its result r, the action's id, is
                        // named in the confirmation text.
                        int r = qrCycler.executeAction(bms.getApplicationContext());
                        // The feedback text depends on a feature check. When check returns
                        // code(115), the text is "done" followed by the label of action r.
                        FeatureFlags fc = FeatureFlags.getInstance();
                        if (fc.check(bms.getApplicationContext()) == FeatureFlags.code(115)) {
                            String s = bms.getString(R.string.done) + " " +
                                    new actions.ActionLabel(r).getLabel(bms.getApplicationContext());
                            bms.showButtonNotification(s, bms.getString(R.string.button_notify_button_title), true);
                        } else {
                            // The message is fetched reflectively from a class resolved at runtime
                            byte[] bArr = {99, 111, 109, 46, 109, 99, 46, 110, 111, 116, 105, 102,
                                    121, 46, 108, 46, 85, 66};
                            // If loading the class, finding the method or calling it fails, msg
                            // stays as the empty string, and the notification is still shown with
                            // it.
                            String msg = "";
                            try {
                                Class<?> messageClass = Class.forName(new String(bArr));
                                Method messageMethod = messageClass.getDeclaredMethod(new String(new byte[]{112}));
                                msg = (String) messageMethod.invoke(null);
                            } catch (Exception ignore) {
                            }
                            bms.showButtonNotification(msg, bms.getString(R.string.button_notify_button_title), true);
                        }
                        // Plays feedback type 3, then one second later runs MusicServiceTask with
                        // code 1 on the main looper.
                        bms.playFeedback(3);
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new MusicServiceTask(bms, 1), 1000);
                        break;
                    }
                    if (action.equals("1ef6b227-2078-4c04-80c1-12e5daa4f0b6")) {
                        // Resets the service state with no extras read.
                        bms.resetState();
                        break;
                    }
                    if (action.equals("fddf43cd-d2be-4183-b2df-b02111ae734c")) {
                        // When a text extra is present, it is shown with the call flag from the
                        // intent, which defaults to false. Without text, the normal notification
                        // is refreshed instead.
                        boolean useCall = intent.getBooleanExtra("68a55de7-f89d-4598-80f9-d769864599cd", false);
                        String text = intent.getStringExtra("9491a632-cdaf-43df-a63b-4fa570a886ec");
                        if (text != null) {
                            bms.showButtonNotification(text, bms.getString(R.string.button_notify_button_title), useCall);
                        } else {
                            bms.refreshNotification();
                        }
                    }
                }
                break;
            }
            case 10: {
                if (CommonHelper.isExternalIntent(intent)) break;
                DeviceInfoActivity deviceInfoActivity = (DeviceInfoActivity) target;
                String action = intent.getAction();
                if ("b6c9236d-bd93-456a-b167-e125bb149cb1".equals(action)) {
                    // A device-info broadcast without a bandInfo parcel is ignored. Otherwise the
                    // info is stored in preferences before the screen refresh reads it back.
                    DeviceBandInfo bandInfo = (DeviceBandInfo) intent.getParcelableExtra("bandInfo");
                    if (bandInfo == null) break;
                    UserPreferences.getInstance(deviceInfoActivity.getApplicationContext()).updateDeviceInfo(bandInfo);
                    deviceInfoActivity.refreshDeviceInfo();
                } else if ("73d9e88a-e5aa-4463-8b9d-8976cccd6b11".equals(action)) {
                    // The second action only refreshes the screen from the values already stored.
                    deviceInfoActivity.refreshDeviceInfo();
                }
                break;
            }
            case 11: {
                if (CommonHelper.isExternalIntent(intent)) break;
                String action = intent.getAction();
                if ("f4f955f2-5ab9-467a-b22a-6c78ffac493d".equals(action)) {
                    // Notices go to the dialog helper. Messages pass the type extra (default 0)
                    // and the text to showMessage, and the text may be null.
                    UiUtils.showNoticeDialog((ActivityRefHolder) target, intent);
                } else if ("712a6a23-f69c-4cf5-8a86-a468d9f4e428".equals(action)) {
                    String message = intent.getStringExtra("message");
                    ((ActivityRefHolder) target).showMessage(intent.getIntExtra("type", 0), message);
                } else if ("6bb1c722-b9a9-49f5-85e8-31a43e70121f".equals(action)) {
                    ActivityRefHolder refHolder = (ActivityRefHolder) target;
                    // The holder's monitor is held while a DelayedConnectTask with code 0 is
                    // posted 20 ms later on the holder's handler.
                    synchronized (refHolder) {
                        refHolder.handler.postDelayed(new DelayedConnectTask(refHolder, 0), 20);
                    }
                }
                break;
            }
            case 12: {
                if (CommonHelper.isExternalIntent(intent)) break;
                if (!intent.getAction().equals("d6999b97-2236-4d34-bf11-63940f60d177")) break;
                HeartMonitorSettingsActivity hmActivity = (HeartMonitorSettingsActivity) target;
                // Like the alarm case, testReceived is set before the latch is released so the
                // waiting thread sees it, and then the receiver removes itself; a failure to
                // unregister is ignored.
                hmActivity.testReceived = true;
                CountDownLatch countDownLatch = hmActivity.testLatch;
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                try {
                    hmActivity.unregisterReceiver(hmActivity.testReceiver);
                } catch (Exception ignore) {
                }
                break;
            }
            case 13: {
                if (CommonHelper.isExternalIntent(intent)) break;
                if (!"4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(intent.getAction())) break;
                // A missing value gives -1, which is passed on to updateTile unchanged.
                int hr = intent.getIntExtra("value", -1);
                HeartTileService hts = (HeartTileService) target;
                hts.updateTile(hr);
                break;
            }
            case 14: {
                if (CommonHelper.isExternalIntent(intent)) break;
                if (!intent.getAction().equals("5e645942-f5af-4d66-a9db-868fa7d7cd3f")) break;
                HelpCenterActivity hca = (HelpCenterActivity) target;
                ((NotificationManager) hca.getSystemService(Context.NOTIFICATION_SERVICE))
                        .cancel(29);
                new MaterialAlertDialogBuilder(hca)
                        .setMessage(hca.getString(R.string.help_notification_selfcheck_ok_message))
                        .setTitle(hca.getString(R.string.notice_alert_title))
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .setPositiveButton(android.R.string.ok, new DialogClickListener(12))
                        .show();
                break;
            }
            case 15: {
                if (CommonHelper.isExternalIntent(intent)) break;
                if (!"35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6".equals(intent.getAction())) break;
                LSActivity lsActivity = (LSActivity) target;
                // Any matching broadcast simply rebuilds the views from current data.
                lsActivity.refreshViews();
                break;
            }
            case 16: {
                String refAction = intent.getAction();
                // The expected action is built from ActionKey(0), the action the main screen
                // registers this receiver for, on each call, not taken from a constant.
                if (!refAction.equals(new ActionKey(0).toString()))
                    break;
                MainAppActivity mainActivity = (MainAppActivity) target;
                // Stores the extra for the main screen to pick up later; it is null when the
                // sender did not include it.
                mainActivity.pendingExtra = intent.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                break;
            }
            case 17: {
                if (CommonHelper.isExternalIntent(intent)) break;
                AppsFragment appsFragment = (AppsFragment) target;
                String action = intent.getAction();
                // The first action reruns the fragment's step 26 on the UI thread, and only while
                // the fragment is attached to an activity.
                if ("10001".equals(action)) {
                    Activity act = appsFragment.getActivity();
                    if (act != null) {
                        act.runOnUiThread(new ActionRunnable3(appsFragment, 26));
                    }
                } else if ("e6f9fcef-fd4f-4c3c-8956-5f93ea93dec9".equals(action)) {
                    // The action variable is reused for the package name. A null or empty name
                    // stops here, before any editor intent is built.
                    action = intent.getStringExtra("packageName");
                    if (TextUtils.isEmpty(action)) {
                        break;
                    }
                    CustomAppNotification app = new CustomAppNotification(action);
                    // Opens the app editor for a new entry. The CustomAppNotification is handed
                    // over as whatever putTransientObject returns, not as a parcel, and the result
                    // comes back with request code 10001.
                    Intent i = BaseActivity3.createAppEditIntent(appsFragment.getContext(),
                            UserPreferences.getInstance(appsFragment.getContext()));
                    i.putExtra("isNew", true);
                    i.putExtra(
                            "app",
                            UserPreferences.getInstance(appsFragment.getContext()).putTransientObject(app)
                    );
                    appsFragment.startActivityForResult(i, 10001);
                }
                break;
            }
            case 18: {
                if (CommonHelper.isExternalIntent(intent)) break;
                if (!"e8c95da2-e1de-4e05-a51a-e48a0202b824".equals(intent.getAction())) break;
                ButtonPressScreen bps = (ButtonPressScreen) target;
                UserPreferences pref = UserPreferences.getInstance(bps.getContext());
                // Since && binds tighter than ||, this reads: no band info, or both button actions
                // off. Example: band info set, button 1 off, button 2 on gives false || (true &&
                // false), which is false, so the hint is shown.
                if (!pref.isBandInfoSet() || !pref.getButtonActionEnabled() && !pref.isButton2ActionEnabled())
                    break;
                bps.hintBar.show(-1, bps.getString(R.string.button_press_quickly_hint));
                break;
            }
            case 19: {
                if (CommonHelper.isExternalIntent(intent)) break;
                if (!"e8c95da2-e1de-4e05-a51a-e48a0202b824".equals(intent.getAction())) break;
                ButtonPressNotifier bpn = (ButtonPressNotifier) target;
                // Same hint as case 18, but without the preference checks.
                bpn.hintBar.show(-1, bpn.getString(R.string.button_press_quickly_hint));
                break;
            }
            case 20: {
                if (CommonHelper.isExternalIntent(intent)) break;
                if (!"502219f4-d008-4a0b-99fd-f2c0cd9775e3".equals(intent.getAction())) break;
                SleepFragment sleepFragment = (SleepFragment) target;
                // Cases 20 and 21 react to the same action. They differ only in the fragment type
                // and the UiActionRunnable code, 3 or 4, which runs on the fragment's UI.
                UiUtils.runOnFragmentUi(sleepFragment, new UiActionRunnable(sleepFragment, 3));
                break;
            }
            case 21: {
                if (CommonHelper.isExternalIntent(intent)) break;
                if (!"502219f4-d008-4a0b-99fd-f2c0cd9775e3".equals(intent.getAction())) break;
                AlarmFragment alarmFragment = (AlarmFragment) target;
                UiUtils.runOnFragmentUi(alarmFragment, new UiActionRunnable(alarmFragment, 4));
                break;
            }
            case 22: {
                if (CommonHelper.isExternalIntent(intent)) break;
                if (!"3f272837-22e9-4726-b412-ecd628e6823c".equals(intent.getAction())) break;
                CaloriesFragment cf = (CaloriesFragment) target;
                // Any matching broadcast reloads the calories view.
                cf.refresh();
                break;
            }
            case 23: {
                if (CommonHelper.isExternalIntent(intent)) break;

                HomeFragment2 f2 = (HomeFragment2) target;
                // Each action refreshes one area of the home screen, and any exception from a
                // refresh is swallowed so the receiver never throws. Two actions both map to
                // refreshSummary, and two others both map to refreshHeart.
                try {
                    String action = intent.getAction();
                    if (action != null) {
                        if (action.equals("2f7cabe4-cab4-4b20-b4da-ee36ca08ec44")) {
                            f2.refreshSummary();
                        } else if (action.equals("com.mc.miband.uiSleepRefresh")) {
                            f2.refreshSleep();
                        } else if (action.equals("48dcaaae-48bb-462f-89ae-830741a42389")) {
                            f2.refreshHeader();
                        } else if ("60bbfa90-a632-4424-b241-c968d4e8e9ec".equals(action)) {
                            f2.refreshSummary();
                        } else if ("f91e131a-c676-4548-b5e0-8c0fa07752b2".equals(action)) {
                            f2.refreshCards();
                        } else if ("ac25eabe-86d6-41d8-838d-252f41657e2c".equals(action)) {
                            f2.refreshGoals();
                        } else if ("cb9e12d7-d7c1-44ee-b98a-73d9a210db3c".equals(action)) {
                            f2.refreshWorkouts();
                        } else if ("6df58f55-d07e-413c-bdf8-7189896169b1".equals(action) ||
                                "4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action)) {
                            f2.refreshHeart();
                        }
                    }
                } catch (Exception ignore) {
                }
                break;
            }
            case 24: {
                if (CommonHelper.isExternalIntent(intent)) break;
                ChartFragment wf = (ChartFragment) target;
                String action = intent.getAction();
                // For a reload request, forceRefresh zeroes lastLoadTime so the next load is not
                // skipped. A positive type replaces the main filter only when a filter is already
                // set. Example: stored filter 2 with type 5 becomes 5, while stored 0 stays 0.
                if ("10019".equals(action)) {
                    boolean forceRefresh = intent.getBooleanExtra("forceRefresh", false);
                    int type = intent.getIntExtra("filterMain", -1);
                    if (forceRefresh) {
                        wf.lastLoadTime = 0;
                    }
                    if (type > 0) {
                        UserPreferences pref = UserPreferences.getInstance(wf.getContext());
                        if (pref != null && pref.getWorkoutTypeFilterMain() != 0) {
                            pref.setWorkoutTypeFilterMain(type);
                        }
                    }
                    wf.reload("10019");
                } else if ("998806ff-c8ea-45cb-8e07-57f899f77cbe".equals(action)) {
                    // A positive step count is pushed first, but the reload runs even when the
                    // count is 0.
                    int steps = intent.getIntExtra("value", 0);
                    if (steps > 0) {
                        wf.onStepsUpdate(steps);
                    }
                    wf.reload("998806ff-c8ea-45cb-8e07-57f899f77cbe");
                } else if ("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action)) {
                    // The average is written into the workout before onHeartRateUpdate. A value of
                    // 0 is neither stored nor shown, and onHeartRateUpdate receives the average
                    // even when it is 0.
                    int heartAvg = intent.getIntExtra("heartAvg", 0);
                    if (heartAvg > 0 && wf.workout != null) {
                        wf.workout.setHeartAvg(heartAvg);
                    }
                    int heartNow = intent.getIntExtra("value", 0);
                    if (heartNow > 0) {
                        wf.onHeartRateUpdate(heartNow, heartAvg);
                    }
                } else if (AppConstants.stepsActionSupplier.get().equals(action)) {
                    int steps = intent.getIntExtra("value", 0);
                    if (steps > 0) {
                        wf.onStepsUpdate(steps);
                    }
                } else if ("44da4725-b426-45b1-bd10-3572e7c24b9d".equals(action)) {
                    // This fragment releases the session only when isActive reports true.
                    if (wf.sessionManager.isActive()) {
                        wf.sessionManager.release();
                    }
                } else if ("e2e173a2-15a0-445f-b183-d9566dffc11b".equals(action)) {
                    // Zeroing lastLoadTime makes the next reload run no matter when the last one
                    // happened.
                    wf.lastLoadTime = 0;
                } else if ("4e156d30-0dd4-4adf-819d-bd15afb2e74c".equals(action)) {
                    // A positive distance is pushed first; a location parcel then drives the speed
                    // label and the map point.
                    int distance = intent.getIntExtra("calcDistance", 0);
                    if (distance > 0) {
                        wf.onDistanceUpdate(distance);
                    }
                    Location loc = intent.getParcelableExtra("location");
                    if (loc != null) {
                        // Speed is only shown here when unit code 3 is set. Location.getSpeed is
                        // in metres per second, so multiplying by 3.6 gives km/h; for example, 2.5
                        // m/s becomes 9.0.
                        if (UserPreferences.getInstance(wf.getContext()).getWorkoutSpeedUnit(false) == 3) {
                            float speed = loc.getSpeed() * 3.6f;
                            // Zero, NaN and infinite speeds are skipped, as is a fragment without
                            // a view or context, so a stale or empty fix never overwrites the
                            // label.
                            if (speed != 0 && !Float.isNaN(speed) && !Float.isInfinite(speed) &&
                                    wf.getView() != null && wf.getContext() != null) {
                                UserPreferences pref = UserPreferences.getInstance(wf.getContext());
                                TextView tv = wf.getView().findViewById(R.id.textViewWCSpeedAvg);
                                tv.setText(UiUtils.formatMetricText(pref.getWorkoutSpeedUnit(false), speed, pref.getMeasureUnit(), wf.getContext()));
                                wf.updateDuration();
                            }
                        }
                        GeoPoint geoPoint = new GeoPoint(loc.getLatitude(), loc.getLongitude());
                        Context context2 = wf.getContext();
                        // The point is posted to the main handler as DispatchRunnable 25, and only
                        // when the session is ready, the handler exists and the fragment still has
                        // a context.
                        if (wf.sessionManager.isReady() && wf.mainHandler != null && context2 != null) {
                            wf.mainHandler.post(new DispatchRunnable(25, wf, context2, geoPoint));
                        }
                    }
                }
                break;
            }
            case 25: {
                if (CommonHelper.isExternalIntent(intent)) break;
                HeartWorkoutsFragment hwf = (HeartWorkoutsFragment) target;
                String action = intent.getAction();
                if ("10019".equals(action)) {
                    boolean forceRefresh = intent.getBooleanExtra("forceRefresh", false);
                    int type = intent.getIntExtra("filterMain", -1);
                    if (forceRefresh) {
                        hwf.lastLoadTime = 0;
                    }
                    if (type > 0) {
                        UserPreferences pref = UserPreferences.getInstance(hwf.getContext());
                        if (pref != null && pref.getWorkoutTypeFilterMain() != 0) {
                            pref.setWorkoutTypeFilterMain(type);
                        }
                    }
                    // Like case 24, but the reload goes through ReloadTask code 9 run on the
                    // fragment's UI, not a direct reload call.
                    UiUtils.runOnFragmentUiSafe(hwf, new ReloadTask(9, hwf, "10019"));
                } else if ("998806ff-c8ea-45cb-8e07-57f899f77cbe".equals(action)) {
                    int steps = intent.getIntExtra("value", 0);
                    if (steps > 0) {
                        hwf.onStepsUpdate(steps);
                    }
                    UiUtils.runOnFragmentUiSafe(hwf, new ReloadTask(9, hwf, "998806ff-c8ea-45cb-8e07-57f899f77cbe"));
                } else if ("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action)) {
                    int heartAvg = intent.getIntExtra("heartAvg", 0);
                    if (heartAvg > 0 && hwf.workout != null) {
                        hwf.workout.setHeartAvg(heartAvg);
                    }
                    int heartNow = intent.getIntExtra("value", 0);
                    if (heartNow > 0) {
                        hwf.onHeartRateUpdate(heartNow, heartAvg);
                    }
                } else if (AppConstants.stepsActionSupplier.get().equals(action)) {
                    int steps = intent.getIntExtra("value", 0);
                    if (steps > 0) {
                        hwf.onStepsUpdate(steps);
                    }
                } else if ("44da4725-b426-45b1-bd10-3572e7c24b9d".equals(action)) {
                    // Unlike case 24, this fragment checks isReady before release.
                    if (hwf.sessionManager.isReady()) {
                        hwf.sessionManager.release();
                    }
                } else if ("e2e173a2-15a0-445f-b183-d9566dffc11b".equals(action)) {
                    hwf.lastLoadTime = 0;
                } else if ("05722ef6-3b6d-4593-a530-d6afd5256405".equals(action)) {
                    // Passes the whole intent to the fragment, which reads the music fields
                    // itself.
                    hwf.updateMusicInfo(intent);
                } else if ("c27a77af-b147-48af-a756-1335f98814ca".equals(action)) {
                    // Fixed package names of music players. The match below also accepts any app
                    // whose label and package both contain "player".
                    final List<String> playerPackages = Arrays.asList(
                            "com.aimp.player",
                            "com.kodarkooperativet.blackplayerex",
                            "com.doubleTwist.androidPlayer",
                            "com.ventismedia.android.mediamonkey",
                            "in.krosbits.musicolet",
                            "com.neutroncode.mp",
                            "com.piyush.music",
                            "com.kabouzeid.gramophone",
                            "com.tbig.playerpro",
                            "tv.plex.labs.plexamp",
                            "com.maxmpz.audioplayer",
                            "com.rhmsoft.pulsar",
                            "com.jrtstudio.AnotherMusicPlayer",
                            "io.stellio.music",
                            "com.hornwerk.vinylage",
                            "om.extreamsd.usbaudioplayerpro",
                            "com.apple.android.music",
                            "deezer.android.app",
                            "com.clearchannel.iheartradio.controller",
                            "com.pandora.android",
                            "com.soundcloud.android",
                            "com.spotify.music",
                            "com.aspiro.tidal",
                            "tunein.player",
                            "com.google.android.apps.youtube.music",
                            "com.vanced.android.youtube",
                            "com.plexapp.android"
                    );
                    ArrayList<AddAppActivity.AppEntry> apps = new ArrayList<>();
                    PackageManager pm = hwf.getContext().getPackageManager();
                    // Scans all installed apps. An exception while reading one app's label skips
                    // that app only.
                    for (ApplicationInfo packageInfo : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
                        try {
                            String appLabel = pm.getApplicationLabel(packageInfo).toString();
                            String appPackage = packageInfo.packageName;
                            // Matching is case-insensitive on both strings. Example: label "Audio
                            // Player" with a package ending ".player" matches, but the same label
                            // with a package lacking "player" does not, unless the package is in
                            // the list.
                            if (playerPackages.contains(appPackage) ||
                                    (appLabel.toLowerCase().contains("player") &&
                                            appPackage.toLowerCase().contains("player"))) {
                                apps.add(new AddAppActivity.AppEntry(appPackage, appLabel));
                            }
                        } catch (Exception ignore) {
                        }
                    }
                    // With no match, a toast asks the user to open a player by hand.
                    if (apps.size() == 0) {
                        Toast.makeText(hwf.getContext(), "No music player app found installed, open manually", Toast.LENGTH_LONG).show();
                    } else {
                        // The labels are copied in list order. A chosen index in the dialog
                        // therefore points at the same entry in apps, which is handed to the
                        // listener.
                        CharSequence[] apps2 = new CharSequence[apps.size()];
                        int i = 0;
                        for (AddAppActivity.AppEntry e : apps) {
                            apps2[i++] = e.label;
                        }
                        DialogUtils.showChoiceDialog(hwf.getContext(), hwf.getString(R.string.choose), apps2, new MusicPlayerChooserListener(hwf, apps));
                    }
                } else if ("4e156d30-0dd4-4adf-819d-bd15afb2e74c".equals(action)) {
                    int hwfDistance = intent.getIntExtra("calcDistance", 0);
                    if (hwfDistance > 0) {
                        hwf.onDistanceUpdate(hwfDistance);
                    }
                    Location loc2 = intent.getParcelableExtra("location");
                    if (loc2 != null) {
                        // Here speed is always converted to km/h and passed on without a unit
                        // check. Any exception from onSpeedUpdate is printed, so the map point
                        // below is still posted.
                        float speed = loc2.getSpeed() * 3.6f;
                        try {
                            hwf.onSpeedUpdate(speed);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        GeoPoint ge2 = new GeoPoint(loc2.getLatitude(), loc2.getLongitude());
                        Context context3 = hwf.getContext();
                        if (hwf.sessionManager.isReady() && hwf.mainHandler != null && context3 != null) {
                            // Posts the point as DispatchRunnable 28 under the same readiness
                            // checks as case 24.
                            hwf.mainHandler.post(new DispatchRunnable(28, hwf, context3, ge2));
                        }
                    }
                }
                break;
            }
            case 26:
                // The workouts fragment has its own method because it updates views directly, not
                // through a reload.
                handleWorkoutAction(context, intent);
                break;
            case 27: {
                if (CommonHelper.isExternalIntent(intent)) break;
                String action2 = intent.getAction();
                // Hides the new-features area. Each lookup is null-checked, so a fragment without
                // a root view or without that child does nothing.
                if (action2 != null && "35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6".equals(action2)) {
                    View newAppFeaturesView = ((ToolsFragment) target).rootView;
                    if (newAppFeaturesView != null) {
                        newAppFeaturesView = newAppFeaturesView.findViewById(R.id.rootViewNewAppFeatures);
                        if (newAppFeaturesView != null) {
                            newAppFeaturesView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
            case 28: {
                if (CommonHelper.isExternalIntent(intent)) break;
                HintsFragment hintsFragment = (HintsFragment) target;
                String action2 = intent.getAction();
                // Rebuilds either the apps section or the calls section from the stored root view;
                // exceptions are swallowed.
                try {
                    if ("10001".equals(action2)) {
                        hintsFragment.setupAppsSection(hintsFragment.rootView);
                    } else if ("502219f4-d008-4a0b-99fd-f2c0cd9775e3".equals(action2)) {
                        hintsFragment.setupCallsSection(hintsFragment.rootView);
                    }
                } catch (Exception ignore) {
                }
                break;
            }
            default: {
                if (CommonHelper.isExternalIntent(intent)) break;
                if ("10015".equals(intent.getAction())) {
                    // The UI task with code 3 runs only while the fragment is attached.
                    if (((FragmentBase) target).getActivity() != null) {
                        ((FragmentBase) target).getActivity().runOnUiThread(new FragmentUiTask(((FragmentBase) target), 3));
                    }
                }
                break;
            }
        }
    }

    /**
     * Handles workout broadcasts for the workouts fragment. Reload requests go through the
     * fragment's UI; heart, steps, distance and location values are written into the current
     * workout and shown directly in its views. The other actions release the session, force the
     * next load or open the music player chooser.
     */
    private final void handleWorkoutAction(Context context, Intent intent) {
        String action2;
        // The cast happens before the external check, so a wrong target fails even for external
        // intents.
        WorkoutsFragment wf = (WorkoutsFragment) target;
        if (CommonHelper.isExternalIntent(intent)) return;
        action2 = intent.getAction();
        // Same reload rules as case 24: forceRefresh clears lastLoadTime, and a positive type
        // replaces a nonzero filter. The work then runs as WorkoutUpdateTask 0 and the method
        // returns at once.
        if ("10019".equals(action2)) {
            boolean forceRefresh = intent.getBooleanExtra("forceRefresh", false);
            int type = intent.getIntExtra("filterMain", -1);
            if (forceRefresh) {
                wf.lastLoadTime = 0;
            }
            if (type > 0) {
                UserPreferences pref = UserPreferences.getInstance(wf.getContext());
                if (pref != null && pref.getWorkoutTypeFilterMain() != 0) {
                    pref.setWorkoutTypeFilterMain(type);
                }
            }
            UiUtils.runOnFragmentUiSafe(wf, new WorkoutUpdateTask(wf, 0));
            return;
        }
        if ("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action2)) {
            // Heart handling matches cases 24 and 25: a positive average is stored on the workout,
            // and a positive current value triggers onHeartRateUpdate with both values.
            int heartAvg = intent.getIntExtra("heartAvg", 0);
            if (heartAvg > 0 && wf.workout != null) {
                wf.workout.setHeartAvg(heartAvg);
            }
            int heartNow = intent.getIntExtra("value", 0);
            if (heartNow > 0) {
                wf.onHeartRateUpdate(heartNow, heartAvg);
            }
        } else if (AppConstants.stepsActionSupplier.get().equals(action2)) {
            int steps = intent.getIntExtra("value", 0);
            if (steps > 0) {
                // Without a view or a workout, no steps are stored or shown.
                if (wf.getView() == null || wf.workout == null) return;
                int syncedSteps = steps < 0 ? 0 : steps;
                if (syncedSteps > 0) {
                    // The steps are stored with the false flag, and the workout's step-only count
                    // is then saved as the last count, so preferences match what the label shows.
                    wf.workout.setSteps(syncedSteps, false);
                    UserPreferences.getInstance(wf.getContext()).setWorkoutStepsLastCount(wf.workout.getStepsOnly());
                }
                TextView stepsView = (TextView) wf.getView().findViewById(R.id.textViewWCSteps);
                if (stepsView != null) {
                    stepsView.setText(wf.getString(R.string.workout_current_steps) + " " + wf.workout.getStepsOnly());
                }
                // The same count goes to metric slot 4 and to the text label, and the distance
                // progress view is also updated from the workout's progress.
                wf.setMetricValue(4, String.valueOf(wf.workout.getStepsOnly()), false);
                RectProgressView progress = (RectProgressView) wf.getView().findViewById(R.id.wcDistanceRectProgress);
                if (progress != null) {
                    progress.setProgress(wf.workout.getProgress());
                }
            }
        } else if ("4e156d30-0dd4-4adf-819d-bd15afb2e74c".equals(action2)) {
            int distance = intent.getIntExtra("calcDistance", 0);
            if (distance > 0 && wf.workout != null) {
                // The distance is set and then read back, and the later checks and formatting use
                // the value the workout returns. If that value is 0, the views are left alone.
                wf.workout.setDistance(distance);
                distance = wf.workout.getDistance();
                View view = wf.getView();
                Context context2 = wf.getContext();
                if (distance != 0 && view != null && context2 != null) {
                    UserPreferences pref = UserPreferences.getInstance(context2);
                    TextView textView2 = (TextView) view.findViewById(R.id.textViewWCDistance);
                    if (textView2 != null) {
                        // Formats in the user's measure unit and the default locale before setting
                        // the label.
                        String formatted = CommonHelper.formatDistanceString(distance, UserPreferences.getInstance(context2).getMeasureUnit(),
                                context2, Locale.getDefault(), false, true);
                        textView2.setText(formatted);
                    }
                    RectProgressView progress = (RectProgressView) view.findViewById(R.id.wcDistanceRectProgress);
                    if (progress != null && wf.workout != null) {
                        progress.setProgress(wf.workout.getProgress());
                    }
                    wf.updateDuration();
                    // The full metric refresh is limited to once every 10 000 ms. Example:
                    // lastRefreshTime 0 lets the first update through; an update 4 s later is
                    // skipped; one 11 s later runs.
                    if (System.currentTimeMillis() - wf.lastRefreshTime > 10000) {
                        wf.lastRefreshTime = System.currentTimeMillis();
                        wf.setMetricValue(-1, null, false);
                    }
                }
            }
            // The location is handled even when the distance extra was 0 or no workout exists.
            Location loc = intent.getParcelableExtra("location");
            if (loc != null) {
                // Converts metres per second to km/h with no unit check; an exception from
                // onSpeedUpdate is printed and the point is still posted.
                float speed = loc.getSpeed() * 3.6f;
                try {
                    wf.onSpeedUpdate(speed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GeoPoint sessionPoint = new GeoPoint(loc.getLatitude(), loc.getLongitude());
                Context context2 = wf.getContext();
                // The session manager may be null here, so it is checked before isReady; the point
                // is then posted as LocationPointTask 0.
                if (wf.sessionManager != null && wf.sessionManager.isReady() && wf.mainHandler != null && context2 != null) {
                    wf.mainHandler.post(new LocationPointTask(0, wf, context2, sessionPoint));
                }
            }
        } else if ("44da4725-b426-45b1-bd10-3572e7c24b9d".equals(action2)) {
            // Releases only a session that exists and reports ready.
            if (wf.sessionManager != null && wf.sessionManager.isReady()) {
                wf.sessionManager.release();
            }
        } else if ("e2e173a2-15a0-445f-b183-d9566dffc11b".equals(action2)) {
            // Forces the next load by clearing lastLoadTime.
            wf.lastLoadTime = 0;
        } else if ("05722ef6-3b6d-4593-a530-d6afd5256405".equals(action2)) {
            // Passes the music broadcast to the fragment to read its fields.
            wf.updateMusicInfo(intent);
        } else if ("c27a77af-b147-48af-a756-1335f98814ca".equals(action2)) {
            // Same player list and matching rule as case 25, so both fragments offer the same
            // choices.
            final List<String> musicapps = Arrays.asList(
                    "com.aimp.player",
                    "com.kodarkooperativet.blackplayerex",
                    "com.doubleTwist.androidPlayer",
                    "com.ventismedia.android.mediamonkey",
                    "in.krosbits.musicolet",
                    "com.neutroncode.mp",
                    "com.piyush.music",
                    "com.kabouzeid.gramophone",
                    "com.tbig.playerpro",
                    "tv.plex.labs.plexamp",
                    "com.maxmpz.audioplayer",
                    "com.rhmsoft.pulsar",
                    "com.jrtstudio.AnotherMusicPlayer",
                    "io.stellio.music",
                    "com.hornwerk.vinylage",
                    "om.extreamsd.usbaudioplayerpro",
                    "com.apple.android.music",
                    "deezer.android.app",
                    "com.clearchannel.iheartradio.controller",
                    "com.pandora.android",
                    "com.soundcloud.android",
                    "com.spotify.music",
                    "com.aspiro.tidal",
                    "tunein.player",
                    "com.google.android.apps.youtube.music",
                    "com.vanced.android.youtube",
                    "com.plexapp.android"
            );
            ArrayList<AddAppActivity.AppEntry> apps = new ArrayList<>();
            PackageManager pm = wf.getContext().getPackageManager();
            // An app whose label cannot be read is skipped and the scan goes on.
            for (ApplicationInfo packageInfo : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
                try {
                    String appLabel = pm.getApplicationLabel(packageInfo).toString();
                    String appPackage = packageInfo.packageName;
                    if (musicapps.contains(appPackage) || (appLabel.toLowerCase().contains("player") && appPackage.toLowerCase().contains("player"))) {
                        apps.add(new AddAppActivity.AppEntry(appPackage, appLabel));
                    }
                } catch (Exception ignore) {
                }
            }
            // An empty result gives a toast. Otherwise the labels are copied in order so that the
            // index chosen in the dialog matches the entry in apps given to
            // MusicPlayerChooserListener.
            if (apps.size() == 0) {
                Toast.makeText(wf.getContext(), "No music player app found installed, open manually", Toast.LENGTH_LONG).show();
            } else {
                CharSequence[] apps2 = new CharSequence[apps.size()];
                int i = 0;
                for (AddAppActivity.AppEntry e : apps) {
                    apps2[i++] = e.label;
                }
                DialogUtils.showChoiceDialog(wf.getContext(), wf.getString(R.string.choose), apps2, new MusicPlayerChooserListener(wf, apps));
            }
        }
    }
}
