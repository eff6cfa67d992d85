package unnamed;

/**
 * One number column of a picker dialog: its label and unit, and the values it offers, from min to
 * max in steps of step.
 */
public final class NumberPickerField {
    public final int step;
    public final String label;
    public final String unit;
    public final int min;
    public final int max;

    /** The first and the last argument are both the step between offered values. */
    public NumberPickerField(int step, String label, String unit, int min, int max, int increment) {
        this.step = Math.max(1, step);
        this.label = label;
        this.unit = unit;
        this.min = min;
        this.max = max;
    }

    /** How many values the column offers. */
    public final int count() {
        return (max - min) / step + 1;
    }

    /** The value at a position of the column. */
    public final int valueAt(int index) {
        return min + index * step;
    }

    /** The position of the offered value nearest to value. */
    public final int indexOf(int value) {
        int index = Math.round((value - min) / (float) step);
        return Math.max(0, Math.min(count() - 1, index));
    }
}
