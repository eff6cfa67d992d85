package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mc.miband1.R;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * The settings screen's receivers. Kind 1 answers the test notification: the notification reached
 * the app's listener, so the latch the test waits on is released. Kind 0 is registered for the
 * service's status actions: the log capture's step moves its button, a Drive upload refreshes the
 * backup status, a message (an import's error) or notice is shown, a workout file import's result
 * shows, export and import progress moves the progress dialog, and a firmware read refreshes its row.
 */
public final class SettingsBroadcastReceiver extends BroadcastReceiver {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsBroadcastReceiver(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 1:
                if (activity.importLatch != null) {
                    activity.importLatch.countDown();
                }
                return;
            default:
                if ("6afc4a44-ae32-46d6-84ed-8e9a0fc29e91".equals(intent.getAction())) {
                    activity.updateZeppOsLogCapture(intent.getIntExtra("f43088df-e905-409e-9193-16f9365f8a53", 0));
                } else if ("bdaab7e0-0b2b-401c-a798-606f93e5ebf6".equals(intent.getAction())) {
                    activity.refreshGDriveBackupStatus();
                } else if ("712a6a23-f69c-4cf5-8a86-a468d9f4e428".equals(intent.getAction())) {
                    DialogUtils.showMessage(activity, intent.getStringExtra("message"));
                } else if ("99234cec-9c3b-40cf-8a0d-cfcead985043".equals(intent.getAction())) {
                    showWorkoutImportResult(context, intent);
                } else if ("b66965d0-1f8a-4447-93b4-2678b1b49a6d".equals(intent.getAction())) {
                    // Export or compacting progress: the progress dialog takes the title (when sent) and text.
                    new ActionRunnable2(17, new SettingsHost2(activity), intent.getStringExtra("9491a632-cdaf-43df-a63b-4fa570a886ec"),
                            intent.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544")).run();
                } else if ("aa56e35a-422a-403a-9c64-c24eb6dcbcf5".equals(intent.getAction())) {
                    // An import step is done: the import's bar moves on by a fifth (SettingsActionRunnable's step).
                    if (activity.progressDialog != null) {
                        activity.progressDialog.incrementProgressBy(20);
                    }
                } else if ("f4f955f2-5ab9-467a-b22a-6c78ffac493d".equals(intent.getAction())) {
                    UiUtils.showNoticeDialog(activity, intent);
                } else if ("43024f21-c119-417b-a920-a914b27a19a4".equals(intent.getAction())) {
                    // The band's firmware version was read and stored by the sender.
                    activity.showBandInfo();
                }
                return;
        }
    }

    /**
     * A workout file's import ended (every sender sets "6a3874b5-…"): the progress dialog closes and
     * the message shows, under the error title when the error flag is set. OK then runs the screen's
     * last step (BackgroundTask2 kind 8): kind 2, the imported workout, opens for editing, and the
     * screen closes.
     */
    private void showWorkoutImportResult(Context context, Intent intent) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        boolean error = intent.getBooleanExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", false);
        Runnable onOk = intent.getBooleanExtra("6a3874b5-bfde-4e45-b248-844dc407264a", false)
                ? new BackgroundTask2(new WorkoutActivityHolder(new SettingsHost2(activity)), intent, context,
                intent.getIntExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", 0), 8) : null;
        DialogUtils.showAlert(activity, activity.getString(error ? R.string.settings_import_error_title : R.string.externalsync_import_tcx_gpx),
                intent.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"), onOk);
    }
}
