package unnamed;

/**
 * The shortcut layout as it is being set up: grid size, labels and cells (see ConfigSnapshot).
 */
public class ConfigState {
    public int columns;
    public int rows;
    public String[] labels;
    public ShortcutCell[] shortcutGrid;
}
