package unnamed;

/**
 * One packet of a request split by PacketSplitter: its flag bits (0x1 first, 0x2 last, 0x4 ack
 * wanted, 0x8 encrypted), the channel type, the sequence number and its slice of the data. The
 * tree gives no byte layout of the packet header: toBytes gives no bytes (null), which
 * BLEManager.writeCharacteristic refuses, so nothing is written and the send reports an error.
 */
public class BlePacket {
    public final int flags;
    public final int type;
    public final int sequence;
    public final byte[] data;
    public final int extra;

    public BlePacket(int flags, int type, int sequence, byte[] data, int extra) {
        this.flags = flags;
        this.type = type;
        this.sequence = sequence;
        this.data = data;
        this.extra = extra;
    }

    public byte[] toBytes() {
        // No header layout in this build.
        return null;
    }
}
