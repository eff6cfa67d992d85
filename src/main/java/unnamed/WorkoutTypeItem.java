package unnamed;

/**
 * One workout type offered in a type list or filter; 0 stands for all types.
 */
public final class WorkoutTypeItem {
    public final int workoutType;

    public WorkoutTypeItem(int workoutType) {
        this.workoutType = workoutType;
    }
}
