package unnamed;

import android.content.Context;

import java.io.File;

/** Where the app keeps its own files: its folder in external storage, else its internal one. */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }


    /** The folder inside the storage folder for the notification pictures that backups carry. */
    public static File getNotificationAssetsFolder(Context context) {
        return new File(getStorageDir(context), "notification_assets");
    }

    /** The folder inside the storage folder for the notification icons that backups carry. */
    public static File getNotificationIconsFolder(Context context) {
        return new File(getStorageDir(context), "notification_icons");
    }

    /** The file inside the storage folder that holds the playing track's album art (the "artBmp" music broadcasts). */
    public static File getArtFile(Context context) {
        return new File(getStorageDir(context), "album_art");
    }

    /** The folder inside the storage folder for the recorded voice trigger audio, made when missing. */
    public static File getAudioDirectory(Context context) {
        File dir = new File(getStorageDir(context), "audio");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Makes sure the storage folder exists before files are written there. */
    public static void prepare(Context context) {
        File dir = getStorageDir(context);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    /** Creates an empty file of that name in the storage folder. */
    public static LogFile createFile(Context context, String name) throws java.io.IOException {
        File file = new File(getStorageDir(context), name);
        file.createNewFile();
        return new LogFile(file);
    }

    /**
     * The file of that name. With inBackupFolder and a backup folder picked by the user, the file
     * in that folder, or null when the folder holds none; otherwise the file in the storage
     * folder, which may not exist yet.
     */
    public static LogFile getFile(Context context, String name, boolean inBackupFolder) {
        if (inBackupFolder) {
            String folder = PreferenceStore.getString(context, BackupFolderPreferences.KEY);
            if (folder != null && !folder.isEmpty()) {
                androidx.documentfile.provider.DocumentFile tree =
                        androidx.documentfile.provider.DocumentFile.fromTreeUri(context, android.net.Uri.parse(folder));
                androidx.documentfile.provider.DocumentFile file = tree != null ? tree.findFile(name) : null;
                return file != null ? new LogFile(file) : null;
            }
        }
        return new LogFile(new File(getStorageDir(context), name));
    }

    /** True when the user picked a backup folder. */
    public static boolean hasBackupFolder(Context context) {
        String folder = PreferenceStore.getString(context, BackupFolderPreferences.KEY);
        return folder != null && !folder.isEmpty();
    }

    /**
     * The file of that name in the backup folder the user picked, created there when missing
     * unless existingOnly; null without a backup folder, or when it cannot be had.
     */
    public static LogFile getBackupTarget(Context context, String name, boolean existingOnly) {
        if (!hasBackupFolder(context)) {
            return null;
        }
        androidx.documentfile.provider.DocumentFile tree = androidx.documentfile.provider.DocumentFile.fromTreeUri(
                context, android.net.Uri.parse(PreferenceStore.getString(context, BackupFolderPreferences.KEY)));
        if (tree == null) {
            return null;
        }
        androidx.documentfile.provider.DocumentFile file = tree.findFile(name);
        if (file == null && !existingOnly) {
            file = tree.createFile("application/octet-stream", name);
        }
        return file != null ? new LogFile(file) : null;
    }

    /**
     * The backup file of that name to write: in the backup folder the user picked (created there
     * when missing), else in the storage folder.
     */
    public static LogFile getBackupFile(Context context, String name) {
        LogFile target = getBackupTarget(context, name, false);
        return target != null ? target : getFile(context, name, false);
    }

    /**
     * The backup file of that name to read: in the backup folder the user picked when there is
     * one (null when missing there, unless create), else in the storage folder.
     */
    public static LogFile openBackupFile(Context context, String name, boolean create) {
        if (hasBackupFolder(context)) {
            return getBackupTarget(context, name, !create);
        }
        return getFile(context, name, false);
    }

    /**
     * The folder that holds the backups: the backup folder the user picked, else the storage folder
     * (made first when create and it is missing).
     */
    public static LogFile getBackupDir(Context context, boolean create) {
        if (hasBackupFolder(context)) {
            androidx.documentfile.provider.DocumentFile tree = androidx.documentfile.provider.DocumentFile.fromTreeUri(
                    context, android.net.Uri.parse(PreferenceStore.getString(context, BackupFolderPreferences.KEY)));
            if (tree != null) {
                return new LogFile(tree);
            }
        }
        File dir = getStorageDir(context);
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return new LogFile(dir);
    }

    /** The app's log: log.txt in the external files folder, where CommonHelper.logToExternalFile appends. */
    public static File getLogFile(Context context) {
        return new File(context.getExternalFilesDir(null), "log.txt");
    }

    /**
     * Automatic backups may write: a backup folder is picked and the app still holds its
     * persisted read and write grant.
     */
    public static boolean hasStoragePermission(Context context) {
        if (!hasBackupFolder(context)) {
            return false;
        }
        android.net.Uri folder = android.net.Uri.parse(PreferenceStore.getString(context, BackupFolderPreferences.KEY));
        for (android.content.UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (folder.equals(permission.getUri()) && permission.isReadPermission() && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

    /** Asks for the backup folder with the system folder picker; the settings screen takes the result as 10131. */
    public static void requestStoragePermission(android.app.Activity activity) {
        CommonHelper.openDocumentPicker(activity, null, 10131);
    }

    /** The app's other log, logL.txt in the cache folder (cleared with the others on an app update). */
    public static File getDebugLogFile(Context context) {
        return new File(context.getCacheDir(), "logL.txt");
    }

    /**
     * Lets the user pick the folder for backups and exported files with the system folder picker,
     * starting at the current one; the settings screen takes the result as 10146.
     */
    public static void openBackupFolder(android.app.Activity activity) {
        android.net.Uri current = hasBackupFolder(activity)
                ? android.net.Uri.parse(PreferenceStore.getString(activity, BackupFolderPreferences.KEY)) : null;
        CommonHelper.openDocumentPicker(activity, current, 10146);
    }

    /** The file at the given path. */
    public static File toFile(String path) {
        return new File(path);
    }
}
