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

    /** The file at the given path. */
    public static File toFile(String path) {
        return new File(path);
    }
}
