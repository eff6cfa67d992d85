package unnamed;

/** The user's body data that step distance and body composition are computed from. */
public interface StepProfile {

    /** Height in centimetres. */
    int getHeight();

    int getHeight2();

    /** The gender setting: false selects the first formula set, true the second. */
    boolean isGender();

    boolean isCustomStepLength();

    /** The step length the user set, in percent of a metre. */
    double getStepLengthPercent();

    /** 1 for pounds, otherwise kilograms. */
    int getWeightUnit();

    int getWeightBMIFormula();

    int getWeightFatFormula();

    int getWeightWaterFormula();
}
