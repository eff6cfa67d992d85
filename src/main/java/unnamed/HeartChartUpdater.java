/*
 * Runnable that reloads heart data for a time range into the shared DataListUtils and then redraws
 * its heart chart and stats. Redraws are throttled by the lastUpdateTime and lastDataSize fields
 * kept on that shared object.
 */
package unnamed;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.mc.miband1.R;

import java.util.ArrayList;

public final class HeartChartUpdater implements Runnable {
    public final DataListUtils dataListUtils;
    public final long startTime;
    public final long endTime;
    public final View rootView;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public HeartChartUpdater(DataListUtils dataListUtils, long startTime, long endTime, View rootView, boolean firstFlag, boolean secondFlag) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.rootView = rootView;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.dataListUtils = dataListUtils;
    }

    @Override
    public final void run() {
        DataListUtils dataListUtils = this.dataListUtils;
        // heartData is replaced on every run, even when the redraw is then skipped.
        dataListUtils.heartData = dataListUtils.loadHeartData(this.startTime, this.endTime);
        // Skip redraws within a second when the data size is unchanged
        if (System.currentTimeMillis() - dataListUtils.lastUpdateTime < 1000 && dataListUtils.lastDataSize == dataListUtils.heartData.size()) {
            // For example, a second run 500 ms later with the same size returns here, while one
            // more data point forces a redraw.
            return;
        }

        // These are stamped before the view lookup, so a missing chart still counts toward the
        // throttle.
        dataListUtils.lastUpdateTime = System.currentTimeMillis();
        dataListUtils.lastDataSize = dataListUtils.heartData.size();

        LineChart heartChartView = this.rootView.findViewById(R.id.heart_chart);
        if (heartChartView == null) {
            return;
        }

        // Each call gets its own copy of the list.
        dataListUtils.setupChart(heartChartView, new ArrayList<>(dataListUtils.heartData));
        dataListUtils.updateStats(new ArrayList<>(dataListUtils.heartData), this.firstFlag, this.secondFlag);
    }
}
