/*
 * Axis label formatter for charts that divides each value by scale and prints it with the default
 * locale's NumberFormat.
 */
package unnamed;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.NumberFormat;
import java.util.Locale;

public class ScaledValueFormatter
implements IAxisValueFormatter {
    public final int scale;
    public final NumberFormat format;

    /**
     * Uses scale 1 and sets only a maximum number of fraction digits, so trailing zeros are
     * dropped.
     */
    public ScaledValueFormatter(int fractionDigits) {
        this.scale = 1;
        this.format = NumberFormat.getInstance(Locale.getDefault());
        this.format.setMaximumFractionDigits(fractionDigits);
    }

    public ScaledValueFormatter(int fractionDigits, int scale) {
        this.scale = scale;
        this.format = NumberFormat.getInstance(Locale.getDefault());
        this.format.setMaximumFractionDigits(fractionDigits);
        this.format.setMinimumFractionDigits(fractionDigits);
    }

    @Override
    public final String getFormattedValue(float f, AxisBase axisBase) {
        // Float division, so a zero scale yields Infinity or NaN rather than an exception. For
        // example, 1500 with scale 1000 and 2 digits gives 1.5, printed with exactly two decimals.
        double d = f / (float)this.scale;
        return this.format.format(d);
    }
}
