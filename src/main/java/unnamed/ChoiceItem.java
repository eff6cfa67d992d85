package unnamed;

/** One entry of a choice list: the value handed back when it is chosen, its label and an optional hint. */
public final class ChoiceItem {
    public final int value;
    public final String label;
    public final String hint;

    public ChoiceItem(String label, int value) {
        this(value, label, null);
    }

    public ChoiceItem(int value, String label, String hint) {
        this.value = value;
        this.label = label;
        this.hint = hint;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
