/*
 * Packet with a fixed one-byte payload of 4, addressed by BleUuids.uuid2a06.
 */
package unnamed;

public class ByteKeyConfig extends BasePacket {
    public ByteKeyConfig() {
        super(BleUuids.uuid2a06, new byte[]{4});
    }
}
