package unnamed;

/**
 * The details of a workout record that WorkoutData keeps as JSON: the distance the band measured,
 * the band source the record came from, the kind of source and the exercises logged during it.
 */
public class WorkoutDataInfo {
    private double distance;
    private int bandSourceRaw;
    private int sourceType;
    private int ascent;
    private int descent;
    private java.util.ArrayList<TrackPoint> exercises;
    private String note;
    /** Figures of a workout imported from the official app's export. */
    private byte trainLoadLevel;
    private int minPace;
    private int maxPace;
    private int minHrm;
    private int maxHrm;
    private int avgHrm;
    private int maxCadence;
    private float maxSpeed;

    /** The exercises logged during the workout, oldest first; never null. */
    public java.util.ArrayList<TrackPoint> getExercises() {
        if (exercises == null) {
            exercises = new java.util.ArrayList<>();
        }
        return exercises;
    }

    public void addExercise(TrackPoint exercise) {
        getExercises().add(exercise);
    }

    /** The exercise added last, or null when none was logged. */
    public TrackPoint getLastPoint() {
        java.util.ArrayList<TrackPoint> list = getExercises();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The distance in metres the band reported; 0 when it reported none. */
    public double getDistance() {
        return distance;
    }

    public void setBandSourceRaw(int bandSourceRaw) {
        this.bandSourceRaw = bandSourceRaw;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /** The total climb of the track, as calcClimbDescend gives it. */
    public void setAscent(int ascent) {
        this.ascent = ascent;
    }

    /** The user's note on the workout. */
    public void setNote(String note) {
        this.note = note;
    }

    /** The total descent of the track, as calcClimbDescend gives it. */
    public void setDescent(int descent) {
        this.descent = descent;
    }

    public void setTrainLoadLevel(byte trainLoadLevel) {
        this.trainLoadLevel = trainLoadLevel;
    }

    public void setMinPace(int minPace) {
        this.minPace = minPace;
    }

    public void setMaxPace(int maxPace) {
        this.maxPace = maxPace;
    }

    public void setMinHrm(int minHrm) {
        this.minHrm = minHrm;
    }

    public void setMaxHrm(int maxHrm) {
        this.maxHrm = maxHrm;
    }

    public void setAvgHrm(int avgHrm) {
        this.avgHrm = avgHrm;
    }

    public void setMaxCadence(int maxCadence) {
        this.maxCadence = maxCadence;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }
}
