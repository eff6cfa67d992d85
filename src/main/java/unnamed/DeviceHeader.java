/*
 * Parses an 18-byte device header: byte 0 is the protocol, a 16-bit value read at offset 5 and
 * masked to 0 to 65535 is the payload size, byte 7 is the status, and bytes 1 and 2 must both be
 * 1.
 */
package unnamed;

import java.util.Arrays;

public class DeviceHeader {
    public byte protocol;
    public byte[] rawHeader;
    public int payloadSize;
    public byte status;

    public DeviceHeader(byte[] bytes) throws Exception {
        this.protocol = (byte) 5;
        this.rawHeader = new byte[18];

        // copyOfRange zero-pads input shorter than 18 bytes instead of throwing.
        byte[] header = Arrays.copyOfRange(bytes, 0, 18);
        this.rawHeader = header;
        this.protocol = header[0];
        this.payloadSize = CommonHelper.readInt16LE(5, header) & 0xffff;
        this.status = header[7];
        CommonHelper.readInt16LE(12, header);
        CommonHelper.readInt16LE(14, header);
        if (header[1] != 1 || header[2] != 1) {
            AppLogger.error("Invalid header");
            throw null;
        }
    }
}
