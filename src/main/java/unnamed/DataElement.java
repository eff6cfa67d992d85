package unnamed;

/**
 * One element that a DataFactory builds.
 */
public interface DataElement {
}
