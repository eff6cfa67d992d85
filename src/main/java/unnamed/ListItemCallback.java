package unnamed;

/**
 * Labels the items of a choice list, told apart by kind. Kind 3: a ChoiceItem shows its label
 * (any other item its text).
 */
public final class ListItemCallback implements ItemLabeler {
    public final int kind;

    public ListItemCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final String apply(Object item) {
        if (this.kind == 3 && item instanceof ChoiceItem) {
            return ((ChoiceItem) item).label;
        }
        return String.valueOf(item);
    }
}
