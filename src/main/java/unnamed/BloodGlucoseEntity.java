package unnamed;

/**
 * One row of the blood_glucose table. The value is stored in mg/dL; displayUnit 2 shows it in
 * mmol/L. dateTime is the reading's time in milliseconds.
 */
public class BloodGlucoseEntity {
    public long id;
    public long dateTime;
    public int tz;
    public double valueMgDl;
    public int displayUnit;
    public int mealRelation;
    public int mealType;
    public int mealOffsetMinutes;
    public int sampleSource;
    public double carbohydratesGrams;
    public double insulinUnits;
    public String insulinType;
    public int medicationTiming;
    public int recentExercise;
    public String deviceName;
    public String notes;
    public long createdAt;
    public long updatedAt;

    /** The value in the reading's display unit (mg/dL to mmol/L divides by 18.0182). */
    public double getValue() {
        return displayUnit == 2 ? valueMgDl / 18.0182d : valueMgDl;
    }
}
