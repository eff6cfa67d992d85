/*
 * Runs one of two actions on a sensors screen, chosen by mode. Mode 0 lays out the activity's
 * realtime axis chart and then sends an internal action. The layout covers three axis colours, a
 * chart area equal to the view size minus its margins, a title anchored at the area's bottom, an
 * axis label, vertical limits and a point count for the lines, and a legend. Any other mode
 * flushes the activity's CSV writer and shares the file under a timestamped name, and shows a
 * failure toast on any exception.
 */
package unnamed;

import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.ui.sensors.RealtimeAxisChartView;
import com.mc.miband1.ui.sensors.SensorsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class SensorsTask implements Runnable {
    public final int mode;
    public final SensorsActivity activity;

    public SensorsTask(SensorsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode2 = this.mode;
        SensorsActivity activity2 = this.activity;
        switch (mode2) {
            case 0:
                int[] colors = {ContextCompat.getColor(activity2, R.color.axis_x_line), ContextCompat.getColor(activity2, R.color.axis_y_line), ContextCompat.getColor(activity2, R.color.axis_z_line)};
                RealtimeAxisChartView realtimeAxisChartView = activity2.chartView;
                int titleTextColor = ContextCompat.getColor(activity2, R.color.primaryTextColor);
                // Only the first axis is visible initially
                realtimeAxisChartView.visibleAxes = new boolean[3];
                for (int i = 0; i < realtimeAxisChartView.visibleAxes.length; i++) {
                    realtimeAxisChartView.visibleAxes[i] = i == 0;
                }
                RealtimeAxisChartView.ChartArea chartArea = realtimeAxisChartView.new ChartArea();
                realtimeAxisChartView.chartArea = chartArea;
                chartArea.left = realtimeAxisChartView.marginLeft;
                // Coordinates grow downward, so bottom is the view height minus the bottom margin;
                // for example, a 400-high view with a 30 margin gives 370.
                chartArea.bottom = realtimeAxisChartView.viewHeight - realtimeAxisChartView.marginBottom;
                chartArea.top = realtimeAxisChartView.marginTop;
                chartArea.right = realtimeAxisChartView.viewWidth - realtimeAxisChartView.marginRight;
                realtimeAxisChartView.settings = realtimeAxisChartView.new Settings();
                realtimeAxisChartView.settings.lineCount = 3;
                realtimeAxisChartView.title = realtimeAxisChartView.new TitleLabel(14.0f, titleTextColor);
                RealtimeAxisChartView.TitleLabel aVar = realtimeAxisChartView.title;
                aVar.left = realtimeAxisChartView.chartArea.left;
                aVar.bottom = realtimeAxisChartView.chartArea.bottom;
                // The title baseline sits above the chart bottom by the 14 text size plus padding
                // and spacing; for example, bottom 370 with padding 4 and spacing 2 gives 350.
                aVar.baseline = aVar.bottom - 14.0f - aVar.padding - aVar.spacing;
                realtimeAxisChartView.axisLabel = realtimeAxisChartView.new AxisLabel(13.3f, titleTextColor);
                realtimeAxisChartView.axisLabel.paint.measureText("0000");
                // This overrides the chart-area left assigned to the title a few steps earlier, so
                // the title starts at the view's left edge.
                realtimeAxisChartView.title.left = 0.0f;
                RealtimeAxisChartView.Lines eVar = realtimeAxisChartView.new Lines(colors);
                realtimeAxisChartView.lines = eVar;
                eVar.top = realtimeAxisChartView.chartArea.top;
                // The lines end at the title baseline, so the plotted band stops where the title
                // begins.
                eVar.bottom = realtimeAxisChartView.title.baseline;
                // One point per 100 units of the chart's right edge, truncated; for example, right
                // 980 gives 9 points.
                eVar.pointCount = (int) (realtimeAxisChartView.chartArea.right / 100.0f);
                realtimeAxisChartView.new Legend(colors, titleTextColor);
                CommonHelper.sendInternalAction(activity2.getApplicationContext(), "f0949eaf-2293-4402-ad89-d6f0fbe198f2");
                return;
            default:
                try {
                    activity2.csvWriter.flush();
                    // Flushing first makes buffered rows reach the file before it is shared. The
                    // name is sensor, then a local yyyyMMdd_HHmmss stamp, then .csv.
                    CommonHelper.shareFile(activity2, new StringBuilder("sensor").append(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())).append(".csv").toString(), activity2.csvFile, "text/plain");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity2, activity2.getString(R.string.failed), Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }
}
