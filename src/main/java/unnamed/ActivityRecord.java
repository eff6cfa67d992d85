package unnamed;

/**
 * The calories of one day, split into the basal part (BMR), the part burnt by steps and the part
 * burnt in workouts, with their total; timestamp is the day in epoch milliseconds.
 */
public class ActivityRecord {
    public long timestamp;
    public int bmr;
    public int steps;
    public int workouts;
    public int total;
}
