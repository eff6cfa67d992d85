package unnamed;

/**
 * Options of a DataSink write.
 */
public class WriteOptions {
}
