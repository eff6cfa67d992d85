/*
 * Describes one coloured band of a chart, holding a value range, a colour and an optional label
 * and description text. Constructors given no range mark both bounds with -1, and those given no
 * text leave the text fields null. Only label and descriptionText can change after construction.
 * toString leaves out label.
 */
package unnamed;

public class ChartSegment {
    public final float maxValue;
    public final float minValue;

    public final int color;

    public String descriptionText;
    public String label;

    /**
     * The bounds are -1 here, so this segment carries no value range.
     */
    public ChartSegment(String label, String descriptionText, int color) {
        this.minValue = -1.0f;
        this.maxValue = -1.0f;
        this.label = label;
        this.descriptionText = descriptionText;
        this.color = color;
    }

    @Override
    public final String toString() {
        return "Segment{descriptionText='" + this.descriptionText + "', color=" + this.color + ", minValue=" + this.minValue + ", maxValue=" + this.maxValue + '}';
    }

    public ChartSegment(float minValue, float maxValue, String descriptionText, int color) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.descriptionText = descriptionText;
        this.color = color;
    }

    /**
     * Label and descriptionText stay null here.
     */
    public ChartSegment(float minValue, float maxValue, int color) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.color = color;
    }

    public ChartSegment(float minValue, float maxValue, String label, String descriptionText, int color) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.label = label;
        this.descriptionText = descriptionText;
        this.color = color;
    }
}
