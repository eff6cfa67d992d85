package unnamed;

import java.io.File;

/**
 * Helpers for the offline sign-in: parsing the device list that the sign-in page or an exported
 * account file hands back, and clearing the scratch folders the archive is unpacked into.
 */
public final class ZipExtractor {

    private ZipExtractor() {
    }

    /**
     * Reads the device list of an offline sign-in result. The layout of that list (written by the
     * hidden page script and the vendor's account files) is not in this build, so the result holds
     * no devices and the callers show their "device not found" path.
     */
    public static OfflineAuthResult parse(String text) {
        return new OfflineAuthResult();
    }

    /** Deletes everything inside dir (the folder itself is kept); a missing folder is created. */
    public static void clear(File dir) {
        if (dir == null) {
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clear(file);
            }
            file.delete();
        }
    }
}
