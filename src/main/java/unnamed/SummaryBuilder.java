package unnamed;

import android.content.Context;

import com.mc.miband1.model2.Weight;

import java.util.List;

/** Folds the weight readings of one period into a summary, as Spo2Data does for SpO2 readings. */
public final class SummaryBuilder {

    public static final SummaryBuilder INSTANCE = new SummaryBuilder();

    private SummaryBuilder() {
    }

    public static SummaryBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * The lowest, highest and average weight of the readings (0 means no reading and is left out),
     * stamped with timestamp.
     */
    public static DailySummary build(Context context, long timestamp, List<Weight> weights) {
        DailySummary summary = new DailySummary(timestamp);
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        double total = 0;
        int count = 0;
        if (weights != null) {
            for (Weight weight : weights) {
                if (weight == null || weight.getValue() == 0) {
                    continue;
                }
                min = Math.min(min, weight.getValue());
                max = Math.max(max, weight.getValue());
                total += weight.getValue();
                count++;
            }
        }
        summary.setStats(min, max, total, count);
        return summary;
    }
}
