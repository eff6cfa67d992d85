package unnamed;

/**
 * A vector of rows that a DataFactory reads.
 */
public interface DataVector {
}
