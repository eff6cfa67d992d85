/*
 * Callback whose onResult behaviour depends on an integer kind, with two untyped slots, first and
 * second, holding that behaviour's context. Each kind casts the slots and both result arguments to
 * the types it expects, so a mismatch throws ClassCastException. Most kinds post follow-up work to
 * an activity's UI thread through UiUtils.runOnActivityUiSafe. Kind 4 instead sends a sleep
 * notification rule as an internal broadcast and records the day in the provider database.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.ui.ai.AiSettingsActivity;
import com.mc.miband1.ui.settings.ActivityRefreshTask;
import com.mc.miband1.ui.settings.ShortcutCardsActivity;
import com.mc.miband1.ui.settings.ZeppOSWorldClocksActivity;
import com.mc.miband1.ui.updateFirmware.zepposapp.RemoveAppTask;
import com.mc.miband1.ui.updateFirmware.zepposapp.ZeppOsAppsStoreActivity;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class SleepNotificationHandler extends BroadcastCallback {
    // selects which callback behaviour onResult runs
    public final int kind;

    public final Object first;
    public final Object second;

    /**
     * This form always selects kind 4, storing the context in first and the sleep day in second.
     */
    public SleepNotificationHandler(Context context, SleepDayData sleepDayData) {
        this.kind = 4;
        first = context;
        second = sleepDayData;
    }

    /**
     * The parameters arrive as second before first, so callers must pass the values in that
     * reversed order.
     */
    public SleepNotificationHandler(int i, Object secondValue, Object firstValue) {
        this.kind = i;
        first = firstValue;
        second = secondValue;
    }

    @Override
    public final void onResult(Object arg1, Object arg2) {
        Charset charset;
        switch (kind) {
            case 0:
                Integer resultCode = (Integer) arg1;
                String str = (String) arg2;
                ProgressDialog progressDialog = (ProgressDialog) first;
                AiSettingsActivity aiSettingsActivity = (AiSettingsActivity) second;
                // The follow-up is scheduled only while the activity is alive and the dialog is
                // still showing, and it runs 500 ms later on the main looper.
                if (!aiSettingsActivity.isFinishing() && !aiSettingsActivity.isDestroyed() && progressDialog.isShowing()) {
                    new Handler(aiSettingsActivity.getMainLooper()).postDelayed(new AiSettingsTask(0, this, progressDialog), 500L);
                    return;
                }
                return;
            case 2:
                Intent intent = (Intent) arg1;
                // Success needs both the callback flag and the intent's "result" extra; a missing
                // extra counts as false.
                boolean booleanExtra = ((Boolean) arg2).booleanValue() && intent.getBooleanExtra("result", false);
                ButtonPressScreen buttonPressScreen = (ButtonPressScreen) second;
                UiUtils.runOnActivityUiSafe(buttonPressScreen.getActivity(), new TaskRunnable3((View) first, booleanExtra, 9));
                return;
            case 3:
                Intent intent2 = (Intent) arg1;
                Boolean bool = (Boolean) arg2;
                ShortcutCardsActivity shortcutCardsActivity = (ShortcutCardsActivity) second;
                // This first task is posted whatever the outcome, and one of the two branches
                // below then posts a second task.
                UiUtils.runOnActivityUiSafe(shortcutCardsActivity, new ShortcutCardsUiTask(this, 0));
                boolean booleanValue = bool.booleanValue();
                ArrayList arrayList = (ArrayList) first;
                // Cards are read only when the callback succeeded and an intent exists; otherwise
                // task 1 runs instead.
                if (booleanValue && intent2 != null) {
                    Parcelable[] parcelableArrayExtra = intent2.getParcelableArrayExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    charset = CommonHelper.utf8Charset;
                    ShortcutCard[] cardArray = null;
                    if (parcelableArrayExtra != null) {
                        // The parcelables are copied into a typed ShortcutCard array, and
                        // Class.cast throws if any element is another type; a missing extra leaves
                        // cards null, and null is passed on.
                        cardArray = (ShortcutCard[]) Array.newInstance(ShortcutCard.class, parcelableArrayExtra.length);
                        for (int i = 0; i < parcelableArrayExtra.length; i++) {
                            ShortcutCard[] targetArray = (ShortcutCard[]) cardArray;
                            ShortcutCard cast = ShortcutCard.class.cast(parcelableArrayExtra[i]);
                            targetArray[i] = cast;
                        }
                    }
                    ShortcutCard[] cards = (ShortcutCard[]) cardArray;
                    UiUtils.runOnActivityUiSafe(shortcutCardsActivity, new ActionRunnable2(18, this, cards, arrayList));
                } else {
                    UiUtils.runOnActivityUiSafe(shortcutCardsActivity, new ShortcutCardsUiTask(this, 1));
                }
                return;
            case 4:
                Intent intent3 = (Intent) arg1;
                Boolean bool3 = (Boolean) arg2;
                Context context = (Context) first;
                SleepDayData sleepDayData = (SleepDayData) second;
                // Nothing happens unless the callback succeeded and the "status" extra is exactly
                // 1; a missing extra reads as 0.
                if (bool3 && intent3.getIntExtra("status", 0) == 1) {
                    NotificationRule notificationRule = new NotificationRule("com.mc.miband1");
                    notificationRule.setDisplayTextEnabled_v2(true);
                    notificationRule.setIconAltPrimaryOnly(-1);
                    notificationRule.setIconAltSecondary(-1);
                    notificationRule.setDisplayCustomTitleEnabled_v2(true);
                    notificationRule.setDisplayCustomTextEnabled_v2(true);
                    // The title is the sleep tab label and the text comes from the sleep day's own
                    // notification text.
                    notificationRule.setDisplayTitle_v2(context.getString(R.string.main_tab_sleep));
                    notificationRule.setDisplayText_v2(sleepDayData.getNotificationText(context));
                    Intent createInternalIntent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                    createInternalIntent.putExtra("app", (Parcelable) notificationRule);
                    CommonHelper.sendInternalBroadcast(context, createInternalIntent);
                    Bundle bundle = new Bundle();
                    // The day date is stored under "lastSleepNotification" through the content
                    // provider call.
                    bundle.putString("key", "lastSleepNotification");
                    bundle.putLong("value", sleepDayData.getDayDate());
                    ContentProviderDB.call(context, "6ce31288-5c78-4922-b66f-780935bc879b", bundle);
                    return;
                }
                return;
            case 5:
                Intent intent4 = (Intent) arg1;
                Boolean bool2 = (Boolean) arg2;
                ZeppOSWorldClocksActivity zeppOSWorldClocksActivity = (ZeppOSWorldClocksActivity) second;
                ProgressDialog progressDialog2 = (ProgressDialog) first;
                // Dialog, success flag and intent are all handed to ActivityRefreshTask, which
                // runs on the world-clocks activity's UI thread.
                UiUtils.runOnActivityUiSafe(zeppOSWorldClocksActivity, new ActivityRefreshTask(this, progressDialog2, bool2, intent4));
                return;
            default:
                // Kind 1 and any other unlisted kind come here.
                Intent intent5 = (Intent) arg1;
                // Success needs a true callback flag, a non-null intent and the intent's boolean
                // extra set to true.
                boolean booleanExtra2 = ((Boolean) arg2).booleanValue() && intent5 != null && intent5.getBooleanExtra("7417cc6a-bedb-4d4d-a594-97379f39915f", false);
                // Here second must be a RemoveAppTask, and the UI work is posted to the activity
                // it holds.
                ZeppOsAppsStoreActivity zeppOsAppsStoreActivity = ((RemoveAppTask) second).activity;
                ProgressDialog progressDialog3 = (ProgressDialog) first;
                UiUtils.runOnActivityUiSafe(zeppOsAppsStoreActivity, new FirmwareUpdateFinisher(this, progressDialog3, booleanExtra2));
                return;
        }
    }
}
