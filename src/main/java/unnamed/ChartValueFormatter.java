package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Labels the values drawn on a chart: a whole number in the user's locale, and no label for an
 * empty (zero) value, so days without data stay clean. The kind says which chart uses it.
 */
public final class ChartValueFormatter implements IValueFormatter {
    public final int kind;
    private final NumberFormat format = NumberFormat.getIntegerInstance(Locale.getDefault());

    public ChartValueFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (value == 0.0f) {
            return "";
        }
        return format.format(Math.round(value));
    }
}
