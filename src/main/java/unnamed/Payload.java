/*
 * Packet value with a code, a declared length and data bytes, stored as passed without checks.
 */
package unnamed;

public final class Payload extends BasePacket {
    public final int code;
    public final int length;
    public final byte[] data;

    public Payload(int code, int length, byte[] data) {
        this.code = code;
        this.length = length;
        this.data = data;
    }
}
