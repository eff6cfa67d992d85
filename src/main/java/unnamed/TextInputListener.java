package unnamed;

/**
 * Takes the text typed in a text row. Kind 0 (the reminder text of the watch's reminder screen):
 * the row's value view already shows the text, and the screen reads it from there when saving.
 */
public final class TextInputListener extends ResultCallback3 {
    public final int kind;

    public TextInputListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResult(Object result) {
        // Kind 0 keeps the text in the value view only.
    }
}
