package unnamed;

/**
 * The outcome of a background operation; subclasses name the kind of outcome.
 */
public abstract class OperationResult {
}
