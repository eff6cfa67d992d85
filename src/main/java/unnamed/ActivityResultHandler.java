/*
 * Routes many unrelated asynchronous results through one callback class, choosing the branch by
 * the integer mode fixed at construction. onResult receives two untyped values, and each branch
 * casts them, and the stored data object, to the types it expects. Most branches read obj as an
 * Intent and obj2 as a Boolean success flag, while others take (Integer, String), (Boolean,
 * String), (String, String) or (Integer, model) pairs. The outcome is then handed to the target as
 * a toast, a runnable posted to its UI thread, a service start, a broadcast, a handler call or a
 * finished activity. Beyond the two final fields nothing is shared, so the caller must pair each
 * mode with a data object and argument types that match, or a cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.ai.AiSettingsActivity;
import com.mc.miband1.ui.button.ButtonHttpRequestActivity;
import com.mc.miband1.ui.button.ButtonSendMessageActivity;
import com.mc.miband1.ui.help.HelpCenterActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;
import com.mc.miband1.ui.settings.BandContactSetupActivity;
import com.mc.miband1.ui.settings.LoyaltyCardsActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesList11Activity;
import com.mc.miband1.ui.watchmemo.MemoSyncRunnable;
import com.mc.miband1.ui.watchmemo.WatchMemoManagerActivity;

import java.util.ArrayList;

/**
 * One instance serves exactly one mode; both fields are final, so the branch that runs and its
 * target never change after construction.
 */
public final class ActivityResultHandler extends BroadcastCallback {

    /**
     * Selects the branch in onResult: 0 to 28 each have their own case, and every other value
     * falls to the default branch.
     */
    public final int mode;
    /**
     * The target of the result, held as Object; its runtime type must match what the selected
     * branch casts it to, which ranges from activities and fragments to holders, a service and a
     * plain Runnable.
     */
    public final Object data;

    public ActivityResultHandler(Object obj, int mode) {
        this.mode = mode;
        this.data = obj;
    }

    /**
     * Casts the arguments per mode and acts on them; each branch returns on its own, so no two
     * branches ever run for one call.
     */
    @Override
    public final void onResult(Object obj, Object obj2) {
        int result = this.mode;
        Object listener = this.data;
        // Stays -1 unless case 23 overwrites it; it is what that case reports when the flag is
        // false.
        int i = -1;
        switch (result) {
            case 0: {
                Integer responseCode = (Integer) obj;
                String res = (String) obj2;
                AiSettingsActivity aiSettingsActivity = ((AiSettingsHolder) listener).activity;
                String title;
                // Code -2 wins over any reply text and shows the credits message; otherwise a null
                // reply shows "failed" plus "check settings", and any non-null reply is shown as
                // is under the aphorism title. For example (0, null) gives the test title with the
                // "failed check settings" body.
                if (responseCode.intValue() == -2) {
                    title = aiSettingsActivity.getString(R.string.test_notify_button);
                    res = aiSettingsActivity.getString(R.string.ai_failed_check_credits);
                } else if (res == null) {
                    title = aiSettingsActivity.getString(R.string.test_notify_button);
                    res = aiSettingsActivity.getString(R.string.failed) + " " + aiSettingsActivity.getString(R.string.check_settings);
                } else {
                    title = aiSettingsActivity.getString(R.string.ai_test_famous_aphorism);
                }
                // The title and body are passed to a runnable run on the activity's UI thread,
                // together with this handler.
                UiUtils.runOnActivityUi(aiSettingsActivity, new ReplyResultRunnable(this, title, res));
                return;
            }
            case 1: {
                Intent intent = (Intent) obj;
                Boolean flags = (Boolean) obj2;
                AmazfitWatchfaceUploadActivity watchfaceUploadActivity = (AmazfitWatchfaceUploadActivity) listener;
                // Only a false flag acts: the background service is started with exitAppMode 2 and
                // a long toast asks the user to wait; a true flag does nothing and the Intent is
                // not read.
                if (!flags) {
                    Bundle extras = new Bundle();
                    extras.putInt("exitAppMode", 2);
                    BaseService.startServiceWithExtras(watchfaceUploadActivity.getApplicationContext(), extras);
                    Toast.makeText(watchfaceUploadActivity, R.string.app_init_wait_hint, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 2: {
                Intent intent = (Intent) obj;
                Boolean flags2 = (Boolean) obj2;
                AppIncomingCallSettingsV2Activity nativeIncomingCallActivity = (AppIncomingCallSettingsV2Activity) listener;
                // Runnable 0 is posted on every result; runnable 1 is posted only after
                // nativeCallsLevel has been set from the extra, so it runs with the new level (0
                // if the extra is absent).
                UiUtils.runOnActivityUiSafe(nativeIncomingCallActivity, new CallSettingsRunnable(this, 0));
                if (flags2 && intent != null) {
                    nativeIncomingCallActivity.nativeCallsLevel = intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
                    UiUtils.runOnActivityUiSafe(nativeIncomingCallActivity, new CallSettingsRunnable(this, 1));
                    return;
                }
                return;
            }
            case 3: {
                Intent intent = (Intent) obj;
                Boolean flags3 = (Boolean) obj2;
                TaskRunnable3 taskRunnable3 = (TaskRunnable3) listener;
                if (!flags3) {
                    // The task's target is cast to BandDataHandler, so this mode requires that
                    // type even though it is used only through its BandCommandBase fields.
                    BandCommandBase bandCommandBase = (BandDataHandler) taskRunnable3.target;
                    BLEManager bleManager = bandCommandBase.bleManager;
                    // Only on a false flag and only when band info is already stored: an internal
                    // broadcast is built with state and lastState 1, the notification-access
                    // prompt in title, artist and album, a 60000 ms duration and position 0.
                    if (UserPreferences.getInstance(bandCommandBase.bleManager.context).isBandInfoSet()) {
                        Intent notifyIntent = CommonHelper.createInternalIntent("05722ef6-3b6d-4593-a530-d6afd5256405");
                        notifyIntent.putExtra("needInitDevice", true);
                        notifyIntent.putExtra("state", 1);
                        notifyIntent.putExtra("lastState", 1);
                        notifyIntent.putExtra("title", bleManager.context.getString(R.string.please_enable_notification_access));
                        notifyIntent.putExtra("artist", bleManager.context.getString(R.string.fixit_step3_notify));
                        notifyIntent.putExtra("album", bleManager.context.getString(R.string.fixit_step3_notify));
                        notifyIntent.putExtra("duration", 60000L);
                        notifyIntent.putExtra("position", 0L);
                        Context bandContext = bleManager.context;
                        CommonHelper.sendInternalBroadcast(bandContext, notifyIntent);
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                Intent intent = (Intent) obj;
                Boolean flags4 = (Boolean) obj2;
                BandDataHandler bandDataHandler = (BandDataHandler) listener;
                // On a false flag the component is opened with the band manager's context; case 5
                // does the same with a BandService as the target.
                if (!flags4) {
                    MiFitConnectionHelper.openMiFitComponent(bandDataHandler.bleManager.context);
                    return;
                }
                return;
            }
            case 5: {
                Intent intent = (Intent) obj;
                Boolean flags5 = (Boolean) obj2;
                BandService bandService = (BandService) listener;
                if (!flags5) {
                    MiFitConnectionHelper.openMiFitComponent(bandService.bleManager.context);
                    return;
                }
                return;
            }
            case 6: {
                Intent intent = (Intent) obj;
                Boolean flags6 = (Boolean) obj2;
                BandContactSetupActivity bandContactSetupActivity = (BandContactSetupActivity) listener;
                // Runnable 0 always runs first; on success the chosen index is stored and the
                // method returns without runnable 1, which therefore runs only on failure or a
                // missing Intent.
                UiUtils.runOnActivityUiSafe(bandContactSetupActivity, new ContactSetupRunnable(this, 0));
                if (flags6 && intent != null) {
                    bandContactSetupActivity.selectedIndex = intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
                    return;
                }
                UiUtils.runOnActivityUiSafe(bandContactSetupActivity, new ContactSetupRunnable(this, 1));
                return;
            }
            case 7: {
                String key = (String) obj;
                String value = (String) obj2;
                ButtonHttpRequestActivity buttonHttpRequestActivity = ((ButtonHttpRequestHolder) listener).activity;
                com.mc.miband1.model.ButtonSettingAdd settings = buttonHttpRequestActivity.request;
                // Key and value are appended to two parallel lists, so entry n of one belongs to
                // entry n of the other; populateHeaders then redraws the header list from them.
                settings.getHttpHeadersKey().add(key);
                settings.getHttpHeadersValue().add(value);
                buttonHttpRequestActivity.populateHeaders();
                return;
            }
            case 8: {
                Boolean flags8 = (Boolean) obj;
                String errorText = (String) obj2;
                ButtonSendMessageActivity sendMessageActivity = (ButtonSendMessageActivity) ((TaskRunnable5) listener).payload;
                // A failure shows "failed: " followed by the error text (the literal "null" if
                // none was passed); success is silent.
                if (!flags8) {
                    Toast.makeText(sendMessageActivity, sendMessageActivity.getString(R.string.failed) + ": " + errorText, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            }
            case 9: {
                Intent intent2 = (Intent) obj;
                Boolean boolean1 = (Boolean) obj2;
                UiActionHandler uiActionHandler = (UiActionHandler) listener;
                // Exactly one onResult call is made: the boolean "data" extra (false if absent) on
                // success with an Intent, otherwise FALSE; case 12 behaves the same way.
                if (boolean1 && intent2 != null) {
                    uiActionHandler.onResult(Boolean.valueOf(intent2.getBooleanExtra("data", false)));
                    return;
                }
                uiActionHandler.onResult(Boolean.FALSE);
                return;
            }
            case 10: {
                Integer success = (Integer) obj;
                Game game = (Game) obj2;
                GameCatalogFragment catalogFragment = (GameCatalogFragment) listener;
                // Code 2 clears the selection; any other code selects the game passed in, which
                // may itself be null.
                if (success == 2) {
                    catalogFragment.setSelectedGame(null);
                } else {
                    catalogFragment.setSelectedGame(game);
                }
                return;
            }
            case 11: {
                Intent intent = (Intent) obj;
                boolean boolean2 = ((Boolean) obj2).booleanValue();
                Runnable error = (Runnable) listener;
                // Both branches run the same runnable when it is non-null, so the flag and Intent
                // do not change the outcome.
                if (boolean2 && intent != null) {
                    if (error != null) {
                        error.run();
                    }
                } else if (error != null) {
                    error.run();
                }
                return;
            }
            case 12: {
                Intent intent3 = (Intent) obj;
                Boolean success2 = (Boolean) obj2;
                UiActionHandler handler = (UiActionHandler) listener;
                if (success2 && intent3 != null) {
                    handler.onResult(Boolean.valueOf(intent3.getBooleanExtra("data", false)));
                    return;
                } else {
                    handler.onResult(Boolean.FALSE);
                    return;
                }
            }
            case 13: {
                Intent intent = (Intent) obj;
                Boolean flags13 = (Boolean) obj2;
                HelpCenterActivity activity = (HelpCenterActivity) listener;
                // The help center refreshes on every result; the Intent and flag are not read.
                HelpCenterActivity.refresh(activity);
                return;
            }
            case 14: {
                Intent intent = (Intent) obj;
                // The string list is read only on success with a non-null Intent; otherwise null
                // is handed to runnable 22 on the activity's UI thread.
                ArrayList list = ((Boolean) obj2).booleanValue() && intent != null
                        ? intent.getStringArrayListExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544") : null;
                LoyaltyCardsActivity loyaltyCardsActivity = (LoyaltyCardsActivity) listener;
                UiUtils.runOnActivityUiSafe(loyaltyCardsActivity, new TaskRunnable(22, this, list));
                return;
            }
            case 15: {
                Boolean success3 = (Boolean) obj;
                String s = (String) obj2;
                androidx.fragment.app.Fragment fragment = ((FragmentHolder) listener).fragment;
                // Cases 15 to 18 share one pattern: a false flag shows a long "failed: " toast
                // with the error text, using the fragment's context and resources.
                if (!success3) {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.failed) + ": " + s, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 16: {
                Boolean s2 = (Boolean) obj;
                String errorText = (String) obj2;
                androidx.fragment.app.Fragment fragment = ((FragmentHolder) listener).fragment;
                if (!s2) {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.failed) + ": " + errorText, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            }
            case 17: {
                Boolean success17 = (Boolean) obj;
                String errorText = (String) obj2;
                androidx.fragment.app.Fragment fragment = ((OptionSelectListener) listener).owner;
                if (!success17) {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.failed) + ": " + errorText, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 18: {
                Boolean s3 = (Boolean) obj;
                String errorText = (String) obj2;
                androidx.fragment.app.Fragment fragment = ((OptionSelectListener) listener).owner;
                if (!s3) {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.failed) + ": " + errorText, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            }
            case 19: {
                Intent intent = (Intent) obj;
                Boolean flags = (Boolean) obj2;
                // Short-circuit evaluation reads the Intent only when the flag is true, and the
                // result is true only if the "result" extra is also true (false if absent).
                boolean b3 = flags.booleanValue() && intent.getBooleanExtra("result", false);
                MapsSettingsFragment mapsSettingsFragment = (MapsSettingsFragment) listener;
                // Cases 19 to 22 each post a TaskRunnable3 with this handler and the combined
                // flag, differing only in the target and in the codes 14, 15, 16 and 17.
                TaskRunnable3 taskRunnable31 = new TaskRunnable3(this, b3, 14);
                UiUtils.runOnActivityUiSafe(mapsSettingsFragment.getActivity(), taskRunnable31);
                return;
            }
            case 20: {
                Intent intent9 = (Intent) obj;
                boolean b4 = ((Boolean) obj2).booleanValue();
                HomeTask homeTask = (HomeTask) listener;
                TaskRunnable3 runnable = new TaskRunnable3(this, b4 && intent9.getBooleanExtra("result", false), 15);
                UiUtils.runOnActivityUiSafe(homeTask.fragment.getActivity(), runnable);
                return;
            }
            case 21: {
                Intent intent = (Intent) obj;
                boolean b = ((Boolean) obj2).booleanValue();
                androidx.fragment.app.Fragment permissionFragment = (androidx.fragment.app.Fragment) listener;
                TaskRunnable3 runnable = new TaskRunnable3(this, b && intent.getBooleanExtra("result", false), 16);
                UiUtils.runOnActivityUiSafe(permissionFragment.getActivity(), runnable);
                return;
            }
            case 22: {
                Intent intent = (Intent) obj;
                boolean b = ((Boolean) obj2).booleanValue();
                RemindersFragment reminderFragment = (RemindersFragment) listener;
                TaskRunnable3 runnable = new TaskRunnable3(this, b && intent.getBooleanExtra("result", false), 17);
                UiUtils.runOnActivityUiSafe(reminderFragment.getActivity(), runnable);
                return;
            }
            case 23: {
                Intent intent = (Intent) obj;
                if (((Boolean) obj2).booleanValue()) {
                    // On success the "result" extra is reported (-1 if absent); on failure the
                    // preset -1 is reported, so the handler always gets an Integer.
                    i = intent.getIntExtra("result", -1);
                }
                ((UiActionHandler) listener).onResult(Integer.valueOf(i));
                return;
            }
            case 24: {
                Integer s4 = (Integer) obj;
                String message = (String) obj2;
                NotificationService50 service = (NotificationService50) listener;
                ReplyState replyState = service.replyState;
                replyState.getClass();
                // The reply time is stamped before the outcome is checked, so failed attempts
                // update it too.
                replyState.lastReplyTime = System.currentTimeMillis();
                // -2 and a null message each produce a "failed" notification; only a non-null
                // message with any other code is queued.
                if (s4.intValue() == -2) {
                    String title = service.getString(R.string.quick_reply_ai);
                    String s5 = service.getString(R.string.failed) + ": " + service.getString(R.string.ai_failed_check_credits);
                    service.showNotification(title, s5);
                } else if (message == null) {
                    String title = service.getString(R.string.quick_reply_ai);
                    String message2 = service.getString(R.string.failed) + ": " + service.getString(R.string.check_settings);
                    service.showNotification(title, message2);
                } else {
                    ReplyState currentReplyState = service.replyState;
                    ArrayList list = currentReplyState.pendingReplies;
                    // The pending list is created on first use and the message appended; an
                    // internal action is then sent so the queued reply can be picked up.
                    if (list == null) {
                        list = new ArrayList();
                        currentReplyState.pendingReplies = list;
                    }
                    list.add(message);
                    Context context4 = service.getApplicationContext();
                    CommonHelper.sendInternalAction(context4, "0180a134-2d0a-4cad-a257-76e73204f128");
                    return;
                }
                return;
            }
            case 25: {
                Boolean success4 = (Boolean) obj;
                String errorMessage = (String) obj2;
                Context context = ((SettingsAction) listener).activity;
                if (!success4) {
                    // This failure toast puts the error text on a new line instead of after ": ".
                    Toast.makeText(context, context.getString(R.string.failed) + "\n" + errorMessage, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 26: {
                Intent intent = (Intent) obj;
                Boolean flags = (Boolean) obj2;
                UpdateFirmwareActivity updateFirmwareActivity = (UpdateFirmwareActivity) listener;
                // Same behaviour as case 1, with the firmware update activity as the target.
                if (!flags) {
                    Bundle extras = new Bundle();
                    extras.putInt("exitAppMode", 2);
                    BaseService.startServiceWithExtras(updateFirmwareActivity.getApplicationContext(), extras);
                    Toast.makeText(updateFirmwareActivity, R.string.app_init_wait_hint, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 27: {
                Intent intent = (Intent) obj;
                Boolean flags = (Boolean) obj2;
                WatchMemoManagerActivity activity = (WatchMemoManagerActivity) listener;
                // The flag and Intent are passed unchanged to a runnable that handles them on the
                // activity's UI thread.
                UiUtils.runOnActivityUiSafe(activity, new MemoSyncRunnable(this, flags, intent));
                return;
            }
            case 28: {
                Integer action8 = (Integer) obj;
                Watchface watchface = (Watchface) obj2;
                WatchfacesList11Activity watchfacesActivity = (WatchfacesList11Activity) listener;
                Intent data = new Intent();
                // RESULT_CANCELED unless a watchface was chosen
                int resultCode = 0;
                // A non-null watchface is attached as a Parcelable extra and turns the result into
                // -1 (Activity.RESULT_OK); the Integer argument is not used.
                if (watchface != null) {
                    data.putExtra("watchface", (Parcelable) watchface);
                    resultCode = -1;
                }
                // The int extra the activity was started with is copied into the result (-1 if
                // absent), so the result carries it back alongside the watchface.
                if (watchfacesActivity.getIntent() != null) {
                    data.putExtra("e1b2c081-3681-4985-87b0-4aa062f9787b", watchfacesActivity.getIntent().getIntExtra("e1b2c081-3681-4985-87b0-4aa062f9787b", -1));
                }
                // The result must be set before finish() for it to reach the caller.
                watchfacesActivity.setResult(resultCode, data);
                watchfacesActivity.finish();
                return;
            }
            default: {
                Intent intent = (Intent) obj;
                Boolean success = (Boolean) obj2;
                // The success flag is ignored; the progress view is made visible only when the
                // Intent carries the boolean extra set to true, and nothing is ever hidden here.
                if (intent != null && intent.getBooleanExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", false)) {
                    View progressContainer = ((ProgressHolder) listener).progressView;
                    progressContainer.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
        }
    }
}
