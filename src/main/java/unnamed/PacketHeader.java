package unnamed;

/**
 * Header of a received packet.
 */
public class PacketHeader {
}
