package unnamed;

/**
 * Kind of a file sent to the band: firmware, resources, fonts, watch faces and apps. typeCode is
 * the position in values(), so a code sent in an intent selects the type again.
 */
public enum FileType {
    FIRMWARE,
    FIRMWARE_BATCH,
    RES,
    RES_COMPRESSED,
    FONT,
    FONT_LATIN,
    WATCHFACE,
    APP_ZEPPOS,
    INVALID,
    UNKNOWN;

    public final byte typeCode;

    FileType() {
        this.typeCode = (byte) ordinal();
    }

    /** True for a type that a band file can have, false for UNKNOWN and INVALID. */
    public static boolean isSupportedType(FileType type) {
        return type != null && type != UNKNOWN && type != INVALID;
    }
}
