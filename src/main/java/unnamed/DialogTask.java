/*
 * Runnable that picks one of three UI actions for the activity held by a PurchaseUpdateListener,
 * chosen by taskId. Case 0 shows an alert whose OK button dispatches ClickDispatcher action 25.
 * Every other id shows an indeterminate progress dialog and starts a SyncTask2, passing an
 * ExerciseCatalog callback that gets this task, a main-looper Handler and the dialog. It builds
 * and shows dialogs, so it is run on the UI thread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;

public final class DialogTask implements Runnable {
    public final PurchaseUpdateListener owner;
    /**
     * 0 selects the alert; 1 the sync whose callback gets code 14; any other value the sync with
     * code 15.
     */
    public final int taskId;

    public DialogTask(PurchaseUpdateListener listener, int taskId) {
        super();
        this.taskId = taskId;
        this.owner = listener;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        PurchaseUpdateListener listener = this.owner;
        switch (taskId) {
            case 0:
                MainAppActivity mainActivity = listener.activity;
                // Title and message resources are resolved by name through getIdentifier; a name
                // with no match yields 0, and getString then throws Resources.NotFoundException.
                new MaterialAlertDialogBuilder(mainActivity)
                        .setTitle(mainActivity.getString(mainActivity.getResources().getIdentifier(new String(Base64.decode("", Base64.DEFAULT)), "string", mainActivity.getPackageName())))
                        .setMessage(mainActivity.getString(mainActivity.getResources().getIdentifier(new String(Base64.decode("", Base64.DEFAULT)), "string", mainActivity.getPackageName())))
                        .setPositiveButton(android.R.string.ok, new ClickDispatcher(this, 25))
                        .show();
                return;
            case 1:
                MainAppActivity activity = listener.activity;
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setIndeterminate(true);
                dialog.setTitle(activity.getString(activity.getResources().getIdentifier(new String(Base64.decode("", Base64.DEFAULT)), "string", activity.getPackageName())));
                dialog.setMessage(activity.getString(activity.getResources().getIdentifier(new String(Base64.decode("", Base64.DEFAULT)), "string", activity.getPackageName())));
                dialog.show();
                // The Handler is bound to the main looper whatever thread runs this, and is passed
                // with the dialog to the callback.
                Handler handler = new Handler(Looper.getMainLooper());
                // SyncTask2 receives the activity, the current channel id, the user preferences
                // and the sync parameter; execute with no arguments starts it.
                SyncTask2 task = new SyncTask2(activity, ChannelIds.current(), "", UserPreferences.getInstance(activity.getApplicationContext()), AppConstants.getSyncParameter(), new ExerciseCatalog(this, handler, dialog, false, 14), true);
                task.execute(new Void[0]);
                return;
            default:
                MainAppActivity otherActivity = listener.activity;
                ProgressDialog otherDialog = new ProgressDialog(otherActivity);
                otherDialog.setIndeterminate(true);
                otherDialog.setTitle(otherActivity.getString(otherActivity.getResources().getIdentifier(new String(Base64.decode("", Base64.DEFAULT)), "string", otherActivity.getPackageName())));
                otherDialog.setMessage(otherActivity.getString(otherActivity.getResources().getIdentifier(new String(Base64.decode("", Base64.DEFAULT)), "string", otherActivity.getPackageName())));
                otherDialog.show();
                Handler handler2 = new Handler(Looper.getMainLooper());
                // Identical to case 1 except that ExerciseCatalog receives code 15, which lets the
                // callback tell the two runs apart.
                SyncTask2 task2 = new SyncTask2(otherActivity, ChannelIds.current(), "", UserPreferences.getInstance(otherActivity.getApplicationContext()), AppConstants.getSyncParameter(), new ExerciseCatalog(this, handler2, otherDialog, false, 15), true);
                task2.execute(new Void[0]);
        }
    }
}
