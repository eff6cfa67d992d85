package unnamed;

/**
 * Handles the result of a DataSink request.
 */
public interface ResultFunction {
}
