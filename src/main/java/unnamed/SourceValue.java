package unnamed;

/**
 * The input of a Converter2.
 */
public interface SourceValue {
}
