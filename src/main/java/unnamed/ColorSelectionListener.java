package unnamed;

/** Told the colour the user picked in a colour picker dialog. */
public interface ColorSelectionListener {
    void onColorSelected(int color);
}
