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

    boolean getGender();

    /** The age in years at the given time. */
    int getAge(long referenceTime);

    /** The step length in use: the manual one when set, else one estimated from the height. */
    double getStepLength();

    boolean isStepLengthManual();

    int getDistanceUnit();

    int getHipCm();

    int getWaistInCm();

    /** Neck size in centimetres. */
    int getNeck();
}
