package unnamed;

/**
 * The payload of a delayed exercise step (DelayedTask4): the holder whose owner is the screen
 * that shows the exercises and reloads them when the step runs.
 */
public final class ExerciseHolder {
    public final ServiceHolder holder;

    public ExerciseHolder(ServiceHolder holder) {
        this.holder = holder;
    }
}
