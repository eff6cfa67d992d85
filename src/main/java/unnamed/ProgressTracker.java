package unnamed;

import com.mc.miband1.model2.Weight;

/**
 * Keeps the last weight the data provider answered (WeightResultCallback): the value and, when
 * the answer holds it, the weight record itself.
 */
public class ProgressTracker {
    public float lastWeight;
    public Weight lastWeightRecord;
}
