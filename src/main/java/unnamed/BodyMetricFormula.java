package unnamed;

import com.mc.miband1.model2.Weight;

/**
 * Derives one body measure from the user's profile and a weight reading.
 */
public interface BodyMetricFormula {
    float computeValue(StepProfile profile, Weight weight);
}
