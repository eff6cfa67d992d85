package unnamed;

/** A panel showing one selected item; select(null) clears the selection. */
public final class SelectionPanel {
    public Object selected;

    public void select(Object item) {
        this.selected = item;
    }
}
