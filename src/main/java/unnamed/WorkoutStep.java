package unnamed;

/**
 * One row of the workout_template_step table: a step of a workout template, at position in its
 * template. Steps with the same groupIndex form a group that is run loopTimes times. A step lasts
 * durationValue of durationType, and targetType names the range targetDown..targetUp to keep.
 */
public class WorkoutStep {

    public long id;
    public long templateId;
    public int position;
    public int groupIndex;
    public int loopTimes;
    public int stepType;
    public int durationType;
    public int durationValue;
    public int targetType;
    public int targetUp;
    public int targetDown;
    public String note;
    public int actionType;
    public String actionName;
    public int selfWeightType;
    public int weightMode;
    public int weightRaw;
}
