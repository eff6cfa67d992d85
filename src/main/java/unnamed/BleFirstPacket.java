package unnamed;

/**
 * The first packet of a split request, whose header also carries the service and command ids.
 * Its byte layout is not in this build either (see BlePacket.toBytes).
 */
public class BleFirstPacket extends BlePacket {
    public final int serviceId;
    public final int commandId;

    public BleFirstPacket(int flags, int type, int sequence, int serviceId, int commandId, byte[] data, int extra) {
        super(flags, type, sequence, data, extra);
        this.serviceId = serviceId;
        this.commandId = commandId;
    }
}
