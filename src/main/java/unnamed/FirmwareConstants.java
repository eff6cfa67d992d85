package unnamed;

/** Log tag of the firmware update screen. */
public final class FirmwareConstants {
    private FirmwareConstants() {
    }

    public static final String tag = "UpdateFirmware";
}
