package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.ai.AiSettingsActivity;
import com.mc.miband1.ui.appsettings.AppSettingsPaceActivity;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;
import com.mc.miband1.ui.appsettings.ZenModeHelpActivity;
import com.mc.miband1.ui.button.AlexaRoutineActivity;
import com.mc.miband1.ui.button.AlexaRoutinesListActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsPaceActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.lang.ref.ReferenceQueue;

/**
 * Each type runs a different action. The expected class of secondary depends on type, and a
 * mismatch throws ClassCastException when run. Types outside 0 to 28 all fall to default.
 */
public final class TaskRunnable6 implements Runnable {
    public final int type;
    public final Object secondary;

    /**
     * Object comes first, then type.
     */
    public TaskRunnable6(Object obj, int i) {
        this.type = i;
        this.secondary = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Never returns. It blocks on the queue and hands each reference to cleanup. An
            // interrupt only restores the thread's interrupt flag, and the loop keeps going.
            case 0:
                ReferenceCleaner referenceCleaner = (ReferenceCleaner) this.secondary;
                while (true) {
                    try {
                        referenceCleaner.cleanup((CleanupReference) ((ReferenceQueue) referenceCleaner.queue).remove());
                    } catch (InterruptedException unused) {
                        Thread.currentThread().interrupt();
                    }
                }
            case 1:
                AiSettingsHolder aiSettingsHolder = (AiSettingsHolder) ((ClickHandler) this.secondary).target;
                // Opens the same page as type 3.
                WebBrowserActivity.open(aiSettingsHolder.activity, AppConstants.getStringS().concat(new ConfigStrings(22).toString()));
                return;
            case 2:
                ((TaskRunnable2) this.secondary).run();
                return;
            case 3:
                AiSettingsHolder aiSettingsHolder2 = (AiSettingsHolder) ((AiHolder) this.secondary).holder;
                WebBrowserActivity.open(aiSettingsHolder2.activity, AppConstants.getStringS().concat(new ConfigStrings(22).toString()));
                return;
            case 4:
                AiSettingsActivity aiSettingsActivity = ((AiSettingsRef) ((DispatchRunnable5) this.secondary).target).activity;
                aiSettingsActivity.showSettings(aiSettingsActivity.settings.current());
                return;
            case 5:
                AiSettingsActivity aiSettingsActivity2 = ((AiSettingsRef) this.secondary).activity;
                // Title and message are looked up by resource name at run time. A name that is not
                // found gives id 0, and getString then throws Resources.NotFoundException.
                new MaterialAlertDialogBuilder(aiSettingsActivity2).setTitle(aiSettingsActivity2.getString(aiSettingsActivity2.getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3NfdGl0bGU=", 0)), "string", aiSettingsActivity2.getPackageName()))).setMessage(aiSettingsActivity2.getString(aiSettingsActivity2.getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3ZlcmlmaWNhdGlvbl9wZW5kaW5n", 0)), "string", aiSettingsActivity2.getPackageName()))).setPositiveButton(android.R.string.ok, new DialogClickListener2(0)).show();
                return;
            case 6:
                AlarmCardHolder alarmCardHolder = (AlarmCardHolder) this.secondary;
                int i6 = AlarmCardHolder.classInit;
                alarmCardHolder.listener.onErrorCode(12);
                return;
            case 7:
                AlexaAccount alexaAccount = (AlexaAccount) this.secondary;
                // Only a running task is cancelled, with interruption. Any exception from the
                // status check or cancel is printed and ignored. The field is cleared either way.
                AsyncTask asyncTask = alexaAccount.task;
                if (asyncTask != null) {
                    try {
                        if (asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                            alexaAccount.task.cancel(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    alexaAccount.task = null;
                    return;
                }
                return;
            case 8:
                ((AlexaCapabilitiesListener) this.secondary).owner.refresh();
                return;
            case 9:
                ((ErrorCallback2) ((ActivityHolderB) this.secondary).activity.callback).notifyError();
                return;
            case 10:
                ((ErrorCallback2) ((ActivityHolderE) this.secondary).activity.callback).notifyError();
                return;
            case 11:
                // Secondary is the type 12 runnable, whose own secondary must be the activity. A
                // destroyed or finishing activity is left alone.
                AlexaRoutineActivity alexaRoutineActivity = (AlexaRoutineActivity) ((TaskRunnable6) this.secondary).secondary;
                if (alexaRoutineActivity.isDestroyed() || alexaRoutineActivity.isFinishing()) {
                    return;
                }
                int i = AlexaRoutineActivity.classInit;
                alexaRoutineActivity.refreshViews();
                return;
            case 12:
                // Posts type 11 to the main looper, wrapping this runnable.
                new Handler(Looper.getMainLooper()).post(new TaskRunnable6(this, 11));
                return;
            case 13:
                AlexaAccount.instance.refresh(((ContextHolder) this.secondary).owner.getApplicationContext(), false, true, null);
                return;
            case 14:
                AlexaRoutinesListActivity alexaRoutinesListActivity = (AlexaRoutinesListActivity) this.secondary;
                int i2 = AlexaRoutinesListActivity.classInit;
                // Loads only when the list is empty, so existing routines are not reloaded.
                if (alexaRoutinesListActivity.routines.isEmpty()) {
                    alexaRoutinesListActivity.loadRoutines();
                    return;
                }
                return;
            case 15:
                ((SettingsToggle) this.secondary).setEnabled(false);
                return;
            case 16:
                AlexaBinder alexaBinder = (AlexaBinder) ((TaskRunnable6) this.secondary).secondary;
                // The restart happens regardless; tracking and logging only happen when the flag
                // is set.
                if (UserPreferences.getInstance(alexaBinder.holder.activity.context).getResendLastNotifFailed()) {
                    Analytics.getInstance().track(alexaBinder.holder.activity.context);
                    Analytics.log(39);
                }
                alexaBinder.holder.activity.restart(true, false, false);
                return;
            case 17:
                // Runs type 16 on a new thread. Type 16 reads this runnable's secondary as an
                // AlexaBinder.
                new Thread(new TaskRunnable6(this, 16)).start();
                return;
            case 18:
                AmazfitWatchfaceUploadActivity amazfitWatchfaceUploadActivity = ((WatchfaceHolder) this.secondary).activity;
                int i3 = AmazfitWatchfaceUploadActivity.classInit;
                amazfitWatchfaceUploadActivity.updateDialog(null);
                return;
            case 19:
                UsernameHolder usernameHolder = (UsernameHolder) ((MultiHandler) this.secondary).secondary;
                AmazfitWatchfaceUploadActivity amazfitWatchfaceUploadActivity2 = usernameHolder.activity;
                String string = amazfitWatchfaceUploadActivity2.getString(R.string.username_set_failed);
                int i4 = AmazfitWatchfaceUploadActivity.classInit;
                amazfitWatchfaceUploadActivity2.showMessage(string);
                return;
            case 20:
                ReportListener reportListener = (ReportListener) ((ReportHolder) this.secondary).holder;
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(reportListener.context, reportListener.context.getString(R.string.done), 0).show();
                return;
            case 21:
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(((UploadActivityHolder) this.secondary).context, "Error: cannot find original watchface file", 1).show();
                return;
            case 22:
                UploadHelper uploadHelper = (UploadHelper) ((DeferredTask) this.secondary).owner;
                HeartRateHelper.sendWatchface(uploadHelper.activity.getApplicationContext(), uploadHelper.activity.watchface);
                return;
            case 23:
                WatchfaceHolder watchfaceHolder = (WatchfaceHolder) ((TaskRunnable6) this.secondary).secondary;
                AmazfitWatchfaceUploadActivity amazfitWatchfaceUploadActivity3 = watchfaceHolder.activity;
                int i5 = AmazfitWatchfaceUploadActivity.classInit;
                Watchface watchface = amazfitWatchfaceUploadActivity3.watchface;
                // Watchface types 1, 2 and 3 are posted back to the main looper as WatchfaceHolder
                // codes 8, 9 and 10. Any other type is loaded on this worker thread. A null
                // watchface does nothing.
                if (watchface != null) {
                    if (watchface.getType() != 1) {
                        if (amazfitWatchfaceUploadActivity3.watchface.getType() != 2) {
                            if (amazfitWatchfaceUploadActivity3.watchface.getType() != 3) {
                                HeartRateHelper.loadWatchface(amazfitWatchfaceUploadActivity3.getApplicationContext(), amazfitWatchfaceUploadActivity3.watchface, new UploadHolder(amazfitWatchfaceUploadActivity3, 1));
                                return;
                            } else {
                                new Handler(Looper.getMainLooper()).post(new WatchfaceHolder(amazfitWatchfaceUploadActivity3, 10));
                                return;
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).post(new WatchfaceHolder(amazfitWatchfaceUploadActivity3, 9));
                            return;
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(new WatchfaceHolder(amazfitWatchfaceUploadActivity3, 8));
                        return;
                    }
                } else {
                    return;
                }
            case 24:
                // Runs type 23 on a new thread. Type 23 reads this runnable's secondary as a
                // WatchfaceHolder.
                new Thread(new TaskRunnable6(this, 23)).start();
                return;
            case 25:
                AppIncomingCallSettingsPaceActivity appIncomingCallSettingsPaceActivity = (AppIncomingCallSettingsPaceActivity) this.secondary;
                appIncomingCallSettingsPaceActivity.startActivity(new Intent(appIncomingCallSettingsPaceActivity, ZenModeHelpActivity.class));
                return;
            case 26:
                AppIncomingCallSettingsV2Activity appIncomingCallSettingsV2Activity = (AppIncomingCallSettingsV2Activity) this.secondary;
                appIncomingCallSettingsV2Activity.startActivity(new Intent(appIncomingCallSettingsV2Activity, ZenModeHelpActivity.class));
                return;
            case 27:
                View findViewById = ((AppSettingsPaceActivity) this.secondary).findViewById(R.id.containerBoxTime);
                // This variant tolerates a missing view; type 28 assumes the view exists.
                if (findViewById != null) {
                    // 0 is View.VISIBLE.
                    findViewById.setVisibility(0);
                    return;
                }
                return;
            case 28:
                ((AppSettingsV2Activity) this.secondary).findViewById(R.id.containerBoxTime).setVisibility(0);
                return;
            default:
                SettingsClickListener settingsClickListener = (SettingsClickListener) this.secondary;
                CommonHelper.launch(settingsClickListener.activity.getApplicationContext(), "a051f929-355a-4f51-9c29-7aeff4f11a87");
                return;
        }
    }
}
