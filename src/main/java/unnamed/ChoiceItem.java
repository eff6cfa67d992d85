package unnamed;

/** One entry of a choice list: the value handed back when it is chosen, its label and an optional hint. */
public final class ChoiceItem implements Event3 {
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
    public String getTitle(android.content.Context context) {
        return this.label;
    }

    /** The label, with the hint under it when there is one. */
    @Override
    public CharSequence getSpannableTitle() {
        return hasSubtitle() ? this.label + "\n" + this.hint : this.label;
    }

    @Override
    public boolean hasSubtitle() {
        return this.hint != null && !this.hint.isEmpty();
    }

    @Override
    public int getType() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
