package unnamed;

/**
 * One calories formula of the workout settings: the stored value, the title shown and a hint (empty when
 * there is none).
 */
public final class FormulaOption implements ValueOption {
    public final int value;
    public final String title;
    public final String hint;

    public FormulaOption(int value, String title, String hint) {
        this.value = value;
        this.title = title;
        this.hint = hint;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return title;
    }
}
