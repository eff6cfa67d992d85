package unnamed;

/**
 * One calories formula of the workout settings: a ListOption (the stored value, the title shown
 * and a hint, empty when there is none).
 */
public final class FormulaOption extends ListOption {

    public FormulaOption(int value, String title, String hint) {
        super(value, title, hint);
    }
}
