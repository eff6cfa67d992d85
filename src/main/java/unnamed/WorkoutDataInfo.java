package unnamed;

/**
 * The details of a workout record that WorkoutData keeps as JSON: the distance the band measured,
 * the band source the record came from and the kind of source.
 */
public class WorkoutDataInfo {
    private double distance;
    private int bandSourceRaw;
    private int sourceType;
    private int ascent;
    private int descent;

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

    /** The total descent of the track, as calcClimbDescend gives it. */
    public void setDescent(int descent) {
        this.descent = descent;
    }
}
