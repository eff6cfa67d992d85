package unnamed;

/**
 * Tells whether a paired device's name belongs to a device the app does not drive (an audio
 * device paired by mistake).
 */
public final class DeviceNameChecker {

    private DeviceNameChecker() {
    }

    /**
     * The list of such device names is not in this build, so no name is taken as a wrong device.
     */
    public static boolean isWrongDevice(String lowerCaseName) {
        return false;
    }
}
