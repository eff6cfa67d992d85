package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;

import java.io.File;

/**
 * Reads a file picked on the firmware update screen into a FirmwareInfo. Package files of the
 * newer bands are sorted by FirmwareTypeDetector; the header layout of the older bands' files
 * (type, version, checksum) is not in this build, so those files come back as UNKNOWN and are
 * not sent.
 */
public final class FirmwareParser {
    private FirmwareParser() {
    }

    public static FirmwareInfo parse(Context context, byte[] data, boolean obfuscated, DeviceModel model) {
        FileType type = FileType.UNKNOWN;
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (data != null && userPreferences != null && userPreferences.isZpkDevice()) {
            type = new FirmwareTypeDetector(data, obfuscated, FileType.UNKNOWN).detectType(data);
        }
        return new FirmwareInfo(data, type, null);
    }

    /** Where a picked GPS file is copied for the band service to read. */
    public static File getTargetFile(Context context) {
        return new File(context.getCacheDir(), "firmware_gps");
    }
}
