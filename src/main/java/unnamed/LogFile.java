package unnamed;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * A file or folder of the app's storage (logs, backups), reached through the storage access
 * framework or as a plain file.
 */
public final class LogFile {
    public final DocumentFile document;

    public LogFile(DocumentFile document) {
        this.document = document;
    }

    public LogFile(File file) {
        this(DocumentFile.fromFile(file));
    }

    public final Uri getUri() {
        return document.getUri();
    }

    public final boolean exists() {
        return document.exists();
    }

    /** True when the file exists and can be read. */
    public final boolean isAvailable() {
        return document.exists() && document.canRead();
    }

    public final boolean delete() {
        return document.delete();
    }
}
