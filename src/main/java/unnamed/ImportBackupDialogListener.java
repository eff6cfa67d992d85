package unnamed;

import com.mc.miband1.ui.settings.ImportBackupMiFitActivity;

/**
 * Holds the backup import screen that a dialog callback was made for; the shared dispatchers read
 * it back from activity.
 */
public final class ImportBackupDialogListener {
    public final ImportBackupMiFitActivity activity;

    public ImportBackupDialogListener(ImportBackupMiFitActivity activity) {
        this.activity = activity;
    }
}
