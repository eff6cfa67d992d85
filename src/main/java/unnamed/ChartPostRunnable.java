package unnamed;

import android.view.View;

/**
 * Posted to a heart chart that has just been shown in place of its "show graph" button, once its
 * data is set: brings the chart into sight in the scroll view around it. The kind tells which
 * screen posted it.
 */
public final class ChartPostRunnable implements Runnable {
    public final View chart;
    public final int kind;

    public ChartPostRunnable(View chart, int kind) {
        this.chart = chart;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View scrollParent = UiUtils.findScrollParent(chart);
        if (scrollParent != null) {
            new ScrollRunnable(scrollParent, chart, kind).run();
        }
    }
}
