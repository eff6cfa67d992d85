package unnamed;

/** One command as BleCommands prepares, sends and answers it. */
public final class PayloadResult {
    /** The bytes to send, with their characteristic's prefix; null when there is nothing to send. */
    public byte[] payload;
    /** The command id the payload goes out under (26 for raw 2a06 writes after setup). */
    public int channel;
    /** Set when the command could not be built, sent or answered. */
    public boolean failed;
    /** The band's decrypted answer, if any. */
    public byte[] response;
}
