package unnamed;

/** Carries the screen that takes an input dialog's text to the dialog's callback. */
public final class TextInputHostHolder {
    public final TextInputHost host;

    public TextInputHostHolder(TextInputHost host) {
        this.host = host;
    }
}
