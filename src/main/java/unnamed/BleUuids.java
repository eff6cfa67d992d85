package unnamed;

import java.util.UUID;

/**
 * GATT identifiers of the band. uuidXXXX are the 16-bit ids on the Bluetooth base UUID (the SIG
 * characteristics among them: 2a06 alert level, 2a19 battery level, 2a23 system id, 2a25 serial
 * number, 2a27 hardware revision, 2a28 software revision, 2a2b current time, 2a37 heart rate
 * measurement, 2a50 PnP id, ...); uuidVendorXX are the band's own
 * ids on its base UUID ({@link BleUuids2#baseUuid}). The code does not show the values of the
 * other characteristics and byte sequences named here, so those stay null (never matched).
 */
public final class BleUuids {
    public static final UUID uuid1531 = sig(0x1531);
    public static final UUID uuid2a06 = sig(0x2a06);
    public static final UUID uuid2a19 = sig(0x2a19);
    public static final UUID uuid2a23 = sig(0x2a23);
    public static final UUID uuid2a25 = sig(0x2a25);
    public static final UUID uuid2a27 = sig(0x2a27);
    public static final UUID uuid2a28 = sig(0x2a28);
    public static final UUID uuid2a2b = sig(0x2a2b);
    public static final UUID uuid2a37 = sig(0x2a37);
    public static final UUID uuid2a39 = sig(0x2a39);
    public static final UUID uuid2a44 = sig(0x2a44);
    public static final UUID uuid2a46 = sig(0x2a46);
    public static final UUID uuid2a50 = sig(0x2a50);
    public static final UUID uuidFf01 = sig(0xff01);
    public static final UUID uuidFf04 = sig(0xff04);
    public static final UUID uuidFf05 = sig(0xff05);
    public static final UUID uuidFf06 = sig(0xff06);
    public static final UUID uuidFf07 = sig(0xff07);
    public static final UUID uuidFf09 = sig(0xff09);
    public static final UUID uuidFf0a = sig(0xff0a);
    public static final UUID uuidFf0c = sig(0xff0c);
    public static final UUID uuidFf0e = sig(0xff0e);

    public static final UUID uuidVendor02 = vendor(0x0002);
    public static final UUID uuidVendor03 = vendor(0x0003);
    public static final UUID uuidVendor04 = vendor(0x0004);
    public static final UUID uuidVendor05 = vendor(0x0005);
    public static final UUID uuidVendor06 = vendor(0x0006);
    public static final UUID uuidVendor07 = vendor(0x0007);
    public static final UUID uuidVendor08 = vendor(0x0008);
    public static final UUID uuidVendor09 = vendor(0x0009);
    public static final UUID uuidVendor0f = vendor(0x000f);
    public static final UUID uuidVendor10 = vendor(0x0010);
    public static final UUID uuidVendor14 = vendor(0x0014);
    public static final UUID uuidVendor16 = vendor(0x0016);
    public static final UUID uuidVendor17 = vendor(0x0017);
    public static final UUID uuidVendor20 = vendor(0x0020);
    public static final UUID uuidVendor1531 = vendor(0x1531);

    public static final UUID uuidLogControl = null;
    public static final UUID DEVICE_EVENT = null;
    public static final UUID WORKOUT_STATUS = null;
    public static final UUID MUSIC_CONTROL = null;
    public static final UUID CONFIG_CHARACTERISTIC = null;
    public static final UUID frameU = null;

    /** Characteristics of the band's protocol handlers whose values the code does not show. */
    public static final UUID CONTROL = null;
    public static final UUID PERFORMANCE = null;
    public static final UUID CONFIGURATION = null;
    public static final UUID CALL_CONTROL = null;
    public static final UUID WEATHER = null;
    public static final UUID CONFIG = null;
    public static final UUID STEPS = null;
    public static final UUID STATUS = null;
    public static final UUID SENSOR_DATA = null;
    public static final UUID NOTIFICATIONS = null;
    public static final UUID HEART_RATE = null;
    public static final UUID FEATURES = null;
    public static final UUID EXTRAS = null;
    public static final UUID EVENTS = null;
    public static final UUID DEVICE_INFO = null;
    public static final UUID CUSTOM = null;
    public static final UUID BATTERY = null;
    public static final UUID SERVICE_CHARACTERISTIC = null;
    public static final UUID controlPoint = null;
    public static final UUID reminderCharacteristic = null;
    public static final UUID uuidBandC = null;
    public static final UUID uuidBandA = null;
    public static final UUID thirdInfoUuid = null;
    public static final UUID statusNotification = null;
    public static final UUID secondInfoUuid = null;
    public static final UUID firstInfoUuid = null;
    public static final UUID extendedNotification = null;
    public static final UUID eventNotification = null;
    public static final UUID commandCharacteristic = null;
    public static final UUID CUSTOM_CHARACTERISTIC = null;
    public static final UUID UUID_CONFIG = null;
    public static final UUID UUID_WORKOUT = null;
    public static final UUID UUID_ACTIVITY_DATA = null;
    public static final UUID UUID_SENSOR = null;
    public static final UUID UUID_NOTIFY = null;
    public static final UUID UUID_EVENTS = null;
    public static final UUID UUID_CONTROL = null;
    public static final UUID UUID_BUTTON = null;
    public static final UUID UUID_BATTERY = null;
    /** Payloads of those handlers (config enable, call control, language settings) the code does not show. */
    public static final byte[] CONFIG_ENABLE = null;
    public static final byte[] CALL_CONTROL_PAYLOAD = null;
    public static final byte[] LANGUAGE_TEMPLATE = null;
    public static final byte[] LANGUAGE_PRESET_ONE = null;
    public static final byte[] LANGUAGE_PRESET_TWO = null;
    public static final byte[] LANGUAGE_PRESET_THREE = null;
    public static final byte[] LANGUAGE_PRESET_FOUR = null;

    /** Keys of the band's configuration answers on uuidVendor03. */
    public static final byte[] headerRawData = null;
    public static final byte[] headerGpsVersion = null;
    public static final byte[] headerOtherVersion = null;
    public static final byte[] headerAlarms = null;
    public static final byte[] headerStatusValue = null;
    public static final byte[] headerAlarmEvent = null;
    /** Keys of the band's command answers on uuidVendor03 (event, commands 14, 17, 13, 19 and 2): not in this build. */
    public static final byte[] responseEvent = null;
    public static final byte[] response14 = null;
    public static final byte[] response17 = null;
    public static final byte[] response13 = null;
    public static final byte[] response19 = null;
    public static final byte[] response2 = null;

    public static final byte[] payloadFlag = null;
    public static final byte[] payloadFlagAlt = null;
    public static final byte[] payloadSensorStart = null;
    public static final byte[] payloadSensorStop = null;
    public static final byte[] CONFIG_FRAME = null;
    public static final byte[] frameA0 = null;
    public static final byte[] frameW = null;
    public static final byte[] frameX = null;
    public static final byte[] frameY = null;
    public static final byte[] frameZ = null;

    /** Whether data is the header of a frame of the band's chunked transport; that header layout is not in this build. */
    public static boolean isFrameHeader(byte[] data) {
        return false;
    }

    private static UUID sig(int shortId) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortId));
    }

    private static UUID vendor(int shortId) {
        UUID base = BleUuids2.baseUuid;
        return new UUID(base.getMostSignificantBits() | ((long) shortId << 32), base.getLeastSignificantBits());
    }

    private BleUuids() {
    }
}
