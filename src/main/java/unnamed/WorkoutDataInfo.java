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
}
