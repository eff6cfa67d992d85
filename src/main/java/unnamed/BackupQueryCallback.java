package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;

/**
 * Handles the reply to an automatic backup request (BackupSettingsTask). A null bundle means no
 * reply arrived. On success the backup time is recorded, so the next automatic backup waits its
 * two days, and the periodic backup stays scheduled unless automatic backups are off. With
 * restart, the Drive upload that asked for the backup is run again once the backup file is there.
 */
public final class BackupQueryCallback extends DataSyncReceiver.ActionTask {
    public final BackupSettingsTask task;
    public final UserPreferences prefs;
    public final boolean restart;

    public BackupQueryCallback(BackupSettingsTask task, UserPreferences prefs, boolean restart) {
        this.task = task;
        this.prefs = prefs;
        this.restart = restart;
    }

    @Override
    public final void onResult(Bundle result) {
        if (result == null || result.getBoolean("error", false)) {
            return;
        }
        Context context = this.task.service.getApplicationContext();
        context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).edit()
                .putLong(DataCleaner.KEY_AUTO_BACKUP, System.currentTimeMillis()).apply();
        if (!this.prefs.isDisableAutoBackup()) {
            this.task.service.scheduleAutoBackup();
        }
        if (this.restart) {
            LogFile backup = StorageUtils.getFile(context, "backupAuto.nak", true);
            if (backup != null && backup.isAvailable()) {
                CommonHelper.sendInternalAction(context, "c7861a51-819e-4c92-8d1b-ca2d96575f2a");
            }
        }
    }
}
