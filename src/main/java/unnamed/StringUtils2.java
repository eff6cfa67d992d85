package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * String joins and trims, plus view helpers that set container visibilities and return a child.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    // ---- Strings -----------------------------------------------------------------------------

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static StringBuilder withSuffix(String text, String suffix) {
        return new StringBuilder(text).append(suffix);
    }

    public static String withSuffix(int value, String suffix) {
        return value + suffix;
    }

    public static String join(int value, String suffix) {
        return value + suffix;
    }

    public static StringBuilder builderOf(int value, String suffix) {
        return new StringBuilder().append(value).append(suffix);
    }

    public static StringBuilder newBuilder(String text, String suffix) {
        return new StringBuilder(text).append(suffix);
    }

    public static StringBuilder newStringBuilder(String text, String suffix) {
        return newBuilder(text, suffix);
    }

    /** prefix, value and separator. */
    public static String formatPart(int value, String prefix, String separator) {
        return prefix + value + separator;
    }

    /** Signed value: a positive value gets plusSign; then separator. */
    public static StringBuilder formatSigned(int value, String plusSign, String separator) {
        StringBuilder sb = new StringBuilder();
        if (value > 0) {
            sb.append(plusSign);
        }
        return sb.append(value).append(separator);
    }

    /** prefix, value and suffix (for index-out-of-range messages). */
    public static StringBuilder buildIndexMessage(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }


    public static String appendAndClose(StringBuilder sb, int value, char close) {
        return sb.append(value).append(close).toString();
    }

    /** text from start, without its last count characters. */
    public static String dropLast(int count, int start, String text) {
        return text.substring(start, Math.max(start, text.length() - count));
    }

    public static String shorten(int count, int start, String text) {
        return dropLast(count, start, text);
    }

    public static String trimEnd(int count, int start, String text) {
        return dropLast(count, start, text);
    }



    /** Index of c in text at or after from, -1 if none. */
    public static int indexOfChar(String text, char c, int from, int flags) {
        return text.indexOf(c, from);
    }

    public static Date setTimeFields(Calendar calendar, int field1, int value1, int field2, int value2) {
        calendar.set(field1, value1);
        calendar.set(field2, value2);
        return calendar.getTime();
    }

    // ---- Views -------------------------------------------------------------------------------

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    private static void setVisibility(View root, int id, int visibility) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Sets the visibility of two children of root. */
    public static void setVisibilities(View root, int id1, int visibility1, int id2, int visibility2) {
        setVisibility(root, id1, visibility1);
        setVisibility(root, id2, visibility2);
    }

    public static void setVisibilityPair(View root, int id1, int visibility1, int id2, int visibility2) {
        setVisibilities(root, id1, visibility1, id2, visibility2);
    }


    /** Sets the container's visibility and returns the child with viewId. */
    public static View showAndFindView(int containerId, int visibility, int viewId, View root) {
        setVisibility(root, containerId, visibility);
        return root.findViewById(viewId);
    }





    // ---- Charts ------------------------------------------------------------------------------

    /**
     * Starts the x axis at offset (minus one bar width, so bar 0 shows whole) and gives the
     * chart extra room (dp) at the left and right.
     */
    public static XAxis setupBarXAxis(float offset, float extraLeft, float extraRight, XAxis axis, CombinedChart chart) {
        axis.setAxisMinimum(offset);
        chart.setExtraLeftOffset(extraLeft);
        chart.setExtraRightOffset(extraRight);
        return axis;
    }

    public static XAxis setupXAxis(float offset, float extraLeft, float extraRight, XAxis axis, CombinedChart chart) {
        return setupBarXAxis(offset, extraLeft, extraRight, axis, chart);
    }

    public static XAxis configureXAxis(float offset, int extraLeft, int extraRight, XAxis axis, CombinedChart chart) {
        return setupBarXAxis(offset, extraLeft, extraRight, axis, chart);
    }

    /** Line drawing: mode and curve intensity, value labels on or off, line width (dp). */
    public static void styleLine(LineDataSet set, LineDataSet.Mode mode, float cubicIntensity, boolean drawValues, float lineWidth) {
        set.setMode(mode);
        set.setCubicIntensity(cubicIntensity);
        set.setDrawValues(drawValues);
        set.setLineWidth(lineWidth);
    }

    /** Attaches data to entry, adds it to values and returns the next index. */
    @SuppressWarnings("unchecked")
    public static int addBarEntry(BarEntry entry, Object data, List values, BarEntry added, int index, int step) {
        entry.setData(data);
        values.add(added);
        return index + step;
    }
}
