package unnamed;

/**
 * One cell of a statistics table in the sleep report: a label, a value, an optional hint and the
 * value's color (0 for the default color).
 */
public class TrendRow {

    public final String label;
    public final String value;
    public final String hint;
    public final int color;

    public TrendRow(String label, String value, String hint, int color) {
        this.label = label;
        this.value = value;
        this.hint = hint;
        this.color = color;
    }
}
