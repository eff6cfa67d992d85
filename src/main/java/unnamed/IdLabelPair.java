/*
 * Immutable holder pairing an integer id with a string label.
 */
package unnamed;

public class IdLabelPair
{
    public final int id;
    public final String label;
    
    public IdLabelPair(final int id, final String label) {
        this.id = id;
        this.label = label;
    }
}
