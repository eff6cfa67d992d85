package unnamed;

/**
 * One entry of the option list for the workout type compare mode; its value (0 to 3) is what the
 * preferences store; a CallerNameFieldOption.
 */
public final class WorkoutTypeOption extends CallerNameFieldOption {
    public WorkoutTypeOption(int value) {
        super(value);
    }
}
