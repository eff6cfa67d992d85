/*
 * Null-tolerant lowercase helpers, a StringBuilder append helper, and two chart helpers that pass
 * their arguments straight to StringUtils2 and return its result.
 */
package unnamed;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;
import java.util.Locale;

public final class StringUtils {
    public static String lowerOrEmpty(String input) {
        return input == null ? "" : input.toLowerCase(Locale.ENGLISH);
    }

    public static String normalize(String input) {
        return lowerOrEmpty(input).trim();
    }

    /**
     * The builder is modified and its whole content returned: a builder holding "x", with 5 and
     * "px", returns "x5px".
     */
    public static String appendTo(int value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** The bar chart's x axis set up as StringUtils2.setupXAxis does. */
    public static XAxis setupXAxis(float offset, float extraLeft, float extraRight, XAxis axis, CombinedChart chart) {
        return StringUtils2.setupXAxis(offset, extraLeft, extraRight, axis, chart);
    }

    /** Adds the bar entry as StringUtils2.addBarEntry does and returns the next index. */
    public static int addBarEntry(BarEntry entry, Object data, List values, BarEntry added, int index, int step) {
        return StringUtils2.addBarEntry(entry, data, values, added, index, step);
    }
}
