package unnamed;

/**
 * One choice of an options dialog: its id, the text shown and the icon drawn beside it.
 */
public final class OptionItem {
    public final int id;
    public final String name;
    public final int iconResId;

    public OptionItem(int id, String name, int iconResId) {
        this.id = id;
        this.name = name;
        this.iconResId = iconResId;
    }
}
