package unnamed;

/** One row of the blood_pressure table; dateTime is the reading's time in milliseconds. */
public class BloodPressureEntity {
    public long id;
    public long dateTime;
    public int tz;
    public int systolic;
    public int diastolic;
    public int heartRate;
    public int position;
    public int measurementSite;
    public int context;
    public int medicationTiming;
    public int irregularHeartbeat;
    public String deviceName;
    public String notes;
    public long createdAt;
    public long updatedAt;
}
