package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Labels the average weight over a bar with at most one decimal in the user's locale; empty bars
 * (0) get no label. The kind says which chart uses it (1 daily, 2 weekly, 3 monthly bars).
 */
public final class BarValueFormatter implements IValueFormatter {
    public final int kind;
    private final NumberFormat format = NumberFormat.getInstance(Locale.getDefault());

    public BarValueFormatter(int kind) {
        this.kind = kind;
        this.format.setMaximumFractionDigits(1);
    }

    @Override
    public final String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (value == 0.0f) {
            return "";
        }
        return format.format(value);
    }
}
