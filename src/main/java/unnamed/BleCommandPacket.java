package unnamed;

/**
 * One band task step sent as a command: the command id and its payload bytes.
 */
public class BleCommandPacket extends BasePacket {
    public short command;

    public BleCommandPacket(short command, byte[] value) {
        this.command = command;
        this.bytes = value;
    }

    public byte[] getValue() {
        return this.bytes;
    }
}
