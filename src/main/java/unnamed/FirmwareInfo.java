package unnamed;

/**
 * A file chosen on the firmware update screen: its bytes, the FileType told from them and its
 * version text (null when the file does not carry one this build can read).
 */
public final class FirmwareInfo {
    public final byte[] data;
    public final FileType type;
    public final String version;

    public FirmwareInfo(byte[] data, FileType type, String version) {
        this.data = data;
        this.type = type;
        this.version = version;
    }

    public FileType getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    /** Whether the file can be sent: forced, or of a type a band file can have. */
    public boolean isValid(boolean forced) {
        return data != null && data.length > 0 && (forced || FileType.isSupportedType(type));
    }
}
