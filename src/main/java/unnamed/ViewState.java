package unnamed;

/**
 * The recorded state of one settings view: its checked state, or its text for input fields.
 */
public final class ViewState {
    public final String name;
    public final boolean checked;
    public final String text;

    public ViewState(String name, boolean checked, String text) {
        this.name = name;
        this.checked = checked;
        this.text = text;
    }
}
