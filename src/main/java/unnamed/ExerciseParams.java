package unnamed;

/** What an added exercise is called. */
public final class ExerciseParams {
    private final String label;

    public ExerciseParams(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
