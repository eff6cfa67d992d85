package unnamed;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * The line data of the heart page's day chart: the data sets an IntensityStrategy built, with the
 * day's first sample time (x 0) and the samples they were made from.
 */
public class HeartRateDataSet extends LineData {
    public final long firstDate;
    public final List samples;

    @SuppressWarnings("unchecked")
    public HeartRateDataSet(List dataSets, long firstDate, List samples) {
        super((List<ILineDataSet>) dataSets);
        this.firstDate = firstDate;
        this.samples = samples;
    }
}
