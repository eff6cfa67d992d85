package device;

/** Which vibration editor a band takes: the V2 one, the classic one, or (neither) the newer one. */
public final class DeviceInfo {
    private final boolean vibrationV2;
    private final boolean classicVibration;

    public DeviceInfo(boolean vibrationV2, boolean classicVibration) {
        this.vibrationV2 = vibrationV2;
        this.classicVibration = classicVibration;
    }

    public boolean useVibrationV2() {
        return vibrationV2;
    }

    public boolean useClassicVibration() {
        return classicVibration;
    }
}
