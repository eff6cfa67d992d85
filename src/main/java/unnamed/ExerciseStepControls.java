package unnamed;

/**
 * Back/forward controls of the exercise detail pager; callback leads to the screen they act on.
 */
public final class ExerciseStepControls {
    public final Object callback;

    public ExerciseStepControls(Object callback) {
        this.callback = callback;
    }
}
