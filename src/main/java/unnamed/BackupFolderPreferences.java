package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Remembers the folder the user picked for automatic backups, as the text of its tree Uri.
 */
public final class BackupFolderPreferences {
    public static final String KEY = "backupFolderUri";

    private BackupFolderPreferences() {
    }

    public static void saveFolderUri(Context context, Uri uri) {
        PreferenceStore.putString(context, KEY, uri.toString());
    }
}
