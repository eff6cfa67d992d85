package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The downloaded voice memos: one file per memo, named as on the watch, in the VoiceMemo folder of
 * the app's storage. A converted copy (the one the player opens) sits beside it with ".ogg" added.
 */
public final class VoiceMemoStore {

    public static File getMemoDir(Context context) {
        File dir = new File(StorageUtils.getStorageDir(context), "VoiceMemo");
        dir.mkdirs();
        return dir;
    }

    public static File getMemoFile(Context context, String name) {
        return new File(getMemoDir(context), name);
    }

    /** Whether the memo is downloaded; a size of 0 or more must also match the file's length. */
    public static boolean exists(Context context, long size, String name) {
        File file = getMemoFile(context, name);
        return file.isFile() && file.length() > 0L && (size < 0L || file.length() == size);
    }

    /** Writes the memo's bytes; the file's time is set to timestamp when positive. Null on failure. */
    public static File save(Context context, String name, byte[] data, long timestamp) {
        File file = getMemoFile(context, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (Exception e) {
            return null;
        }
        if (timestamp > 0L) {
            file.setLastModified(timestamp);
        }
        return file;
    }

    /** Where the converted copy of a memo file goes (it may not exist). */
    public static File getConvertedFile(File memoFile) {
        return memoFile == null ? null : new File(memoFile.getParentFile(), memoFile.getName() + ".ogg");
    }

    /** The converted copy of a memo file when it exists, else null. */
    public static File findConvertedFile(File memoFile) {
        File converted = getConvertedFile(memoFile);
        return converted != null && converted.isFile() ? converted : null;
    }
}
