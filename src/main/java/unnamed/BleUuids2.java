/*
 * Converts between integers and little-endian byte arrays, and builds fixed UUIDs when the class
 * loads, keeping baseUuid in a field. The read methods assemble a value from a slice of an array,
 * lowest byte first. The write methods split a value into a new array in the same order.
 */
package unnamed;

import java.util.UUID;

public final class BleUuids2 {
    public static final UUID baseUuid;

    static {
        new UUID(-1152921504534413312L, -5764607523034234880L);
        // SIG Characteristic User Description Descriptor
        UUID.fromString(String.format("0000%4s-0000-1000-8000-00805f9b34fb", "2901"));
        // SIG Client Characteristic Configuration Descriptor
        UUID.fromString(String.format("0000%4s-0000-1000-8000-00805f9b34fb", "2902"));
        String.format("0000%4s-0000-1000-8000-00805f9b34fb", "....");
        baseUuid = new UUID(13586L, 2384656044284446464L);
        new UUID(303230942L, 1523193452336828707L);
    }

    public static int readIntLE(int offset, int size, byte[] bytes) {
        int value = 0;
        for (int i = 0; i < size; i++) {
            // The 0xFF mask stops sign extension, so a byte of -128 adds 0x80 rather than
            // 0xFFFFFF80. For example, bytes {0x34, 0x12} at offset 0 with size 2 give 0x1234.
            value |= (0xFF & bytes[offset + i]) << (i * 8);
        }
        return value;
    }

    public static long readLongLE(int offset, int size, byte[] bytes) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            // 0xFFL makes this a long shift, so bytes 4 to 7 land in bits 32 to 63.
            value |= (0xFFL & bytes[offset + i]) << (i * 8);
        }
        return value;
    }

    public static byte[] toBytesInt(int value) {
        byte[] bytes = new byte[4];
        // For example, 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
        bytes[3] = (byte) ((value >> 24) & 0xFF);
        bytes[2] = (byte) ((value >> 16) & 0xFF);
        bytes[1] = (byte) ((value >> 8) & 0xFF);
        bytes[0] = (byte) (value & 0xFF);
        return bytes;
    }

    public static byte[] toBytesLong(int size, long value) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) ((value >> (i * 8)) & 0xFF);
        }
        return bytes;
    }

    public static byte[] toBytesShort(short s) {
        byte[] bytes = new byte[2];
        bytes[1] = (byte) ((s >> 8) & 0xFF);
        bytes[0] = (byte) (s & 0xFF);
        return bytes;
    }

    /** An alarm's repeat days as the band takes them: the app's day bits in one byte, as BLEManager.sendAlarmToBand sends them. */
    public static int encodeDays(int days) {
        return days & 0xFF;
    }
}
