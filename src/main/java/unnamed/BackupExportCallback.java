/*
 * Handles the reply bundle of a backup export request and turns it into either a finished export
 * or an error shown through SettingsActivity.finishWithError. It first deletes the file it was
 * given. When the bundle exists and its "error" flag is false, it posts UI work for the progress
 * dialog and tries to copy cacheDir/backup.nak to the configured backup folder. It then hands that
 * file and any copy error to a DispatchTask on the UI thread. A null bundle or a true error flag
 * leads to a failure report built from the bundle's stage and message keys.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.mc.miband1.R;
import com.mc.miband1.ui.settings.SettingsActivity;

import java.io.File;

public final class BackupExportCallback extends DataSyncReceiver.ActionTask
{
    /**
     * Deleted at the start of onResult whenever it exists, before the reply is inspected, so it is
     * gone after success and failure alike.
     */
    public final File backupFile;
    public final ProgressDialog progressDialog;
    public final BackupExportTask task;
    
    public BackupExportCallback(final BackupExportTask task, final File backupFile, final ProgressDialog progressDialog) {
        this.backupFile = backupFile;
        this.progressDialog = progressDialog;
        this.task = task;
    }
    
    @Override
    public final void onResult(final Bundle bundle) {
        // Every UI call below goes through the activity held by the task's listener.
        SettingsActionClickListener settingsActivity_SettingsActionClickListener = this.task.listener;
        final File backupFile = this.backupFile;
        if (backupFile.exists()) {
            backupFile.delete();
        }
        final ProgressDialog progressDialog = this.progressDialog;
        final int defaultStage = 0;
        // A null bundle skips this block and falls through to the failure path with stage 0.
        if (bundle != null) {
            boolean error;
            try {
                // A missing "error" key counts as success; a read that throws ends the callback
                // with the prepare-stage error.
                error = bundle.getBoolean("error", false);
            }
            catch (Exception ex) {
                settingsActivity_SettingsActionClickListener.settingsActivity.finishWithError(R.string.settings_export_stage_prepare, SettingsActivity.describeException(ex), "Invalid backup export response", ex, progressDialog);
                return;
            }
            if (!error) {
                try {
                    final File cacheDir = settingsActivity_SettingsActionClickListener.settingsActivity.getCacheDir();
                    final File file = new File(cacheDir, "backup.nak");
                    // runOnUiThread runs this at once when already on the UI thread and otherwise
                    // queues it, so the copy below may start before it runs.
                    settingsActivity_SettingsActionClickListener.settingsActivity.runOnUiThread(new DispatchRunnable4(11, this, progressDialog));
                    // One-element array so the catch block can record a copy error that the later
                    // DispatchTask reads; it stays null when the copy succeeds or no backup folder
                    // is set.
                    final String[] array = { null };
                    try {
                        // Without a configured backup folder no copy is attempted and no error is
                        // recorded.
                        if (StorageUtils.hasBackupFolder(settingsActivity_SettingsActionClickListener.settingsActivity.getApplicationContext())) {
                            FileCopier.copy(settingsActivity_SettingsActionClickListener.settingsActivity.getApplicationContext(), file, StorageUtils.getBackupTarget(settingsActivity_SettingsActionClickListener.settingsActivity.getApplicationContext(), "backup.nak", false).getUri());
                        }
                    }
                    catch (Exception ex2) {
                        final SettingsActivity activity = settingsActivity_SettingsActionClickListener.settingsActivity;
                        final int requestCode = SettingsActivity.INITIAL_VALUE;
                        // A failed copy is reported but does not stop the flow: its description
                        // goes into array[0] and the DispatchTask is still posted.
                        activity.showErrorMessage("Unable to copy exported backup to the configured backup folder", ex2);
                        array[0] = SettingsActivity.describeException(ex2);
                    }
                    settingsActivity_SettingsActionClickListener.settingsActivity.runOnUiThread(new DispatchTask((Object) this, (Object) progressDialog, (Object) file, (Object) array, 24));
                }
                catch (Exception ex3) {
                    // Any other exception while preparing the file or posting UI work is reported
                    // under the copying stage instead.
                    settingsActivity_SettingsActionClickListener.settingsActivity.finishWithError(R.string.settings_export_stage_copying, SettingsActivity.describeException(ex3), "Unable to prepare or share the exported backup", ex3, progressDialog);
                }
                return;
            }
        }
        int stage;
        String s;
        try {
            // Failure path, reached for a null bundle or for error=true. For example, a bundle
            // with error=true and no stage key gives stage 0.
            if (bundle != null) {
                stage = bundle.getInt("0e54eb16-2665-4214-be49-24d6267efb25", 0);
            }
            else {
                stage = defaultStage;
            }
            if (bundle != null) {
                s = bundle.getString("cf5737a5-6542-4a45-b15e-108d5f32f146");
            }
            else {
                // With no bundle at all, the user text is the no-response string.
                s = settingsActivity_SettingsActionClickListener.settingsActivity.getString(R.string.settings_export_error_no_response);
            }
        }
        catch (Exception ex4) {
            settingsActivity_SettingsActionClickListener.settingsActivity.finishWithError(R.string.settings_export_stage_prepare, SettingsActivity.describeException(ex4), "Unable to read backup export failure details", ex4, progressDialog);
            return;
        }
        String string = s;
        // A null, empty or whitespace-only message, such as "  ", becomes the no-details string,
        // so the user always gets some text.
        if (s == null || s.trim().isEmpty()) {
            string = settingsActivity_SettingsActionClickListener.settingsActivity.getString(R.string.settings_export_error_no_details);
        }
        String s2;
        // Only the log text depends on whether a reply arrived; the user text was settled above.
        if (bundle == null) {
            s2 = "Backup export received no response from DBManager; the request may have timed out or the DB process may have stopped";
        }
        else {
            s2 = "DBManager reported a backup export failure; see its detailed error in logR.txt";
        }
        final SettingsActivity activity2 = settingsActivity_SettingsActionClickListener.settingsActivity;
        final int requestCode2 = SettingsActivity.INITIAL_VALUE;
        // The stage read from the bundle is passed where the other calls pass an R.string stage
        // id, and no exception is attached.
        activity2.finishWithError(stage, string, s2, null, progressDialog);
    }
}
