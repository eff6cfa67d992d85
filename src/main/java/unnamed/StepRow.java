package unnamed;

/**
 * One row of the template's step list: a step of its group, or the header of a repeated group
 * when step is null.
 */
public class StepRow {

    public final StepGroup group;
    public final WorkoutStep step;

    public StepRow(StepGroup group, WorkoutStep step) {
        this.group = group;
        this.step = step;
    }
}
