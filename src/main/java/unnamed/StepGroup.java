package unnamed;

import java.util.ArrayList;

/**
 * Consecutive steps of a workout template; a repeated group runs its steps repeatCount times and
 * is listed under a header row.
 */
public class StepGroup {

    public final ArrayList<WorkoutStep> steps = new ArrayList<>();
    public boolean repeated;
    public int repeatCount = 1;
}
