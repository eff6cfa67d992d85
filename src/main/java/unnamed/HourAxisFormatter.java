package unnamed;

import android.content.Context;
import android.util.Log;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Helper of the sleep and health charts, and of a few loaders, whose role is picked by kind: it
 * labels durations given in minutes as hours and minutes (axis and value labels), listens to the
 * selection of a chart point, and hears of a finished upload. Loaders read its context and kind.
 */
public final class HourAxisFormatter implements IAxisValueFormatter, IValueFormatter, OnChartValueSelectedListener, OnSuccessListener {
    public final Context context;
    public final int kind;

    public HourAxisFormatter(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** 450 minutes give "7h30", 420 give "7h". */
    private static String hoursAndMinutes(float minutesValue) {
        int minutes = Math.round(minutesValue);
        int hours = minutes / 60;
        int rest = Math.abs(minutes % 60);
        return rest == 0 ? hours + "h" : String.format("%dh%02d", hours, rest);
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        return hoursAndMinutes(value);
    }

    /** An empty (zero) value gets no label. */
    @Override
    public final String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (value == 0.0f) {
            return "";
        }
        return hoursAndMinutes(value);
    }

    /** The chart draws the highlight of the selected point itself; nothing else changes. */
    @Override
    public final void onValueSelected(Entry entry, Highlight highlight) {
    }

    @Override
    public final void onNothingSelected() {
    }

    /** The upload has finished; it is noted in the log. */
    @Override
    public final void onSuccess(Object result) {
        Log.d("HourAxisFormatter", "upload finished");
    }
}
