package unnamed;

/**
 * UI steps after WorkoutDetailsTask worked the workout's steps out anew: kind 0 shows the header
 * figures again (steps, distance, calories), kind 1 draws the graphs again.
 */
public final class WorkoutStepTask implements Runnable {
    public final WorkoutDetailsTask owner;
    public final int kind;

    public WorkoutStepTask(WorkoutDetailsTask owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            owner.activity.updateHeader();
        } else {
            owner.activity.refreshGraphs();
        }
    }
}
