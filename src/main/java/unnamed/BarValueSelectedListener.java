package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Turns a tap on a bar of a chart into a day selection on the statistics screen that hosts the
 * chart's page. The kind says which chart the listener serves.
 */
public final class BarValueSelectedListener implements OnChartValueSelectedListener {
    public final Object owner;
    public final int kind;

    public BarValueSelectedListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onValueSelected(Entry entry, Highlight highlight) {
        LineSelectListener.selectDay(owner, entry);
    }

    /** Clearing the selection keeps the current day. */
    @Override
    public final void onNothingSelected() {
    }
}
