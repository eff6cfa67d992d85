/*
 * BasePacket fixed to BleUuids.uuid2a06 with the single-byte payload {3}.
 */
package unnamed;

public class ByteArrayDescriptor
extends BasePacket {
    public ByteArrayDescriptor() {
        super(BleUuids.uuid2a06, new byte[]{3});
    }
}
