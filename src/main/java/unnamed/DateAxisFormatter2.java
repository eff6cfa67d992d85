package unnamed;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * Labels the x axis of a chart whose entries sit at positions 0, 1, 2, ...: the position's label
 * from the list, usually a date. A position outside the list, or between two entries, gets no
 * label.
 */
public final class DateAxisFormatter2 implements IAxisValueFormatter {
    public final List labels;

    public DateAxisFormatter2(List labels) {
        this.labels = labels;
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        if (labels == null || index < 0 || index >= labels.size() || Math.abs(value - index) > 0.01f) {
            return "";
        }
        Object label = labels.get(index);
        return label == null ? "" : label.toString();
    }
}
