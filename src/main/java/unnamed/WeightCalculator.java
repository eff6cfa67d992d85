/*
 * Computes a float from weight and height with a linear formula whose coefficients and constant
 * are chosen by the profile's gender flag.
 */
package unnamed;

import com.mc.miband1.model2.Weight;

public class WeightCalculator implements BodyMetricFormula {
    @Override
    public final float computeValue(StepProfile profile, Weight weight) {
        double value = !profile.isGender() ? weight.getValue() * 0.3280999958515167d + profile.getHeight2() * 0.33929f - 29.533599853515625d
                : weight.getValue() * 0.29569000005722046d + profile.getHeight2() * 0.41813f - 43.29330062866211d;
        return (float) value;
    }
}
