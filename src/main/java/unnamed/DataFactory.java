/*
 * Stores a fixed double, from which subclasses build a DataElement for one DataVector row.
 */
package unnamed;

public abstract class DataFactory {
    public final double value;

    public DataFactory(double value) {
        this.value = value;
    }

    public abstract DataElement create(DataVector vector, int row);
}
