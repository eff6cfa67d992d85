/*
 * Click handler that hides the clicked view, scrolls the bar chart back to x 0 and replays a 2000
 * ms horizontal animation.
 */
package unnamed;

import android.view.View;

import com.github.mikephil.charting.charts.BarChart;

public final class ChartResetClickListener implements View.OnClickListener {

    public final int mode;
    public final BarChart chart;

    public ChartResetClickListener(BarChart chart, int mode) {
        this.mode = mode;
        this.chart = chart;
    }

    @Override
    public final void onClick(View view) {
        // Every mode value takes the same steps, so mode does not change what a click does.
        switch (mode) {
            case 0: {
                view.setVisibility(View.GONE);
                chart.moveViewToX(0);
                chart.animateX(2000);
                break;
            }
            default: {
                view.setVisibility(View.GONE);
                chart.moveViewToX(0);
                chart.animateX(2000);
                break;
            }
        }
    }
}
