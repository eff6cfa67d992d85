package unnamed;

/**
 * What a PayloadConverter builds a Payload from.
 */
public interface PayloadContext {
}
