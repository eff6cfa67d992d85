/*
 * Classifies a byte buffer as an installable package by requiring ZIP_MAGIC at offset 0 and then
 * searching the whole buffer for known entry-path byte strings.
 */
package unnamed;

public class FirmwareTypeDetector extends BinaryFileParser {
    public static final byte[] ZIP_MAGIC = {0x50, 0x4b, 0x03, 0x04};
    public static final byte[] WATCHFACE_INDEX_PATH = {0x77, 0x61, 0x74, 0x63, 0x68, 0x66, 0x61, 0x63, 0x65, 0x2f, 0x69, 0x6e, 0x64, 0x65, 0x78, 0x2e, 0x6a, 0x73}; // "watchface/index.js"
    public static final byte[] FIRMWARE_BIN_PATH = {0x4d, 0x45, 0x54, 0x41, 0x2f, 0x66, 0x69, 0x72, 0x6d, 0x77, 0x61, 0x72, 0x65, 0x2e, 0x62, 0x69, 0x6e}; // "META/firmware.bin"
    public static final byte[] RESOURCES_DIR_PATH = {0x4d, 0x45, 0x54, 0x41, 0x2f, 0x72, 0x65, 0x73, 0x6f, 0x75, 0x72, 0x63, 0x65, 0x73, 0x2f}; // "META/resources/"
    public static final byte[] APP_JSON_PATH = {0x61, 0x70, 0x70, 0x2e, 0x6a, 0x73, 0x6f, 0x6e}; // "app.json"

    public FirmwareTypeDetector(byte[] data, boolean zeepObfuscate, FileType expectedType) {
        super(data, zeepObfuscate, expectedType);
    }

    @Override
    public final FileType detectType(byte[] buffer) {
        if (buffer == null) {
            return FileType.INVALID;
        }
        // Anything, including an empty buffer, that lacks the signature at the start is INVALID
        // before any search runs.
        if (!ByteArrays.matchesAt(buffer, 0, ZIP_MAGIC)) {
            return FileType.INVALID;
        }
        // Order decides ties: a buffer containing both the watchface path and app.json is
        // WATCHFACE, and FIRMWARE_BATCH needs both META paths.
        if (CommonHelper.indexOfBytesInRange(buffer, WATCHFACE_INDEX_PATH, 0, buffer.length) > 0) {
            return FileType.WATCHFACE;
        }
        if (CommonHelper.indexOfBytesInRange(buffer, APP_JSON_PATH, 0, buffer.length) > 0) {
            return FileType.APP_ZEPPOS;
        }
        if (CommonHelper.indexOfBytesInRange(buffer, FIRMWARE_BIN_PATH, 0, buffer.length) > 0
                && CommonHelper.indexOfBytesInRange(buffer, RESOURCES_DIR_PATH, 0, buffer.length) > 0) {
            return FileType.FIRMWARE_BATCH;
        }
        return FileType.INVALID;
    }
}
