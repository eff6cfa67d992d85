package unnamed;

import java.util.zip.CRC32;

public final class Checksums {

    private Checksums() {
    }

    /** The CRC-32 of the bytes, as the band expects it in a 32-bit field. */
    public static int crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }
}
