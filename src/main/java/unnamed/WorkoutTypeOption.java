package unnamed;

/**
 * One entry of the option list for the workout type compare mode; its value (0 to 3) is what the
 * preferences store.
 */
public final class WorkoutTypeOption implements ValueOption {
    public final int value;

    public WorkoutTypeOption(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
