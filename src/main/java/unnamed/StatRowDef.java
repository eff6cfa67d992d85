package unnamed;

/**
 * A column of the per-night tables of the sleep report: the stat it shows and its header.
 */
public class StatRowDef {
    public final int id;
    public final String label;

    public StatRowDef(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
