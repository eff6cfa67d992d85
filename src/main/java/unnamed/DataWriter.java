package unnamed;

/**
 * Writes values to an output.
 */
public interface DataWriter {
    void writeCollection(java.util.Collection collection);
}
