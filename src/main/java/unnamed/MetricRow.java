package unnamed;

/**
 * One row of a metric list on the sleep screens: an icon, a label, a value and an optional hint
 * line. A valueColor of 0 keeps the layout's text color; an iconRes of 0 hides the icon.
 */
public class MetricRow {

    public final int iconRes;
    public final String label;
    public final String value;
    public final String hint;
    public final int valueColor;

    public MetricRow(int iconRes, String label, String value, String hint, int valueColor) {
        this.iconRes = iconRes;
        this.label = label;
        this.value = value;
        this.hint = hint;
        this.valueColor = valueColor;
    }
}
