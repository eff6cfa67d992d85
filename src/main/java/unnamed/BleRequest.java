package unnamed;

/**
 * One command for the band's packet channel: the command (module) id, the bytes to send and how
 * to send them. {@link PacketSplitter} cuts data into packets of the channel type, puts serviceId
 * and commandId in the first packet's header and sets the encrypted flag on each packet.
 */
public class BleRequest {
    /** The module the command is for; the channel table keys its settings by this id. */
    public final int commandId;
    /** The packet type the packets are sent as. */
    public final int channel;
    public final int serviceId;
    public final byte[] data;
    public final boolean encrypted;
    /** The length of the data before encryption. */
    public final int length;
    /** Every ackInterval-th packet asks for an acknowledgement; 0 asks on every packet. */
    public int ackInterval;

    public BleRequest(int commandId, byte[] data, int channel, int serviceId, boolean encrypted, int length) {
        this.commandId = commandId;
        this.data = data;
        this.channel = channel;
        this.serviceId = serviceId;
        this.encrypted = encrypted;
        this.length = length;
    }

    public BleRequest(int commandId, int channel, byte[] data, boolean encrypted) {
        this(commandId, data, channel, 0, encrypted, data.length);
    }
}
