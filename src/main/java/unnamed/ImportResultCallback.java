package unnamed;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;

import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Built from a DataImportTask, it gets the reply to the import request: the progress dialog is
 * closed and the page told whether the import worked (a reply whose "error" is not set). Built
 * from the settings page with a mode, it gets the document the user picked.
 */
public final class ImportResultCallback extends DataSyncReceiver.ActionTask implements ActivityResultCallback<Uri> {
    public final DataImportTask task;
    public final SettingsActivity activity;
    public final int mode;

    public ImportResultCallback(DataImportTask task) {
        this.task = task;
        this.activity = task.settingsActivity;
        this.mode = -1;
    }

    public ImportResultCallback(SettingsActivity activity, int mode) {
        this.task = null;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onResult(Bundle result) {
        final boolean success = result != null && !result.getBoolean("error", false);
        final SettingsActivity activity = this.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialog dialog = activity.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                activity.onImportDone(success);
            }
        });
    }

    @Override
    public final void onActivityResult(Uri uri) {
        // Mode 28 (the document pickers of the settings page): what is done with the picked
        // document is not shown by its callers, so nothing is done here.
    }
}
