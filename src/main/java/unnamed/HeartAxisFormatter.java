package unnamed;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Axis labels of a heart rate line that is drawn shifted by offset (plotted value = rate -
 * offset): the label shows the real rate, as a whole number; values that would give a rate below
 * 0 get no label. The kind says which chart uses it.
 */
public final class HeartAxisFormatter implements IAxisValueFormatter {
    public final int offset;
    public final int kind;

    public HeartAxisFormatter(int offset, int kind) {
        this.offset = offset;
        this.kind = kind;
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        int rate = Math.round(value + offset);
        return rate < 0 ? "" : String.valueOf(rate);
    }
}
