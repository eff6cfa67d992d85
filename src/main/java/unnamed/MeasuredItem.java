/*
 * Abstract base for items that report their size as an int.
 */
package unnamed;

public abstract class MeasuredItem {
    public abstract int size();
}
