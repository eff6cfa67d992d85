package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.model2.Spo2Data;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns SpO2 samples into zone line data: one point list per zone (0 normal, 1 mild, 2 moderate,
 * 3 hypoxic, as Spo2Data.getZone), colours as in the zone pie. X values are whole seconds after
 * startTime. At a zone change the old list is closed down to 0 and the new one starts from 0 at
 * the same x, so each run of a zone is filled on its own.
 */
public class LineDataBuilder extends ChartDataBase {
    public final long startTime;
    public final float lineWidth;
    public final int fillAlpha;
    public final ArrayList<ArrayList<Entry>> zoneEntries = new ArrayList<>();
    public int lastZone = -1;
    public Entry lastEntry;

    public LineDataBuilder(long startTime) {
        this(startTime, 1.6f, 180);
    }

    public LineDataBuilder(long startTime, float lineWidth, int fillAlpha) {
        this.startTime = startTime;
        this.lineWidth = lineWidth;
        this.fillAlpha = fillAlpha;
        for (int i = 0; i < 4; i++) {
            zoneEntries.add(new ArrayList<Entry>());
        }
    }

    /** Null samples and zero values (no reading) are skipped. */
    public final void addAll(List list) {
        for (Object item : list) {
            Spo2Data spo2 = (Spo2Data) item;
            if (spo2 == null || spo2.getValue() == 0) {
                continue;
            }
            int zone = Spo2Data.getZone(spo2.getValue());
            int x = (int) ((spo2.getTimestamp() - startTime) / 1000);
            ArrayList<Entry> entries = zoneEntries.get(zone);
            if (lastEntry != null && zone != lastZone) {
                zoneEntries.get(lastZone).add(new Entry(lastEntry.getX(), 0, lastEntry.getData()));
                entries.add(new Entry(lastEntry.getX(), 0, lastEntry.getData()));
                entries.add(new Entry(lastEntry.getX(), lastEntry.getY(), lastEntry.getData()));
            }
            lastEntry = new Entry(x, spo2.getValue(), spo2);
            entries.add(lastEntry);
            lastZone = zone;
        }
    }

    public final ArrayList<ILineDataSet> buildDataSets(Context context) {
        int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.weight_result_bluelight),
                ContextCompat.getColor(context, R.color.weight_result_green),
                ContextCompat.getColor(context, R.color.weight_result_yellow),
                ContextCompat.getColor(context, R.color.weight_result_red)};
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int zone = 0; zone < 4; zone++) {
            LineDataSet set = new LineDataSet(zoneEntries.get(zone), "Zone" + (zone + 1));
            StringUtils2.styleLine(set, LineDataSet.Mode.LINEAR, 0.1f, false, lineWidth);
            set.setDrawCircles(false);
            set.setColor(colors[zone]);
            set.setFillColor(colors[zone]);
            set.setFillAlpha(fillAlpha);
            set.setDrawFilled(true);
            set.setDrawHorizontalHighlightIndicator(true);
            set.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
            dataSets.add(set);
        }
        return dataSets;
    }
}
