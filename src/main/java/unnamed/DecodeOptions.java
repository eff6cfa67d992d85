package unnamed;

/**
 * The options of one image load, handed unchanged to each decoder, transcoder and encoder that
 * takes part in it.
 */
public final class DecodeOptions {
}
