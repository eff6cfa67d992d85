package unnamed;

/**
 * A block of work that a DataSink processes as one request.
 */
public interface RequestBlock {
}
