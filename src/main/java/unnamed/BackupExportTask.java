package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Started on its own thread by the settings screen's export action: writes the profiles snapshot
 * into the cache directory and asks the data process for the backup archive. BackupExportCallback
 * gets the reply and deletes the snapshot.
 */
public final class BackupExportTask implements Runnable {
    public final SettingsActionClickListener listener;
    public final ProgressDialog progressDialog;

    public BackupExportTask(SettingsActionClickListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        SettingsActivity activity = listener.settingsActivity;
        Context context = activity.getApplicationContext();
        File snapshot = new File(activity.getCacheDir(), "backup_profiles.json");
        try {
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            try (FileOutputStream out = new FileOutputStream(snapshot)) {
                out.write(UserPreferences.createExcludingGson().toJson(userPreferences.getProfiles(true)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            activity.finishWithError(R.string.settings_export_stage_prepare, SettingsActivity.describeException(e), "Unable to write backup profiles snapshot", e, progressDialog);
            return;
        }
        Bundle bundle = new Bundle();
        // Mode 2 is the export the user asks for: the archive is written to the cache directory.
        bundle.putInt("mode", 2);
        bundle.putString("5c329f31-edb9-47d2-a4f8-dd6bea0b3287", snapshot.getName());
        // The timeout is 1800000 ms, which is 30 minutes.
        DataSyncReceiver.sendQueryWithTimeout(context, "7ab30fc9-8c51-4ce1-9067-d2bd30192053", bundle,
                new BackupExportCallback(this, snapshot, progressDialog), 1800000);
    }
}
