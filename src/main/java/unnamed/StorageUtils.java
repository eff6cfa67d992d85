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

    /** The file at the given path. */
    public static File toFile(String path) {
        return new File(path);
    }
}
