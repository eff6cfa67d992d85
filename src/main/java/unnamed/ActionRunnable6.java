/*
 * Runs one small UI or service action, chosen by the code given at construction, using the stored
 * context. Codes 0–10, 14 and 24–27 show sync status or failure messages as toasts or dialogs.
 * Codes 11, 19, 21 and 22 build a home-screen widget's views and post their application to the
 * main thread. The rest open screens, send internal broadcasts or start the service, and any code
 * without its own case sends one internal action.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.ui.help.HelpCenterActivity;
import com.mc.miband1.ui.ls.NotifySupporterActivity;
import com.mc.miband1.widget.HeartRateWidget;
import com.mc.miband1.widget.SleepWidget;
import com.mc.miband1.widget.StepsWidget;
import com.mc.miband1.widget.SwitchModeWidget;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Both fields are final, so every run of one instance performs the same action with the same
 * context.
 */
public final class ActionRunnable6 implements Runnable {
    public final int action;
    public final Context context;

    public ActionRunnable6(Context context, int i) {
        this.action = i;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Context context = this.context;
        switch (i) {
            // Codes 0–3 and 4–7 each cover started, error, finished and no data, and 8–10 cover
            // error, finished and no data. Only the error messages name which sync they belong to.
            case 0:
                ChartStyler.showToast(context, R.string.gfit_sync_started, context, 1);
                return;
            case 1:
                // Uses Toast.makeText directly because the text joins a literal prefix with the
                // localized error string, e.g. "Sleep sync - " followed by the text of
                // R.string.gfit_sync_error.
                Toast.makeText(context, "Sleep sync - " + context.getString(R.string.gfit_sync_error), Toast.LENGTH_LONG).show();
                return;
            case 2:
                ChartStyler.showToast(context, R.string.gfit_sync_finished, context, 1);
                return;
            case 3:
                ChartStyler.showToast(context, R.string.no_data_found, context, 1);
                return;
            case 4:
                ChartStyler.showToast(context, R.string.gfit_sync_started, context, 1);
                return;
            case 5:
                Toast.makeText(context, "Weight sync - " + context.getString(R.string.gfit_sync_error), Toast.LENGTH_LONG).show();
                return;
            case 6:
                ChartStyler.showToast(context, R.string.gfit_sync_finished, context, 1);
                return;
            case 7:
                ChartStyler.showToast(context, R.string.no_data_found, context, 1);
                return;
            case 8:
                Toast.makeText(context, "SpO2 sync - " + context.getString(R.string.gfit_sync_error), Toast.LENGTH_LONG).show();
                return;
            case 9:
                ChartStyler.showToast(context, R.string.gfit_sync_finished, context, 1);
                return;
            case 10:
                ChartStyler.showToast(context, R.string.no_data_found, context, 1);
                return;
            case 11:
                // compareAndSet lets only one heart-rate refresh pass at a time. A run that finds
                // the flag already true returns without doing anything.
                AtomicBoolean atomicBoolean = HeartRateWidget.updating;
                if (atomicBoolean.compareAndSet(false, true)) {
                    try {
                        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, HeartRateWidget.class));
                        // With no placed heart-rate widgets there is nothing to refresh, so the
                        // flag is cleared here. On the posting path this method leaves the flag
                        // set.
                        if (appWidgetIds == null || appWidgetIds.length == 0) {
                            atomicBoolean.set(false);
                        } else {
                            // The views are built on the calling thread, and only applying them is
                            // posted to the main looper.
                            RemoteViews views = HeartRateWidget.buildViews(context);
                            new Handler(context.getMainLooper()).post(new WidgetApplyRunnable(context, views, 3));
                        }
                        return;
                    } catch (Exception unused) {
                        // A failure while looking up widgets or building views also clears the
                        // flag, so later runs are not locked out.
                        HeartRateWidget.updating.set(false);
                        return;
                    }
                }
                return;
            case 12:
                HelpCenterActivity.open(context);
                return;
            case 13:
                // Sends an internal broadcast with notificationsVibrationOnly set to true. Code 18
                // sends the same intent.
                Intent createInternalIntent = CommonHelper.createInternalIntent("1abd2224-65f9-4c5d-a6df-d72acc4b493c");
                createInternalIntent.putExtra("notificationsVibrationOnly", true);
                CommonHelper.sendInternalBroadcast(context, createInternalIntent);
                return;
            case 14:
                ChartStyler.showToast(context, R.string.failed, context, 0);
                return;
            case 15:
                Intent createInternalIntent2 = CommonHelper.createInternalIntent("44673fa8-b411-4117-9b05-9b3f498d3f30");
                createInternalIntent2.putExtra("8aee2812-7784-4094-bf1b-254623c80fe6", 10174);
                CommonHelper.sendInternalBroadcast(context, createInternalIntent2);
                return;
            case 16:
                // CLEAR_TOP together with SINGLE_TOP reuses an existing NotifySupporterActivity in
                // the task and removes the activities above it, instead of stacking a new
                // instance.
                Intent intent = new Intent(context, NotifySupporterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                return;
            case 17:
                // The alert receives a new runnable with code 16, whose run opens
                // NotifySupporterActivity.
                DialogUtils.showAlert(context, context.getString(R.string.notice_alert_title), context.getString(R.string.thank_you), new ActionRunnable6(this, context, 16));
                return;
            case 18:
                Intent createInternalIntent3 = CommonHelper.createInternalIntent("1abd2224-65f9-4c5d-a6df-d72acc4b493c");
                createInternalIntent3.putExtra("notificationsVibrationOnly", true);
                CommonHelper.sendInternalBroadcast(context, createInternalIntent3);
                return;
            case 19:
                // Unlike the heart-rate case, the sleep, steps and switch-mode refreshes use no
                // busy flag, so overlapping runs can each build and post views. Their failures are
                // swallowed without a trace.
                try {
                    int[] appWidgetIds2 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, SleepWidget.class));
                    if (appWidgetIds2 == null || appWidgetIds2.length == 0) {
                        return;
                    }
                    RemoteViews views2 = SleepWidget.buildViews(context);
                    new Handler(context.getMainLooper()).post(new WidgetApplyRunnable(context, views2, 4));
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 20:
                try {
                    // Starts the service with no extras. A failure only prints its stack trace.
                    BaseService.startServiceWithExtras(context, null);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 21:
                try {
                    int[] appWidgetIds3 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, StepsWidget.class));
                    if (appWidgetIds3 == null || appWidgetIds3.length == 0) {
                        return;
                    }
                    RemoteViews views3 = StepsWidget.buildViews(context);
                    new Handler(context.getMainLooper()).post(new WidgetApplyRunnable(context, views3, 5));
                    return;
                } catch (Throwable unused3) {
                    return;
                }
            case 22:
                try {
                    int[] appWidgetIds4 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, SwitchModeWidget.class));
                    if (appWidgetIds4 == null || appWidgetIds4.length == 0) {
                        return;
                    }
                    RemoteViews views4 = SwitchModeWidget.buildViews(context);
                    new Handler(context.getMainLooper()).post(new WidgetApplyRunnable(context, views4, 6));
                    return;
                } catch (Exception unused4) {
                    return;
                }
            case 23:
                try {
                    // Opens the system screen that grants this package the draw-over-other-apps
                    // permission, addressed by a package: URI. If starting it throws, the trace is
                    // printed and nothing else happens.
                    context.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName())));
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 24:
                ChartStyler.showToast(context, R.string.sync_savingdata, context, 1);
                return;
            case 25:
                ChartStyler.showToast(context, R.string.sync_savingdata, context, 1);
                return;
            case 26:
                ChartStyler.showToast(context, R.string.failed, context, 0);
                return;
            case 27:
                // The message comes from ListUtils.joinStrings, given the failed and
                // retry-after-few-seconds strings and a newline separator.
                DialogUtils.showMessage(context, ListUtils.joinStrings(R.string.failed, R.string.retry_after_few_seconds, context, "\n", new StringBuilder()));
                return;
            case 28:
                HelpCenterActivity.openAlternate(context);
                return;
            default:
                // Reached for any code outside 0–28.
                CommonHelper.sendInternalAction(context, "44bab626-d864-4f39-982f-c458fcd3a854");
                return;
        }
    }

    /**
     * Case 17 uses this constructor to build its follow-up runnable. It sets the same two fields
     * as the other constructor.
     */
    public ActionRunnable6(Object owner, Context context, int i) {
        this.action = i;
        this.context = context;
    }
}
