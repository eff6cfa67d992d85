package unnamed;

/**
 * Turns the raw bytes of one record read from the band into its record object.
 */
public interface ByteParser {

    Object parse(byte[] bytes);
}
