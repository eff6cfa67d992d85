/*
 * A single-method contract turning a PayloadContext into a Payload.
 */
package unnamed;

public interface PayloadConverter {
    Payload convert(PayloadContext context);
}
