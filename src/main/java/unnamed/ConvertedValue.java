package unnamed;

/**
 * The result of a Converter2.
 */
public interface ConvertedValue {
}
