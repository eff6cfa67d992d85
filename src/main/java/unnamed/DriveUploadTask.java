package unnamed;

import java.util.concurrent.Callable;

/**
 * Uploads the automatic backup file into the backup folder of the Drive (replacing the one there);
 * gives the file's id.
 */
public final class DriveUploadTask implements Callable<String> {
    /** Name of the automatic backup file, on the phone and on the Drive. */
    public static final String BACKUP_FILE = "backupAuto.nak";

    public final DriveService driveService;
    public final String targetId;
    public final UploadStream content;

    public DriveUploadTask(DriveService driveService, String targetId, UploadStream content) {
        this.driveService = driveService;
        this.targetId = targetId;
        this.content = content;
    }

    @Override
    public final String call() throws Exception {
        return this.driveService.upload(this.targetId, BACKUP_FILE, this.content.readAll());
    }
}
